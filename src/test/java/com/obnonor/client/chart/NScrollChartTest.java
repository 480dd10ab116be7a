/*
 * Tests NScrollChart as built from chart XML: axis labels, bar heights and line points in pixels,
 * stacked and side-by-side bars, skipped text nodes, clicks that send onSelect and onStateChange
 * requests, series added and removed at run time, style classes and colours, and error reporting.
 * load makes a fresh session for each call, binds a root as Main does, appends the parsed chart
 * and then lays out the whole component tree so every shape has bounds. shapes sorts shapes by x
 * and then y, so the indexes the tests use stay stable.
 */
package com.obnonor.client.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnonor.client.ClientSessionImpl;
import com.obnonor.client.Main;
import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.netservice.HttpResponse;
import com.obnonor.client.svg.Polygon;
import com.obnonor.client.svg.Polyline;
import com.obnonor.client.svg.Rect;
import com.obnonor.client.svg.Text;
import com.obnonor.xml.Element;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import unnamed.ja;

public class NScrollChartTest {
    /**
     * Both fields are replaced on each load; content and series read from the latest session.
     */
    private ClientSessionImpl session;
    private PanelBridge rootBridge;

    /** Binds a root element as Main does, then appends the parsed chart document to it. */
    private NScrollChart load(String base, String xml) throws Exception {
        session = new ClientSessionImpl(base);
        rootBridge = Main.bindRoot(session, new ja(session.getUiContext()));
        Element root = rootBridge.getElement();
        // The chart root is appended under the bound root so its bridge creates the NScrollChart
        // peer, which is then fetched back through rootBridge.getPeer.
        Element chart = session.parseDocument(new HttpResponse(xml.getBytes("UTF-8")), true, true).getRootElement();
        root.appendChild(chart);
        return layout((NScrollChart) rootBridge.getPeer(chart));
    }

    private static NScrollChart layout(NScrollChart chart) {
        layoutTree(chart);
        return chart;
    }

    /**
     * Lays out each parent before its children, because the parent's layout sets the children's
     * sizes; the reverse order would lay out children at stale sizes.
     */
    private static void layoutTree(Container c) {
        c.doLayout();
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) instanceof Container) layoutTree((Container) c.getComponent(i));
        }
    }

    /**
     * Axis labels in shapes order: left to right on the x axis and top to bottom on the y axis,
     * which is why the y axis reads "100", "50", "0".
     */
    private static List<String> texts(Container axis) {
        List<Component> labels = shapes(axis, Text.class);
        List<String> result = new ArrayList<String>();
        for (Component c : labels) result.add(((Text) c).getText());
        return result;
    }

    /** The shapes of a kind, from left to right, then from top to bottom. */
    private static List<Component> shapes(Container c, Class kind) {
        List<Component> result = new ArrayList<Component>();
        for (Component child : c.getComponents()) {
            if (kind.isInstance(child)) result.add(child);
        }
        // Orders by x, breaking ties by y; for example a.x 10 and b.x 30 give -20, so a comes
        // first.
        Collections.sort(result, new Comparator<Component>() {
            public int compare(Component a, Component b) {
                return a.getX() != b.getX() ? a.getX() - b.getX() : a.getY() - b.getY();
            }
        });
        return result;
    }

    /**
     * Axes come before the content element, which holds the series; the fixed 400 by 300 size is
     * what the pixel expectations rely on.
     */
    private static String chart(String attributes, String axes, String series) {
        return "<chart width='400' height='300' " + attributes + ">" + axes + "<content>" + series
            + "</content></chart>";
    }

    @Test
    public void documentDrawsSeriesValuesAndLabels() throws Exception {
        // Three custom labels, a value axis from 0 to 100 in steps of 50, and a legend shown in
        // the side panel; the bar series gives three plain values and the line series gives
        // (label, value) pairs.
        NScrollChart chart = load("http://127.0.0.1/", chart("",
            "<labelAxis type='custom' labels='A,B,C'/><valueAxis min='0' max='100' majorUnit='50' format='0'/><legend/>",
            "<series id='s1' type='bar' name='One' points='10,50,100'/><series type='line' points='(A, 20) (C, 40)'/>"));
        assertEquals(Arrays.asList("A", "B", "C"), texts(chart.getXAxisPanel()));
        assertEquals(Arrays.asList("100", "50", "0"), texts(chart.getYAxisPanel()));
        assertEquals(2, chart.getSeriesCount());
        assertTrue(chart.getSidePanel().isVisible());
        List<Component> bars = shapes(chart.getCanvas(), Rect.class);
        assertEquals(3, bars.size());
        // canvas 274 high, 12 margin at each end: 250 pixels for 0..100 (+1 for the frame)
        int bottom = bars.get(0).getY() + bars.get(0).getHeight();
        for (int i = 0; i < 3; i++) {
            // At 250 pixels per 100, each unit is 2.5 pixels, plus 1 for the frame: 10 gives 26,
            // 50 gives 126 and 100 gives 251.
            assertEquals(new int[] {26, 126, 251}[i], bars.get(i).getHeight());
            // Every bar ends on the same bottom line, the zero baseline.
            assertEquals(bottom, bars.get(i).getY() + bars.get(i).getHeight());
        }
        // Points are flattened x,y pairs, so [0] and [2] are the x values of the A and C points
        // and must lie within a pixel of those bars' centres.
        int[] line = ((Polyline) shapes(chart.getCanvas(), Polyline.class).get(0)).getPoints();
        Rectangle a = bars.get(0).getBounds();
        Rectangle c = bars.get(2).getBounds();
        assertEquals(a.x + a.width / 2, line[0], 1);
        assertEquals(c.x + c.width / 2, line[2], 1);
        // 40 minus 20 is 20 units at 2.5 pixels, which is 50; screen y grows downward, so the
        // lower value has the larger y.
        assertEquals(line[1] - line[3], 50);
    }

    @Test
    public void labelAxisTypes() throws Exception {
        // A linear axis from 0 to 10 in steps of 5, labelled with one decimal.
        NScrollChart real = load("http://127.0.0.1/", chart("",
            "<labelAxis type='real' min='0' max='10' interval='5' format='0.0'/>",
            "<series type='line' points='(0, 1) (5, 1) (10, 1)'/>"));
        assertEquals(Arrays.asList("0.0", "5.0", "10.0"), texts(real.getXAxisPanel()));
        int[] points = ((Polyline) shapes(real.getCanvas(), Polyline.class).get(0)).getPoints();
        // Points [0], [2] and [4] are the x values of 0, 5 and 10; on a linear axis the middle one
        // lies halfway between the ends.
        assertEquals((points[0] + points[4]) / 2, points[2], 1);

        // A time axis labelled every two months, with the line's second point falling on the
        // middle label.
        NScrollChart time = load("http://127.0.0.1/", chart("",
            "<labelAxis type='time' format='yyyy-MM' min='2026-01' max='2026-05' interval='2 month'/>",
            "<series type='line' points='(2026-01, 1) (2026-03, 1)'/>"));
        assertEquals(Arrays.asList("2026-01", "2026-03", "2026-05"), texts(time.getXAxisPanel()));
        points = ((Polyline) shapes(time.getCanvas(), Polyline.class).get(0)).getPoints();
        // The centre of the second label (Text index 1) must match the x of the line's second
        // point.
        Rectangle march = shapes(time.getXAxisPanel(), Text.class).get(1).getBounds();
        assertEquals(march.x + march.width / 2, points[2], 1);

        NScrollChart custom = load("http://127.0.0.1/", chart("",
            "<labelAxis type='custom' labels='a,b,c,d' labelUnit='2' tickUnit='3'/>", "<series points='1,2,3,4'/>"));
        assertEquals(Arrays.asList("a", "c"), texts(custom.getXAxisPanel()));
        assertEquals(2, shapes(custom.getXAxisPanel(), com.obnonor.client.svg.Line.class).size());
    }

    @Test
    public void stackedAddsUpAndSeriesStandSideBySide() throws Exception {
        // Two series of two points each, both of the default bar type.
        String bars = "<series points='10,20'/><series points='30,40'/>";
        List<Component> stacked = shapes(load("http://127.0.0.1/", chart("type='stacked'", "", bars)).getCanvas(), Rect.class);
        assertEquals(4, stacked.size());
        // Stacked bars share one x, and the upper bar's last row is the lower bar's first, so they
        // meet on a shared one-pixel edge.
        assertEquals(stacked.get(0).getX(), stacked.get(1).getX());
        assertEquals(stacked.get(0).getY() + stacked.get(0).getHeight() - 1, stacked.get(1).getY());
        List<Component> grouped = shapes(load("http://127.0.0.1/", chart("type='series'", "", bars)).getCanvas(), Rect.class);
        // Grouped bars stand side by side: the second begins on the first's last pixel column, and
        // both end on the same baseline.
        assertEquals(grouped.get(0).getX() + grouped.get(0).getWidth() - 1, grouped.get(1).getX());
        assertEquals(grouped.get(0).getY() + grouped.get(0).getHeight(), grouped.get(1).getY() + grouped.get(1).getHeight());
    }

    @Test
    public void textInAxisLegendAndContentIsSkipped() throws Exception {
        // The text nodes "axis", "key" and "note" must not turn into labels or series.
        NScrollChart chart = load("http://127.0.0.1/", chart("",
            "<labelAxis type='custom' labels='A,B'>axis</labelAxis><legend>key</legend>", "note<series points='10,20'/>"));
        assertEquals(Arrays.asList("A", "B"), texts(chart.getXAxisPanel()));
        assertEquals(2, shapes(chart.getCanvas(), Rect.class).size());
    }

    @Test
    public void clickSelectsAndRequestsOnSelectThenOnStateChange() throws Exception {
        // Collects each URI the local server receives, in order of arrival; poll waits up to 5
        // seconds for the next one.
        final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.add(exchange.getRequestURI().toString());
                // Every request is answered with a small panel document, which the client appends
                // to the UI root; the final count relies on this.
                byte[] answer = "<panel/>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        try {
            // The base ends in doc.xml, so 'select' and 'state' resolve to /select and /state on
            // the same server.
            NScrollChart chart = load("http://127.0.0.1:" + server.getAddress().getPort() + "/doc.xml", chart(
                "onSelect='select' onStateChange='state' highlightFill='yellow'", "<labelAxis labels='Jan,Feb'/>",
                "<series id='s1' points='10,20'/><series id='s2' type='line' points='(Jan, 5) (Feb, 6)'/>"));
            List<Component> bars = shapes(chart.getCanvas(), Rect.class);
            // Clicks the second bar of s1: index 1, label Feb, value 20.
            click(chart, bars.get(1));
            assertEquals("/select?index=1&label=Feb&value=20&series=s1", requests.poll(5, TimeUnit.SECONDS));
            // After a new layout, the selected bar is drawn in highlightFill.
            assertEquals(Color.yellow, ((Rect) shapes(layout(chart).getCanvas(), Rect.class).get(1)).getFill());
            int[] line = ((Polyline) shapes(chart.getCanvas(), Polyline.class).get(0)).getPoints();
            // A zero-size rectangle at the line's first point clicks exactly on s2's (Jan, 5).
            click(chart, new Rectangle(line[0], line[1], 0, 0));
            // Selecting another item first sends onStateChange for the previous selection, then
            // onSelect for the new one.
            assertEquals("/state?index=1&label=Feb&value=20&series=s1", requests.poll(5, TimeUnit.SECONDS));
            assertEquals("/select?index=0&label=Jan&value=5&series=s2", requests.poll(5, TimeUnit.SECONDS));
            // Waits for four root children: the chart plus one appended panel for each of the
            // three requests.
            for (int i = 0; i < 500 && session.getUiDocument().getRootElement().getChildren().size() < 4; i++) {
                Thread.sleep(10);
            }
            assertEquals(4, session.getUiDocument().getRootElement().getChildren().size());
        } finally {
            server.stop(0);
        }
    }

    private static void click(NScrollChart chart, Component bar) {
        click(chart, bar.getBounds());
    }

    /**
     * Clicks the centre of the rectangle once, dispatching the event straight to the canvas.
     */
    private static void click(NScrollChart chart, Rectangle r) {
        chart.getCanvas().dispatchEvent(new MouseEvent(chart.getCanvas(), MouseEvent.MOUSE_CLICKED, 0, 0,
            r.x + r.width / 2, r.y + r.height / 2, 1, false));
    }

    /**
     * The content element is the chart's last child because the chart helper writes it after the
     * axes.
     */
    private Element content() {
        Element chart = (Element) session.getUiDocument().getRootElement().getChildren().elementAt(0);
        return (Element) chart.getChildren().lastElement();
    }

    private Element series(int i) {
        return (Element) content().getChildren().elementAt(i);
    }

    @Test
    public void seriesElementsAreAddedAndRemoved() throws Exception {
        // A new series with no styleClass is given one built from its type, the orientation and
        // its index, here "barserieshorizontal1".
        NScrollChart chart = load("http://127.0.0.1/", chart("", "", "<series points='1,2'/>"));
        Element added = new Element("series");
        added.setAttribute("points", "3,4");
        content().appendChild(added);
        assertEquals(2, chart.getSeriesCount());
        assertEquals("barserieshorizontal1", added.getAttribute("styleClass"));
        // Four rects are two series of two points each; layout comes first so the new bars have
        // bounds.
        assertEquals(4, shapes(layout(chart).getCanvas(), Rect.class).size());
        content().removeChild(series(0));
        assertEquals(1, chart.getSeriesCount());
        assertEquals(2, shapes(layout(chart).getCanvas(), Rect.class).size());
        // After the removal only one Series component remains on the canvas.
        assertEquals(1, shapes(chart.getCanvas(), NScrollChart.Series.class).size());
    }

    @Test
    public void styleClassesGiveColoursUnlessTheSeriesSetsThem() throws Exception {
        // Vertical orientation; the first series sets its own styleClass and fill.
        NScrollChart chart = load("http://127.0.0.1/", chart("orientation='vertical'", "",
            "<series styleClass='mine' fill='#010203' points='1'/><series type='line' points='1,2'/>"
            + "<series type='area' points='1,2'/>"));
        // The generated class goes before the series' own class, and the index counts every series
        // whatever its type.
        assertEquals("barseriesvertical0 mine", series(0).getAttribute("styleClass"));
        assertEquals("lineseries1", series(1).getAttribute("styleClass"));
        assertEquals("areaseries2", series(2).getAttribute("styleClass"));
        // A fill set on the series wins over its style class colour.
        assertEquals(new Color(0x010203), ((Rect) shapes(chart.getCanvas(), Rect.class).get(0)).getFill());
        // The line and area series set no colour, so theirs comes from their generated style
        // classes.
        assertEquals(new Color(0xc0504d), ((Polyline) shapes(chart.getCanvas(), Polyline.class).get(1)).getColor());
        assertEquals(new Color(0xcddcac), ((Polyline) shapes(chart.getCanvas(), Polygon.class).get(0)).getFill());
    }

    @Test
    public void mistakesAreReportedAndTheRestDraws() throws Exception {
        // System.err is captured, and restored in finally even if load throws, so later output is
        // not swallowed.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        NScrollChart chart;
        try {
            // A bad orientation, a bad chart type, a non-numeric min and a non-numeric point,
            // beside one valid series labelled a and b with no labelAxis.
            chart = load("http://127.0.0.1/", chart("orientation='diagonal' type='pie'", "<valueAxis min='abc'/>",
                "<series points='1,x'/><series points='(a, 1) (b, 2)'/>"));
        } finally {
            System.setErr(oldErr);
        }
        // Each bad value must appear quoted in the error output.
        for (String value : new String[] {"diagonal", "pie", "abc", "1,x"}) {
            assertTrue(err.toString(), err.toString().contains("\"" + value + "\""));
        }
        // An invalid orientation falls back to HORIZONTAL.
        assertEquals(NScrollChart.HORIZONTAL, chart.getOrientation());
        // With no labelAxis, the x axis takes its labels from the valid series' labelled points.
        assertEquals(Arrays.asList("a", "b"), texts(chart.getXAxisPanel()));
        // Despite the errors, two bars are drawn.
        assertEquals(2, shapes(chart.getCanvas(), Rect.class).size());
    }
}
