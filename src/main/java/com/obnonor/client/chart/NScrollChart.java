/*
 * Every setter stores its value and calls update, which marks the plot stale and requests
 * validation. doLayout sizes the canvas by the zoom, rebuilds only when the plot is stale or
 * resized and not suspended, and always realigns the axis panels. A build takes the label range
 * from the series' keys and the value range from their values, then creates svg shapes on the
 * canvas and both axis panels. It keeps those shapes in drawn for removal next time and the bar
 * and point areas in hits. A click looks up hits, selects the mark and tells each ChartListener; a
 * Series reaches its chart's update when it changes.
 */
package com.obnonor.client.chart;

import com.obnonor.client.ClientContext;
import com.obnonor.client.svg.Line;
import com.obnonor.client.svg.Polygon;
import com.obnonor.client.svg.Polyline;
import com.obnonor.client.svg.Rect;
import com.obnonor.client.svg.SvgRoot;
import com.obnonor.client.svg.Text;
import com.obnonor.client.tags.AttributeConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.PaintSource;
import unnamed.PanelComponent;
import unnamed.UiComponent;
import unnamed.ov;
import unnamed.ub;

/**
 * A chart of bar, line and area series over a label axis and a value axis, drawn with svg shapes.
 * The plot canvas scrolls in a scroll pane; the two axis panels beside it scroll along with it.
 * Orientation HORIZONTAL runs the label axis along the bottom, VERTICAL down the left side.
 * Label axis data types: 1 real numbers, 0 dates, 2 custom categories.
 */
public class NScrollChart extends PanelComponent {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /** Bars at one label add up. */
    public static final int LAYOUT_STACKED = 0;
    /** Bars at one label stand side by side. */
    public static final int LAYOUT_GROUPED = 1;

    /** The margin of the plot inside the canvas. */
    private static final int PAD = 12;
    /**
     * The width of the west axis panel; west ticks end, and west labels align, against this x.
     */
    private static final int WEST_SIZE = 56;
    /**
     * The height of the south axis panel.
     */
    private static final int SOUTH_SIZE = 26;
    private static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Matched by prefix and paired by index with DATE_FIELDS, so "weeks" or "months" pick the week
     * or month field.
     */
    private static final String[] DATE_UNITS = {"year", "month", "week", "day", "hour", "minute"};
    private static final int[] DATE_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_YEAR,
        Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    /**
     * Orientation and layout are fixed when the chart is made.
     */
    private final int orientation;
    private final int layout;
    private final SvgRoot canvas;
    private final SvgRoot xAxis;
    private final SvgRoot yAxis;
    /**
     * pane holds the canvas; the axis panels lie outside it and are moved by placeAxes.
     */
    private final ub pane;
    private final ov plot;
    private final ov sidePanel;
    private final PanelComponent legendPanel;
    private final Vector series = new Vector();
    private final Vector listeners = new Vector();
    /** The shapes of the last build, and the hit areas of its bars and points (Rectangle, Mark). */
    private final Vector drawn = new Vector();
    private final Vector hits = new Vector();

    /**
     * Starts as 2, custom categories.
     */
    private int dataType = 2;
    private Vector categories = new Vector();
    /**
     * The custom labels plus labels found in the series, rebuilt on each build; a custom point's
     * key is its index here.
     */
    private Vector slots = new Vector();
    private int labelInterval = 1;
    private int tickInterval = 1;
    /**
     * NaN means unset, so the end comes from the data.
     */
    private float rangeMin = Float.NaN;
    private float rangeMax = Float.NaN;
    /**
     * NaN or not positive: the label step becomes niceStep of a tenth of the range.
     */
    private float rangeStep = Float.NaN;
    private DecimalFormat numberFormat = new DecimalFormat("#,##0.##");
    private SimpleDateFormat dateFormat;
    private Date startDate;
    private Date endDate;
    private int dateStepCount = 1;
    private int dateStepField = Calendar.MONTH;

    /**
     * NaN means unset: that end comes from the data, rounded out to whole label steps.
     */
    private float scaleMin = Float.NaN;
    private float scaleMax = Float.NaN;
    /**
     * NaN fails the greater-than-zero test in build, so niceStep picks the step.
     */
    private float labelStep = Float.NaN;
    private float tickStep = Float.NaN;
    private DecimalFormat yLabelFormat = new DecimalFormat("#,##0.##");
    /**
     * Null by default, and gridLine draws nothing for a null colour, so the label axis has no grid
     * until this is set.
     */
    private Color xGridColor;
    private Color yGridColor = new Color(0xdddddd);

    private boolean showMarkers;
    private Color selectionColor = Color.red;
    private Object selectionPaint = Color.orange;
    /**
     * Kept across builds and matched by series and index, so a rebuilt mark still shows as
     * selected.
     */
    private Mark selected;
    private float zoomX = 1;
    private float zoomY = 1;
    private boolean zoomEnabled;
    private boolean suspended;
    private boolean yAxisSuspended;
    /**
     * Starts true, so the first layout that gives the canvas a width builds.
     */
    private boolean stale = true;
    /**
     * A canvas size different from this triggers a rebuild even when nothing is stale.
     */
    private Dimension builtSize;

    /** The ranges of the last build. */
    private double labelMin;
    /**
     * labelAt and valueAt map keys and values through these, so shapes placed with them match only
     * the last build.
     */
    private double labelMax;
    private double valueMin;
    private double valueMax;

    public NScrollChart(ClientContext clientContext, int orientation, int layout) {
        super(clientContext);
        this.orientation = orientation;
        this.layout = layout;
        setLayout(new BorderLayout());
        setBackgroundFill(Color.white);
        canvas = new SvgRoot(clientContext);
        xAxis = new SvgRoot(clientContext);
        yAxis = new SvgRoot(clientContext);
        pane = new ub(clientContext);
        pane.setView(canvas);
        ov west = new ov(clientContext);
        west.setPreferredSize(new Dimension(WEST_SIZE, 0));
        // south is a fixed-height strip under the pane and west a fixed-width strip at its left;
        // xAxis goes into south with HORIZONTAL and into west with VERTICAL, and yAxis into the
        // other.
        ov south = new ov(clientContext);
        south.setPreferredSize(new Dimension(0, SOUTH_SIZE));
        (orientation == HORIZONTAL ? south : west).add(xAxis);
        (orientation == HORIZONTAL ? west : south).add(yAxis);
        plot = new ov(clientContext);
        plot.setLayout(new BorderLayout());
        plot.add(pane, BorderLayout.CENTER);
        plot.add(west, BorderLayout.WEST);
        plot.add(south, BorderLayout.SOUTH);
        add(plot, BorderLayout.CENTER);

        // Draws one row per series, 18 pixels apart: a 12-pixel colour square at x 6 and the name
        // at x 24, with a null name shown empty.
        legendPanel = new PanelComponent(clientContext) {
            protected void paintShape(Graphics g) {
                for (int i = 0; i < series.size(); i++) {
                    Series s = (Series) series.elementAt(i);
                    g.setColor(s.color());
                    g.fillRect(6, 6 + i * 18, 12, 12);
                    g.setColor(Color.black);
                    g.drawString(s.name == null ? "" : s.name, 24, 16 + i * 18);
                }
            }

            public Dimension getPreferredSize() {
                FontMetrics fm = getFontMetrics(getFont());
                int width = 0;
                for (int i = 0; i < series.size(); i++) {
                    String name = ((Series) series.elementAt(i)).name;
                    width = Math.max(width, fm.stringWidth(name == null ? "" : name));
                }
                // Example: names 40 and 60 pixels wide over 3 series give 92 by 62.
                return new Dimension(width + 32, series.size() * 18 + 8);
            }
        };
        sidePanel = new ov(clientContext);
        sidePanel.setLayout(new BorderLayout());
        sidePanel.add(legendPanel, BorderLayout.CENTER);
        // Hidden at first; getSidePanel hands it out.
        sidePanel.setVisible(false);
        add(sidePanel, BorderLayout.EAST);

        canvas.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Scanned from the end, so where areas overlap the one added last wins; a click
                // outside every area changes nothing.
                for (int i = hits.size() - 1; i >= 0; i--) {
                    Object[] hit = (Object[]) hits.elementAt(i);
                    if (((Rectangle) hit[0]).contains(e.getX(), e.getY())) {
                        select((Mark) hit[1]);
                        return;
                    }
                }
            }
        });
        canvas.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (!zoomEnabled) return;
                // Wheel up multiplies both zooms by 1.25 and wheel down by 0.8, never below 1:
                // from 1, up gives 1.25 and down again gives 1.
                float f = e.getWheelRotation() < 0 ? 1.25f : 0.8f;
                setZoom(Math.max(1, zoomX * f), Math.max(1, zoomY * f));
            }
        });
        ActionListener scroll = new ActionListener() {
            // Scrolling moves the canvas, so the axis panels are placed again to match.
            public void actionPerformed(ActionEvent e) {
                pane.doLayout();
                placeAxes();
                plot.repaint();
            }
        };
        pane.getHorizontalScrollbar().addActionListener(scroll);
        pane.getVerticalScrollbar().addActionListener(scroll);
    }

    public ub getPane() {
        return pane;
    }

    public SvgRoot getCanvas() {
        return canvas;
    }

    public SvgRoot getXAxisPanel() {
        return xAxis;
    }

    public SvgRoot getYAxisPanel() {
        return yAxis;
    }

    public UiComponent getSidePanel() {
        return sidePanel;
    }

    public UiComponent getLegendPanel() {
        return legendPanel;
    }

    public int getOrientation() {
        return orientation;
    }

    public void addChartListener(ChartListener l) {
        listeners.addElement(l);
    }

    public void removeChartListener(ChartListener l) {
        listeners.removeElement(l);
    }

    public int getSeriesCount() {
        return series.size();
    }

    /**
     * Sets the series' back-reference so that its own setters reach update.
     */
    public void addSeries(Series s) {
        series.addElement(s);
        s.chart = this;
        update();
    }

    public void removeSeries(Series s) {
        series.removeElement(s);
        // Cleared so that a detached series no longer redraws this chart.
        s.chart = null;
        update();
    }

    /**
     * While suspended, nothing is built; clearing the flag leads to one build covering every
     * change made in between.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        update();
    }

    public void setYAxisSuspended(boolean yAxisSuspended) {
        this.yAxisSuspended = yAxisSuspended;
        update();
    }

    public void setShowMarkers(boolean showMarkers) {
        this.showMarkers = showMarkers;
        update();
    }

    public void setSelectionColor(Color selectionColor) {
        this.selectionColor = selectionColor;
        update();
    }

    public void setSelectionPaint(Object selectionPaint) {
        this.selectionPaint = selectionPaint;
        update();
    }

    /** Zoom 2 makes the canvas twice the size of the pane along that axis; up to 1 fits it. */
    public void setZoom(float zoomX, float zoomY) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
        update();
    }

    /** When enabled, the mouse wheel over the canvas zooms in and out. */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
        update();
    }

    /** The custom labels, separated by commas. */
    public void setCategories(String labels) {
        // StringTokenizer skips empty tokens, so "a,,b" gives two labels, a and b, each trimmed.
        categories = new Vector();
        for (StringTokenizer st = new StringTokenizer(labels, ","); st.hasMoreTokens();) {
            categories.addElement(st.nextToken().trim());
        }
        update();
    }

    /** Every labelInterval-th custom label is shown. */
    public void setLabelInterval(int labelInterval) {
        // Clamped to at least 1 because drawLabelAxis takes the slot number modulo this value.
        this.labelInterval = Math.max(1, labelInterval);
        update();
    }

    /** Every tickInterval-th custom label gets a tick. */
    public void setTickInterval(int tickInterval) {
        this.tickInterval = Math.max(1, tickInterval);
        update();
    }

    public void setRangeMin(float rangeMin) {
        this.rangeMin = rangeMin;
        update();
    }

    public void setRangeMax(float rangeMax) {
        this.rangeMax = rangeMax;
        update();
    }

    public void setRangeStep(float rangeStep) {
        this.rangeStep = rangeStep;
        update();
    }

    public void setNumberFormat(DecimalFormat numberFormat) {
        this.numberFormat = numberFormat;
        update();
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
        update();
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        update();
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        update();
    }

    /** A step of count units: year, month, week, day, hour or minute (else day). */
    public void setDateStep(int count, String unit) {
        // Example: setDateStep(2, "weeks") steps two weeks; a unit that matches none keeps the day
        // field set first.
        dateStepCount = Math.max(1, count);
        dateStepField = Calendar.DAY_OF_MONTH;
        for (int i = 0; i < DATE_UNITS.length; i++) {
            if (unit.trim().startsWith(DATE_UNITS[i])) dateStepField = DATE_FIELDS[i];
        }
        update();
    }

    public void setYLabelFormat(DecimalFormat yLabelFormat) {
        this.yLabelFormat = yLabelFormat;
        update();
    }

    /** The value axis: a label and a grid line every labelStep. */
    public void setLabelStep(float labelStep) {
        this.labelStep = labelStep;
        update();
    }

    /** The value axis: a small tick every tickStep. */
    public void setTickStep(float tickStep) {
        this.tickStep = tickStep;
        update();
    }

    public void setScaleMin(float scaleMin) {
        this.scaleMin = scaleMin;
        update();
    }

    public void setScaleMax(float scaleMax) {
        this.scaleMax = scaleMax;
        update();
    }

    public void setXGridColor(Color xGridColor) {
        this.xGridColor = xGridColor;
        update();
    }

    public void setYGridColor(Color yGridColor) {
        this.yGridColor = yGridColor;
        update();
    }

    /** Marks the plot for a rebuild on the next layout (deferred while suspended). */
    private void update() {
        // The rebuild itself happens in doLayout; the legend is invalidated because its preferred
        // size follows the series names and count.
        stale = true;
        legendPanel.invalidate();
        validate();
        repaint();
    }

    public void doLayout() {
        super.doLayout();
        plot.doLayout();
        // Above zoom 1 the canvas asks for the pane's size times the zoom, such as 800 wide in a
        // 400-wide pane at zoom 2; otherwise it asks for 0.
        canvas.setPreferredSize(new Dimension(zoomX > 1 ? (int) (pane.getWidth() * zoomX) : 0,
            zoomY > 1 ? (int) (pane.getHeight() * zoomY) : 0));
        pane.doLayout();
        // Builds only with a canvas of some width and neither suspend flag set, and only when a
        // setting changed or the canvas size differs from the last build.
        if (!suspended && !yAxisSuspended && canvas.getWidth() > 0
            && (stale || !canvas.getSize().equals(builtSize))) {
            build();
        }
        // Runs on every layout, built or not, to keep the axes aligned with the canvas.
        placeAxes();
    }

    /** The axis panels follow the canvas as it scrolls. */
    private void placeAxes() {
        SvgRoot south = orientation == HORIZONTAL ? xAxis : yAxis;
        SvgRoot west = orientation == HORIZONTAL ? yAxis : xAxis;
        // The axis panels take the canvas's offset within the pane and its length, so their marks
        // line up with the plotted shapes.
        south.setBounds(pane.getX() + canvas.getX(), 0, canvas.getWidth(), SOUTH_SIZE);
        west.setBounds(0, pane.getY() + canvas.getY(), WEST_SIZE, canvas.getHeight());
    }

    private void select(Mark mark) {
        Mark old = selected;
        selected = mark;
        update();
        // A copy, so a listener may add or remove listeners while being told.
        Vector targets = (Vector) listeners.clone();
        for (int i = 0; i < targets.size(); i++) {
            ChartListener l = (ChartListener) targets.elementAt(i);
            // The old mark is reported only when a different mark is chosen; clicking the selected
            // mark again sends only onSelect.
            if (old != null && (old.series != mark.series || old.index != mark.index)) {
                l.onStateChange(old.series, old.index, old.label, old.value);
            }
            l.onSelect(mark.series, mark.index, mark.label, mark.value);
        }
    }

    /** Rebuilds the shapes of the canvas and of both axis panels. */
    private void build() {
        // Cleared first; the build records the size it is made for.
        stale = false;
        builtSize = canvas.getSize();
        // Every shape of the last build was added to the canvas or an axis panel, so each has a
        // parent to be removed from.
        for (int i = 0; i < drawn.size(); i++) {
            Component c = (Component) drawn.elementAt(i);
            c.getParent().remove(c);
        }
        drawn.removeAllElements();
        hits.removeAllElements();
        boolean horizontal = orientation == HORIZONTAL;

        // the label axis: a key for each point, and the range of the keys
        slots = (Vector) categories.clone();
        // With type 2, each series label other than "null" that is not yet in slots is appended,
        // in order of first appearance.
        int maxPoints = 0;
        for (int s = 0; s < series.size(); s++) {
            Series sr = (Series) series.elementAt(s);
            maxPoints = Math.max(maxPoints, sr.count());
            for (int i = 0; i < sr.count() && dataType == 2; i++) {
                if (!"null".equals(sr.label(i)) && !slots.contains(sr.label(i))) slots.addElement(sr.label(i));
            }
        }
        Vector marks = new Vector();
        double low = Double.POSITIVE_INFINITY;
        double high = Double.NEGATIVE_INFINITY;
        for (int s = 0; s < series.size(); s++) {
            Series sr = (Series) series.elementAt(s);
            for (int i = 0; i < sr.count(); i++) {
                double key = key(sr, i);
                // A point whose label yields no key, such as an unparsable number or date, is left
                // out of the marks, the ranges and the hit areas.
                if (Double.isNaN(key)) continue;
                Mark m = new Mark(sr, i, key);
                // A custom point shows its slot's text; numbers and dates show their own label.
                m.label = dataType == 2 ? slotText((int) key) : sr.label(i);
                marks.addElement(m);
                low = Math.min(low, key);
                high = Math.max(high, key);
            }
        }
        // Custom slots sit at whole keys with half a slot of margin on each side: 3 slots give
        // -0.5 to 2.5.
        if (dataType == 2) {
            low = -0.5;
            high = Math.max(slots.size(), maxPoints) - 0.5;
        } else if (dataType == 1) {
            if (!Float.isNaN(rangeMin)) low = rangeMin;
            if (!Float.isNaN(rangeMax)) high = rangeMax;
        } else {
            if (startDate != null) low = startDate.getTime();
            if (endDate != null) high = endDate.getTime();
        }
        // With no points, low stays infinite and becomes 0; a high not above low, as with a single
        // point at 5, becomes low + 1, giving 5 to 6.
        if (Double.isInfinite(low)) low = 0;
        if (!(high > low)) high = low + 1;
        labelMin = low;
        labelMax = high;
        int length = (horizontal ? builtSize.width : builtSize.height) - 2 * PAD;
        // Pixels per slot, or per point for numbers and dates: 4 slots in a 424-wide canvas give
        // (424 - 24) / 4 = 100, so bars are 70 wide.
        double unit = length / (dataType == 2 ? high - low : Math.max(1, maxPoints));

        // the value axis: bars of a stacked chart start where the bar below ends
        Hashtable stacks = new Hashtable();
        // Starting both ends at 0 keeps 0 on the value axis.
        low = 0;
        high = 0;
        for (int i = 0; i < marks.size(); i++) {
            Mark m = (Mark) marks.elementAt(i);
            float value = m.series.numbers[m.index];
            // Stacks are kept per key: bars of 3 and 4 at one key run 0 to 3 and 3 to 7; other
            // marks, and bars in the grouped layout, start at 0.
            if (m.series.type == 2 && layout == LAYOUT_STACKED) {
                Float base = (Float) stacks.get(Double.valueOf(m.key));
                m.from = base == null ? 0 : base.floatValue();
                stacks.put(Double.valueOf(m.key), Float.valueOf(m.from + value));
            }
            m.to = m.from + value;
            low = Math.min(low, Math.min(m.from, m.to));
            high = Math.max(high, Math.max(m.from, m.to));
        }
        if (!Float.isNaN(scaleMin)) low = scaleMin;
        if (!Float.isNaN(scaleMax)) high = scaleMax;
        if (!(high > low)) high = low + 1;
        // Without a positive labelStep, the step is niceStep of a fifth of the range: values up to
        // 7 give 7 / 5 = 1.4, so the step is 2.
        double major = labelStep > 0 ? labelStep : niceStep((high - low) / 5);
        // Unset ends are rounded out to whole steps: 0 to 7 with step 2 becomes 0 to 8, labelled
        // 0, 2, 4, 6 and 8.
        if (Float.isNaN(scaleMin)) low = Math.floor(low / major) * major;
        if (Float.isNaN(scaleMax)) high = Math.ceil(high / major) * major;
        valueMin = low;
        valueMax = high;

        // The 1e-4 keeps a quotient such as 3.9999999 from dropping the last label.
        for (int k = 0; k <= (int) ((high - low) / major + 1e-4); k++) {
            int c = valueAt(low + k * major);
            // With HORIZONTAL the value axis lies in west, so the south flag is false and the grid
            // lines run across.
            axisMark(yAxis, !horizontal, c, yLabelFormat.format(low + k * major), 5);
            gridLine(!horizontal, c, yGridColor);
        }
        // A NaN or non-positive tickStep draws no ticks.
        for (int k = 0; tickStep > 0 && k <= (int) ((high - low) / tickStep + 1e-4); k++) {
            axisMark(yAxis, !horizontal, valueAt(low + k * tickStep), null, 3);
        }
        drawLabelAxis(horizontal);

        // the series: areas below bars below lines
        int barSeries = 0;
        // The grouped layout needs the number of bar series to split each slot's bar width.
        for (int s = 0; s < series.size(); s++) {
            if (((Series) series.elementAt(s)).type == 2) barSeries++;
        }
        // Areas first, then bars, then lines; each shape goes on top of the earlier ones, so lines
        // end up above bars and bars above areas.
        int[] types = {3, 2, 1};
        for (int t = 0; t < types.length; t++) {
            int bar = 0;
            for (int s = 0; s < series.size(); s++) {
                Series sr = (Series) series.elementAt(s);
                if (sr.type != types[t]) continue;
                if (sr.type == 2) {
                    // Grouped: the n-th bar series takes the n-th of barSeries equal parts of the
                    // width; stacked: every series takes the whole width.
                    drawBars(sr, marks, unit * 0.7, layout == LAYOUT_GROUPED ? bar++ : 0,
                        layout == LAYOUT_GROUPED ? barSeries : 1);
                } else {
                    drawLine(sr, marks);
                }
            }
        }
    }

    private void drawLabelAxis(boolean horizontal) {
        if (dataType == 2) {
            // One slot per whole unit of the range: -0.5 to 2.5 gives slots 0, 1 and 2.
            for (int k = 0; k < (int) (labelMax - labelMin); k++) {
                // Example: labelInterval 2 labels slots 0, 2, 4 and so on, while tickInterval
                // decides ticks and grid lines on its own.
                labelMark(horizontal, k, k % labelInterval == 0 ? slotText(k) : null, k % tickInterval == 0);
            }
        } else if (dataType == 1) {
            // Labels start at labelMin itself, not at a rounded value.
            double step = rangeStep > 0 ? rangeStep : niceStep((labelMax - labelMin) / 10);
            for (int k = 0; k <= (int) ((labelMax - labelMin) / step + 1e-4); k++) {
                labelMark(horizontal, labelMin + k * step, numberFormat.format(labelMin + k * step), true);
            }
        } else {
            // Calendar uses the default time zone and locale; each step adds dateStepCount of
            // dateStepField, up to and including labelMax.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((long) labelMin);
            for (; c.getTimeInMillis() <= labelMax; c.add(dateStepField, dateStepCount)) {
                labelMark(horizontal, c.getTimeInMillis(), (dateFormat != null ? dateFormat : DEFAULT_DATE_FORMAT)
                    .format(c.getTime()), true);
            }
        }
    }

    /** A label (when not null) on the label axis, and with tick its tick and grid line. */
    private void labelMark(boolean horizontal, double key, String text, boolean tick) {
        // Ticked marks get a tick of length 5; length 0 draws none.
        axisMark(xAxis, horizontal, labelAt(key), text, tick ? 5 : 0);
        if (tick) gridLine(horizontal, labelAt(key), xGridColor);
    }

    private void drawBars(Series sr, Vector marks, double width, int group, int groups) {
        boolean horizontal = orientation == HORIZONTAL;
        for (int i = 0; i < marks.size(); i++) {
            Mark m = (Mark) marks.elementAt(i);
            if (m.series != sr) continue;
            // Example: width 70 in 2 groups around x 62: group 0 spans 27 to 62 and group 1 spans
            // 62 to 97.
            int a = (int) (labelAt(m.key) - width / 2 + group * width / groups);
            int b = (int) (a + width / groups);
            int f = valueAt(m.from);
            int t = valueAt(m.to);
            // The rectangle spans from the smaller to the larger of the two coordinates, so
            // negative bars draw as well.
            Rectangle r = horizontal ? new Rectangle(a, Math.min(f, t), b - a, Math.abs(t - f))
                : new Rectangle(Math.min(f, t), a, Math.abs(t - f), b - a);
            boolean chosen = isSelected(m);
            // A selected bar takes the selection paint and colour; otherwise the series' fill or
            // colour, and its stroke or a darker shade of its colour.
            Rect rect = rect(r, chosen ? selectionPaint : sr.fillPaint != null ? sr.fillPaint : sr.color(),
                chosen ? selectionColor : sr.strokeColor != null ? sr.strokeColor : sr.color().darker());
            rect.setStrokeWidth(sr.strokeWidth);
            // The bar's own rectangle is its hit area.
            hits.addElement(new Object[] {r, m});
        }
    }

    private void drawLine(Series sr, Vector marks) {
        // Points keep the order of marks, which is the series' order with unkeyed points skipped.
        Vector points = new Vector();
        for (int i = 0; i < marks.size(); i++) {
            if (((Mark) marks.elementAt(i)).series == sr) points.addElement(marks.elementAt(i));
        }
        if (points.isEmpty()) return;
        int n = points.size();
        // An area needs two more points to close down to its base.
        int[] coords = new int[sr.type == 3 ? 2 * n + 4 : 2 * n];
        for (int i = 0; i < n; i++) {
            Mark m = (Mark) points.elementAt(i);
            point(coords, i, labelAt(m.key), valueAt(m.to));
        }
        Polyline line;
        if (sr.type == 3) {
            // the area closes along the value 0, or the axis end nearest to it
            int base = valueAt(Math.max(valueMin, Math.min(0, valueMax)));
            // The outline runs from the last point down to the base and back to below the first
            // point.
            point(coords, n, labelAt(((Mark) points.lastElement()).key), base);
            point(coords, n + 1, labelAt(((Mark) points.firstElement()).key), base);
            line = new Polygon(clientContext);
            line.setFill(sr.fillPaint != null ? sr.fillPaint : sr.color());
            // An area's outline uses strokeColor alone, which may be null.
            line.setColor(sr.strokeColor);
        } else {
            line = new Polyline(clientContext);
            line.setColor(sr.color());
        }
        line.setStrokeWidth(sr.strokeWidth);
        line.setPoints(coords);
        add(canvas, line);
        for (int i = 0; i < n; i++) {
            Mark m = (Mark) points.elementAt(i);
            // Each point's hit area is a 10-pixel square centred on it, whether or not a marker
            // shows.
            Rectangle r = new Rectangle(coords[2 * i] - 5, coords[2 * i + 1] - 5, 10, 10);
            if (isSelected(m)) {
                // A selected point always gets an 8-pixel marker; other points get a 6-pixel one
                // only with showMarkers.
                rect(new Rectangle(r.x + 1, r.y + 1, 8, 8), selectionPaint, selectionColor);
            } else if (showMarkers) {
                rect(new Rectangle(r.x + 2, r.y + 2, 6, 6), sr.color(), sr.color().darker());
            }
            hits.addElement(new Object[] {r, m});
        }
    }

    /** Stores point i at a label axis and a value axis coordinate. */
    private void point(int[] coords, int i, int label, int value) {
        // HORIZONTAL puts the label in x and the value in y; VERTICAL swaps them.
        coords[2 * i] = orientation == HORIZONTAL ? label : value;
        coords[2 * i + 1] = orientation == HORIZONTAL ? value : label;
    }

    private boolean isSelected(Mark m) {
        return selected != null && selected.series == m.series && selected.index == m.index;
    }

    private Rect rect(Rectangle r, Object fill, Color stroke) {
        Rect rect = new Rect(clientContext);
        rect.setX(r.x);
        rect.setY(r.y);
        rect.setWidth(r.width);
        rect.setHeight(r.height);
        rect.setFill(fill);
        rect.setColor(stroke);
        add(canvas, rect);
        return rect;
    }

    /** A tick of the given length (none when 0) and a label (none when null) on an axis panel. */
    private void axisMark(SvgRoot axis, boolean south, int c, String text, int tick) {
        if (tick > 0) {
            // A south tick hangs down from the top edge at x c; a west tick ends at the panel's
            // right edge at y c.
            add(axis, south ? line(c, 0, c, tick, Color.gray) : line(WEST_SIZE - tick, c, WEST_SIZE, c, Color.gray));
        }
        if (text != null) {
            Text label = new Text(clientContext);
            label.setText(text);
            Dimension d = label.getPreferredSize();
            // South labels are centred on c with baseline y 6; west labels end 7 pixels short of
            // the right edge and are centred on c.
            label.setBaseX(south ? c - d.width / 2 : WEST_SIZE - 7 - d.width);
            label.setBaseY(south ? 6 : c - d.height / 2);
            add(axis, label);
        }
    }

    /** A line across the canvas at c: vertical when the axis runs along x. */
    private void gridLine(boolean alongX, int c, Color color) {
        if (color == null) return;
        // With alongX the line is vertical at x c and the canvas's full height; otherwise it is
        // horizontal at y c across the full width.
        add(canvas, alongX ? line(c, 0, c, builtSize.height, color) : line(0, c, builtSize.width, c, color));
    }

    private Line line(int x1, int y1, int x2, int y2, Color color) {
        Line line = new Line(clientContext);
        line.setX1(x1);
        line.setY1(y1);
        line.setX2(x2);
        line.setY2(y2);
        line.setColor(color);
        return line;
    }

    /** Adds the shape on top of those added before. */
    private void add(SvgRoot parent, Component shape) {
        parent.add(shape, 0);
        drawn.addElement(shape);
    }

    /** The canvas coordinate of a label axis key: x, or y from the top. */
    private int labelAt(double key) {
        int length = (orientation == HORIZONTAL ? builtSize.width : builtSize.height) - 2 * PAD;
        // Example: slots -0.5 to 3.5 over 400 pixels put key 0 at 12 + 50 = 62 and key 1 at 162.
        return PAD + (int) Math.round((key - labelMin) / (labelMax - labelMin) * length);
    }

    /** The canvas coordinate of a value: y from the bottom, or x. */
    private int valueAt(double value) {
        int length = (orientation == HORIZONTAL ? builtSize.height : builtSize.width) - 2 * PAD;
        // Example: on a 224-high canvas with values 0 to 8, value 4 gives 112 and value 0 gives
        // 212, flipped because y grows downward.
        int at = PAD + (int) Math.round((value - valueMin) / (valueMax - valueMin) * length);
        return orientation == HORIZONTAL ? builtSize.height - at : at;
    }

    /** The label axis key of a point: its number, its time, or its custom slot (NaN: not drawn). */
    private double key(Series sr, int i) {
        String label = sr.label(i);
        // A "null" label takes the point's index as its slot; any other label is found in slots,
        // where build has put it.
        if (dataType == 2) return "null".equals(label) ? i : slots.indexOf(label);
        if (dataType == 1) {
            try {
                // parseDouble accepts "NaN", which also leaves the point out.
                return Double.parseDouble(label);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        // The parse may stop before the end of the label, and whatever prefix parses is used.
        Date date = (dateFormat != null ? dateFormat : DEFAULT_DATE_FORMAT).parse(label, new ParsePosition(0));
        return date == null ? Double.NaN : date.getTime();
    }

    private String slotText(int slot) {
        // Slots beyond the known labels show their 1-based number, so slot 3 shows "4".
        return slot < slots.size() ? (String) slots.elementAt(slot) : String.valueOf(slot + 1);
    }

    /** 1, 2 or 5 times a power of ten, at least raw. */
    private static double niceStep(double raw) {
        // power is the largest power of ten not above raw, so f lies in [1, 10): 1.4 gives 2, 37
        // gives 50 and 0.08 gives 0.1.
        double power = Math.pow(10, Math.floor(Math.log(raw) / Math.log(10)));
        double f = raw / power;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power;
    }

    /** A drawn point or bar of the last build. */
    private static class Mark {
        final Series series;
        final int index;
        final double key;
        /**
         * Captured when the mark is made, as the trimmed value text.
         */
        final String value;
        String label;
        /**
         * from stays 0 except for stacked bars, and to is from plus the value.
         */
        float from;
        float to;

        Mark(Series series, int index, double key) {
            this.series = series;
            this.index = index;
            this.key = key;
            value = series.valueText(index);
        }
    }

    /** One series: label and value pairs, drawn as bars (type 2), a line (1) or an area (3). */
    public static class Series extends UiComponent {
        /**
         * 2 means bars, 1 a line and 3 an area; build draws only these three.
         */
        private final int type;
        private Object fillPaint;
        private Color strokeColor;
        private int strokeWidth = 1;
        private String name;
        private Vector values = new Vector();
        private float[] numbers = new float[0];
        /**
         * Set by addSeries and cleared by removeSeries; changes reach only this chart.
         */
        private NScrollChart chart;

        public Series(ClientContext clientContext, int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setFillPaint(Object fillPaint) {
            this.fillPaint = fillPaint;
            changed();
        }

        public void setStrokeColor(Color strokeColor) {
            this.strokeColor = strokeColor;
            changed();
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            changed();
        }

        public void setName(String name) {
            this.name = name;
            changed();
        }

        /** Label, value, label, value...; a value that is not a number is refused as a whole. */
        public void setValues(Vector values) {
            // The count is halved, rounding down, so a trailing label without a value is ignored.
            float[] parsed = new float[values.size() / 2];
            for (int i = 0; i < parsed.length; i++) {
                parsed[i] = AttributeConverter.toFloat((String) values.elementAt(2 * i + 1));
            }
            // Both fields are set only after every value has parsed, so a failing value leaves the
            // old data in place and in step.
            this.values = values;
            numbers = parsed;
            changed();
        }

        private void changed() {
            // A series not yet in a chart changes without any redraw.
            if (chart != null) chart.update();
        }

        int count() {
            return numbers.length;
        }

        String label(int i) {
            return ((String) values.elementAt(2 * i)).trim();
        }

        String valueText(int i) {
            return ((String) values.elementAt(2 * i + 1)).trim();
        }

        /** The series' colour in the legend: the stroke of a line, the fill of a bar or area. */
        Color color() {
            // A PaintSource fill is reduced through toColor; any other fill that is not a Color
            // counts as none.
            Color fill = fillPaint instanceof PaintSource ? ((PaintSource) fillPaint).toColor()
                : fillPaint instanceof Color ? (Color) fillPaint : null;
            // Example: a line with only a blue fill is blue, a bar with only a red stroke is red,
            // and with neither set the colour is gray.
            Color c = type == 1 ? (strokeColor != null ? strokeColor : fill) : (fill != null ? fill : strokeColor);
            return c != null ? c : Color.gray;
        }
    }

    /** Told of a click on a bar or point, and of the point that was selected before it. */
    public interface ChartListener {
        /**
         * index is the point's position in its series, label its axis text and value its trimmed
         * value text.
         */
        void onSelect(Series series, int index, String label, String value);

        void onStateChange(Series series, int index, String label, String value);
    }
}
