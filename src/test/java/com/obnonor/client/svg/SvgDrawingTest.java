/*
 * Checks SVG rendering by parsing markup through the session into a root panel, laying it out at
 * 400x300, and checking component bounds, hit tests and pixels painted into an in-memory image.
 * The session overrides handleException so that every reported mistake is appended to errors as
 * "code message". Tests can then assert both that bad attributes are reported and that the rest
 * still draws. paint needs the SvgRoot that load returns, so load comes first. The last test also
 * calls the static converters SvgBridge.toMatrix and PathBridge.toPath directly with malformed
 * input.
 */
package com.obnonor.client.svg;

import static org.junit.Assert.*;

import com.obnonor.client.ClientSessionImpl;
import com.obnonor.client.Main;
import com.obnonor.client.bridges.svg.PathBridge;
import com.obnonor.client.bridges.svg.SvgBridge;
import com.obnonor.client.netservice.HttpResponse;
import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.xml.Element;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import unnamed.ja;

public class SvgDrawingTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private final Vector errors = new Vector();
    private final ClientSessionImpl session = new ClientSessionImpl("file:/") {
        public void handleException(int code, Exception e) {
            errors.addElement(code + " " + e.getMessage());
        }
    };
    /**
     * load binds this panel to the session and reads the SvgRoot back as its component 0.
     */
    private final ja root = new ja(session.getUiContext());
    private BufferedImage image;

    /** Binds a root element to a panel as Main does, appends the parsed document and lays it out. */
    private SvgRoot load(String svg) throws Exception {
        Element ui = Main.bindRoot(session, root).getElement();
        ui.appendChild(session.parseDocument(new HttpResponse(svg.getBytes("UTF-8")), true, true).getRootElement());
        // The panel gets the same 400x300 size as the image, and addNotify before validate lets
        // layout run without a visible window.
        root.setSize(400, 300);
        root.addNotify();
        root.validate();
        return (SvgRoot) root.getComponent(0);
    }

    private void paint(SvgRoot svg) {
        // A fresh white image is made for each paint, so white always means that nothing was drawn
        // at that pixel. The explicit clip covers the whole image.
        image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 300);
        g.setClip(0, 0, 400, 300);
        svg.paint(g);
    }

    private int rgb(int x, int y) {
        // getRGB returns 0xAARRGGBB, so the alpha byte is masked off; for example, opaque red
        // 0xffff0000 becomes 0xff0000.
        return image.getRGB(x, y) & 0xffffff;
    }

    /** Pixels in the box that are neither white nor the given colour. */
    private int others(int x, int y, int w, int h, int color) {
        // For example, the 20x16 text box checks 320 pixels.
        int n = 0;
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                n += rgb(i, j) == 0xffffff || rgb(i, j) == color ? 0 : 1;
            }
        }
        return n;
    }

    @Test
    public void drawsEveryShapeKind() throws Exception {
        // Stroke blue and fill green are set on the root and inherited by the shapes, and the
        // first rect overrides the fill with red.
        paint(load("<svg width='400' height='300' stroke='#0000ff' fill='#00ff00'>"
            + "<rect x='10' y='10' width='40' height='30' fill='#ff0000'/>"
            + "<line x1='60' y1='20' x2='140' y2='20' stroke-width='3' stroke-dasharray='4 2'"
            + " marker-start='#arrowhead1' marker-end='#arrowhead2'/>"
            + "<ellipse cx='200' cy='30' rx='30' ry='15'/><circle cx='270' cy='30' r='20' fill='none'/>"
            + "<polyline points='10,80 50,120 90,80'/><polygon points='110,80 170,80 140,130'/>"
            + "<path d='M 200 120 Q 230 60 260 120'/><path d='M 280 120 C 290 60 330 60 340 120'/>"
            + "<g fill='#ff00ff'><rect x='10' y='150' width='30' height='30'/></g><text x='100' y='150' text='Hi'/>"
            + "<circle cx='250' cy='200' r='30' fill='none' antiAlias='true'/>"
            + "<circle cx='330' cy='200' r='30' fill='none' antiAlias='false'/></svg>"));
        assertEquals(0xff0000, rgb(30, 25));
        // (10,20) lies on the rect's left edge, so it shows the blue stroke.
        assertEquals(0x0000ff, rgb(10, 20));
        int dashes = 0;
        // The 4-on, 2-off dashes over these 30 pixels give a blue count strictly between 10 and
        // 30, which proves that both dashes and gaps are drawn.
        for (int x = 80; x < 110; x++) dashes += rgb(x, 20) == 0x0000ff ? 1 : 0;
        assertTrue(dashes > 10 && dashes < 30);
        assertEquals(0x0000ff, rgb(70, 22)); // filled arrowhead, beside a gap of the dashes
        assertEquals(0xffffff, rgb(135, 20)); // inside the open arrowhead
        assertEquals(0x0000ff, rgb(127, 23));
        assertEquals(0x00ff00, rgb(200, 30));
        // (200,15) is cy - ry, the top of the ellipse outline. For the unfilled circle, (270,10)
        // is cy - r.
        assertEquals(0x0000ff, rgb(200, 15));
        assertEquals(0xffffff, rgb(270, 30));
        assertEquals(0x0000ff, rgb(270, 10));
        assertEquals(0x0000ff, rgb(30, 100));
        // (50,90) lies inside the triangle that the polyline's points would close, yet it stays
        // white, so the polyline is not filled. The polygon at (140,95) is filled.
        assertEquals(0xffffff, rgb(50, 90));
        assertEquals(0x00ff00, rgb(140, 95));
        // Midpoint of the quadratic at t=0.5: x = .25*200 + .5*230 + .25*260 = 230, and y =
        // .25*120 + .5*60 + .25*120 = 90.
        assertEquals(0x0000ff, rgb(230, 90));
        // Midpoint of the cubic at t=0.5: x = .125*280 + .375*290 + .375*330 + .125*340 = 310, and
        // y = 75.
        assertEquals(0x0000ff, rgb(310, 75));
        // The group's magenta fill is inherited by its rect.
        assertEquals(0xff00ff, rgb(25, 165));
        assertTrue(others(100, 150, 20, 16, 0x0000ff) > 0); // the text, in black
        // The boxes start at 250-32 and 330-32. Only the anti-aliased circle leaves blended pixels
        // that are neither white nor blue.
        assertTrue(others(218, 168, 64, 64, 0x0000ff) > 0);
        assertEquals(0, others(298, 168, 64, 64, 0x0000ff));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void transformsApplyThroughNestedGroups() throws Exception {
        SvgRoot svg = load("<svg width='400' height='300'><g transform='translate(10,20)'><g transform='scale(2)'><g>"
            + "<rect x='5' y='5' width='10' height='10' transform='translate(1,1)'/><circle cx='10' cy='10' r='5'/>"
            + "</g></g></g></svg>");
        // Each nested g is itself an SvgRoot, so three getComponent(0) calls reach the innermost
        // group.
        SvgRoot inner = (SvgRoot) ((SvgRoot) ((SvgRoot) svg.getComponent(0)).getComponent(0)).getComponent(0);
        // For the rect: its own translate gives 6,6, scale(2) gives 12,12, and the outer translate
        // gives 22,32. The 10-unit side scaled to 20 spans 21 pixels. The circle's box 5..15
        // becomes 10..30, then 20,30.
        assertEquals(new Rectangle(22, 32, 21, 21), inner.getComponent(1).getBounds());
        assertEquals(new Rectangle(20, 30, 21, 21), inner.getComponent(0).getBounds());

        // a new transform on the outer group reaches the grandchildren at once
        session.getUiContentHandler().getHandlerForPeer(svg.getComponent(0)).getElement()
            .setAttribute("transform", "translate(0,0)");
        assertEquals(new Rectangle(12, 12, 21, 21), inner.getComponent(1).getBounds());
    }

    @Test
    public void locationPlacesAChildAlongItsLine() throws Exception {
        SvgRoot svg = load("<svg><line x1='0' y1='0' x2='100' y2='50' marker-end='#arrowhead1'>"
            + "<text location='50%' text='mid'/><text location='half' text='x'/></line></svg>");
        // Children are stored in reverse order, but the line is the only shape here, so it is
        // index 0.
        Component line = svg.getComponent(0);
        Component text = ((SvgPrimitive) line).getComponent(1);
        // 50% along the line from (0,0) to (100,50) is (50,25), measured as the line's offset plus
        // the text's offset.
        assertEquals(50, line.getX() + text.getX());
        assertEquals(25, line.getY() + text.getY());
        assertEquals(1, errors.size());
        // The unparsable "half" is reported once, with code 8.
        assertTrue(((String) errors.get(0)).startsWith("8 invalid value \"half\" for attribute location"));
    }

    @Test
    public void hitTestsFollowTheShapes() throws Exception {
        SvgRoot svg = load("<svg width='400' height='300' stroke='#000000'><circle cx='50' cy='50' r='40'/>"
            + "<line x1='100' y1='10' x2='200' y2='10'/><polygon points='210,10 290,10 250,90'/>"
            + "<path d='M 0 0 L 5 5'/></svg>");
        // Children are stored last-first, so index 3 is the circle and (50,50) is its centre.
        assertSame(svg.getComponent(3), svg.getComponentAt(50, 50));
        // (15,15) is inside the circle's bounding box but 49.5 from the centre, beyond the radius
        // of 40, so the hit falls through to the root.
        assertSame(svg, svg.getComponentAt(15, 15));
        assertSame(svg.getComponent(2), svg.getComponentAt(150, 12));
        // 10 pixels off the line is a miss.
        assertSame(svg, svg.getComponentAt(150, 20));
        assertSame(svg.getComponent(1), svg.getComponentAt(250, 30));
        // At y=60 the triangle's left edge is at x=235, so x=220 lies outside it.
        assertSame(svg, svg.getComponentAt(220, 60));
    }

    @Test
    public void aLaterShapeStandsOverAnEarlierOne() throws Exception {
        SvgRoot svg = load("<svg width='400' height='300'><rect x='10' y='10' width='100' height='100' fill='#ff0000'/>"
            + "<rect x='50' y='50' width='100' height='100' fill='#0000ff'/></svg>");
        paint(svg);
        assertEquals(0x0000ff, rgb(80, 80));
        assertEquals(0xff0000, rgb(30, 30));
        // The hit at (80,80) reaches the second rect, located at (50,50), matching the blue that
        // was painted over the red.
        assertEquals(new Point(50, 50), svg.getComponentAt(80, 80).getLocation());
    }

    @Test
    public void aWideStrokeIsPaintedWhole() throws Exception {
        paint(load("<svg width='400' height='300' stroke='#ff0000' stroke-width='10'>"
            + "<polyline points='20,50 100,50'/><path d='M 120 50 Q 160 50 200 50'/></svg>"));
        // x takes the values 30 (polyline) and 160 (path), and each is checked 4 pixels above and
        // below the 10-wide stroke on y=50.
        for (int x = 30; x < 200; x += 130) {
            assertEquals(0xff0000, rgb(x, 46));
            assertEquals(0xff0000, rgb(x, 54));
        }
    }

    @Test
    public void designSizeScalesEveryShapeKind() throws Exception {
        SvgRoot svg = load("<svg width='200' height='100' stroke='#000000'><rect x='10' y='10' width='20' height='10'/>"
            + "<line x1='40' y1='10' x2='60' y2='30'/><ellipse cx='80' cy='20' rx='10' ry='5'/>"
            + "<polyline points='100,10 110,30 120,10'/><polygon points='130,10 140,30 150,10'/>"
            + "<path d='M 160 30 Q 170 0 180 30'/><text x='10' y='60' text='t'/></svg>");
        Rectangle[] before = new Rectangle[svg.getComponentCount()];
        for (int i = 0; i < before.length; i++) before[i] = svg.getComponent(i).getBounds();
        // A design size of 200x100 shown at 400x300 scales x by 2 and y by 3. Sizes come out as
        // 2w-1 and 3h-2 for shapes, and only the location of text is checked.
        svg.setDesignWidth(200);
        svg.setDesignHeight(100);
        svg.setSize(400, 300);
        for (int i = 0; i < before.length; i++) {
            Rectangle b = before[i], r = svg.getComponent(i).getBounds();
            assertEquals(new Point(2 * b.x, 3 * b.y), r.getLocation());
            if (!(svg.getComponent(i) instanceof Text)) {
                assertEquals(new Dimension(2 * b.width - 1, 3 * b.height - 2), r.getSize());
            }
        }
        // Going back to the design size restores every original bound exactly.
        svg.setSize(200, 100);
        for (int i = 0; i < before.length; i++) assertEquals(before[i], svg.getComponent(i).getBounds());
    }

    @Test
    public void mistakesAreReportedAndTheRestDraws() throws Exception {
        // Three mistakes: the unclosed transform, the path's L command, which toPath rejects
        // below, and a non-numeric stroke-width. The rect still fills red without its transform,
        // and the line still draws.
        paint(load("<svg width='400' height='300' stroke='#0000ff'>"
            + "<rect x='10' y='10' width='40' height='30' fill='#ff0000' transform='scale(2'/>"
            + "<path d='M 0 0 L 5 5'/><line x1='60' y1='20' x2='140' y2='20' stroke-width='wide'/></svg>"));
        assertEquals(3, errors.size());
        assertEquals(0xff0000, rgb(30, 25));
        assertEquals(0x0000ff, rgb(100, 20));
        // The empty string, an unclosed call, a non-numeric argument and reversed parentheses all
        // throw.
        String[] matrices = {"", "scale(2", "scale(2) translate(1,x)", "scale)2("};
        for (int i = 0; i < matrices.length; i++) {
            final String m = matrices[i];
            assertThrows(m, AttributeConversionException.class, () -> SvgBridge.toMatrix(m));
        }
        // The inputs are null, the unsupported L command, a Q with two numbers where four are
        // needed, and non-numbers in Q and C.
        String[] paths = {null, "M 0 0 L 5 5", "M 0 0 Q 1 2", "M 0 x Q 1 2 3 4", "M 0 0 C 1 2 3 4 5 y"};
        for (int i = 0; i < paths.length; i++) {
            final String p = paths[i];
            assertThrows(p, AttributeConversionException.class, () -> PathBridge.toPath(p));
        }
    }
}
