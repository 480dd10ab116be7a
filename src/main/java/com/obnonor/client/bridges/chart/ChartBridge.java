/*
 * Connects a chart element and its structural children (label axis, value axis, legend, content)
 * to an NScrollChart component. createUiComponent reads orientation and stacking type, builds the
 * chart, installs a border layout bridge and registers this bridge as chart listener, so
 * selections and state changes become client events that carry index, label, value and series id.
 * Children are recognised by local name as they are added; each structural child gets its own
 * child bridge, and this bridge also listens to it, so attributeSet dispatches on the source
 * element to chart setters. Series under the content element are added to the chart with a
 * position-based style class. Label-axis minimum, maximum, interval and format are read according
 * to the data type set from the label axis type attribute.
 */
package com.obnonor.client.bridges.chart;

import com.obnonor.client.ClientEvent;
import com.obnonor.client.bridges.BorderLayoutBridge;
import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.bridges.ScrollbarBridge;
import com.obnonor.client.bridges.svg.SvgBridge;
import com.obnonor.client.chart.NScrollChart;
import com.obnonor.client.tags.AbstractTagImpl;
import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.Element;
import com.obnonor.xml.events.AttributeChangeEvent;
import com.obnonor.xml.events.StructureChangeEvent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import unnamed.ScrollPane;
import unnamed.UiComponent;
import unnamed.XmlNames;

public class ChartBridge extends PanelBridge
    implements NScrollChart.ChartListener
{
    /**
     * These names are compared with == in attributeSet and onChildAdded, so they only match names
     * that are the same interned String instance.
     */
    private static final String labelAxisName = "labelAxis".intern();
    private static final String valueAxisName = "valueAxis".intern();
    private static final String legendName = "legend".intern();
    private static final String contentName = "content".intern();
    private static final String displayPointMarkersName = "displayPointMarkers".intern();
    private static final String highlightFillName = "highlightFill".intern();
    private static final String highlightStrokeName = "highlightStroke".intern();
    private static final String zoomName = "zoom".intern();
    private static final String zoomableName = "zoomable".intern();
    /**
     * Paired by position with XmlNames.ORIENTATION_NAMES for toIntFromEnum.
     */
    private static final int[] orientationValues =  new int[] {NScrollChart.HORIZONTAL, NScrollChart.VERTICAL};
    private static final String[] stackingTypeNames =  new String[] {"series", "stacked"};
    /**
     * "series" maps to grouped layout and "stacked" to stacked layout.
     */
    private static final int[] stackingTypeValues =  new int[] {NScrollChart.LAYOUT_GROUPED, NScrollChart.LAYOUT_STACKED};
    private static final String formatName = "format".intern();
    private static final String intervalName = "interval".intern();
    private static final String labelsName = "labels".intern();
    private static final String labelUnitName = "labelUnit".intern();
    private static final String maxName = "max".intern();
    private static final String minName = "min".intern();
    private static final String tickUnitName = "tickUnit".intern();

    private static final String[] scaleTypeNames =  new String[] {"real", "time", "custom"};
    /**
     * "real" gives data type 1 and "time" gives 0; the apply methods treat 1 as numeric and 0 as
     * dates, and do nothing for "custom" (2).
     */
    private static final int[] scaleTypeValues =  new int[] {1, 0, 2};
    private static final String minorUnitName = "minorUnit".intern();
    private static final String majorUnitName = "majorUnit".intern();
    private Element legendElement;
    private Element labelAxisElement;
    private Element valueAxisElement;
    private Element contentElement;
    private SvgBridge labelAxisBridge;
    private SvgBridge valueAxisBridge;
    private SvgBridge contentBridge;
    private PanelBridge legendBridge;
    private NScrollChart chart;

    private ScrollbarBridge horizontalScrollbarBridge;
    private ScrollbarBridge verticalScrollbarBridge;
    
    protected void createUiComponent()
    {
        String orientationValue = getElement().getAttribute(XmlNames.ORIENTATION);
        String stackingTypeValue = getElement().getAttribute(XmlNames.TYPE);
        // Horizontal and stacked are used when the attribute is absent, and are also kept when a
        // value cannot be converted, after the error is reported.
        int orientation = NScrollChart.HORIZONTAL;
        int stackingType = NScrollChart.LAYOUT_STACKED;
        if (orientationValue != null)
        {
            try
            {
                orientation = AttributeConverter.toIntFromEnum(orientationValue, XmlNames.ORIENTATION_NAMES, orientationValues);
            } catch (AttributeConversionException ex)
            {
                reportInvalidXmlException(XmlNames.ORIENTATION, orientationValue, getElement(), ex);
            }
        }
        if (stackingTypeValue != null)
        {
            try
            {
                stackingType = AttributeConverter.toIntFromEnum(stackingTypeValue, stackingTypeNames, stackingTypeValues);
            } catch (AttributeConversionException ex)
            {
                reportInvalidXmlException(XmlNames.TYPE, stackingTypeValue, getElement(), ex);
            }
        }
        // setUiComponent below also creates the two scrollbar bridges, so this must run before
        // anything uses them.
        chart = new NScrollChart(getApplicationContext(), orientation, stackingType);
        setUiComponent(chart);
        BorderLayoutBridge layoutBridge = new BorderLayoutBridge();
        layoutBridge.setSession(getSession());
        // The layout bridge wraps the chart's own layout manager; onChildAdded later asks it for
        // the legend's constraint.
        layoutBridge.setLayoutManager(chart.getLayout());
        setLayoutBridge(layoutBridge);
        chart.addChartListener(this);
    }

    /**
     * Removes the chart listener first so no select or state events reach this bridge while the
     * child bridges are being unloaded.
     */
    public void unload()
    {
        ((NScrollChart) getUiComponent()).removeChartListener(this);
        if (getLayoutBridge() != null)
        {
            getLayoutBridge().unload();
        }
        if (labelAxisBridge != null)
        {
            labelAxisBridge.unload();
        }
        if (valueAxisBridge != null)
        {
            valueAxisBridge.unload();
        }
        if (contentBridge != null)
        {
            contentBridge.unload();
        }
        if (legendBridge != null)
        {
            legendBridge.unload();
        }
        super.unload();
    }

    /**
     * Only the first component is taken; later calls are ignored. The component must be an
     * NScrollChart, because its scroll pane supplies the two scrollbars, which get generated
     * scrollbar elements with a horizontal or vertical orientation under the DOM lock.
     */
    public void setUiComponent(UiComponent componentToSet)
    {
    	if(getUiComponent() == null)
    	{
	        super.setUiComponent(componentToSet);
	        ScrollPane pane = ((NScrollChart)componentToSet).getPane();
	        synchronized(getUiDocument().getDomSynchronizationObject()) {
		        horizontalScrollbarBridge = new ScrollbarBridge();
		        this.configureChildBridge(horizontalScrollbarBridge, pane.getHorizontalScrollbar(),XmlNames.SCROLLBAR, null);
		        horizontalScrollbarBridge.getElement().setAttribute(XmlNames.ORIENTATION, XmlNames.HORIZONTAL);
		        verticalScrollbarBridge = new ScrollbarBridge();
		        this.configureChildBridge(verticalScrollbarBridge, pane.getVerticalScrollbar(),XmlNames.SCROLLBAR, null);
		        verticalScrollbarBridge.getElement().setAttribute(XmlNames.ORIENTATION, XmlNames.VERTICAL);
	        }
    	}
    }
    
    /**
     * Events from a series that has no tag handler are dropped; a null label or value is sent as
     * the text "null".
     */
    public void onSelect(NScrollChart.Series series, int index, String label, String value)
    {
        AbstractTagImpl tagImpl = getUiContentHandler().getHandlerForPeer(series);
        if (tagImpl == null) return;
        ClientEvent event = new ClientEvent(getElement());
        event.setParameter("index", String.valueOf(index));
        event.setParameter("label",  String.valueOf(label));
        event.setParameter("value",  String.valueOf(value));
        event.setParameter("series",  tagImpl.getElement().getAttribute("id"));
        fireEvent(XmlNames.ON_SELECT, event);
    }

    /**
     * Builds the same parameters as onSelect but fires the state-change event.
     */
    public void onStateChange(NScrollChart.Series series, int index, String label, String value)
    {
        AbstractTagImpl tagImpl = getUiContentHandler().getHandlerForPeer(series);
        if (tagImpl == null) return;
        ClientEvent event = new ClientEvent(getElement());
        event.setParameter("index", String.valueOf(index));
        event.setParameter("label",  String.valueOf(label));
        event.setParameter("value",  String.valueOf(value));
        event.setParameter("series",  tagImpl.getElement().getAttribute("id"));
        fireEvent(XmlNames.ON_STATE_CHANGE, event);
    }


    /**
     * Only attributes of the chart's own element are passed on to the superclass; attributes of
     * axis and content children are applied to the chart only.
     */
    public void attributeSet(AttributeChangeEvent event)
    {
        String name = event.getName();
        String newValue = event.getNewValue();
        Element source = event.getSourceElement();

        if (source == getElement())
        {
            if (name == displayPointMarkersName)
            {
                chart.setShowMarkers(AttributeConverter.toBoolean(newValue));
            }
            else if (name == highlightStrokeName)
            {
                chart.setSelectionColor(AttributeConverter.toColor(newValue));
            }
            else if (name == highlightFillName)
            {
                chart.setSelectionPaint(AttributeConverter.toPattern(newValue, getSession()));
            }
            else if (name == zoomName)
            {
                // One value sets both zoom arguments, for example "2" gives setZoom(2, 2); two
                // values are passed in order, and any other count is ignored.
                float[] zoomValues = AttributeConverter.toFloats(newValue);
                if (zoomValues.length == 1)
                {
                    chart.setZoom(zoomValues[0], zoomValues[0]);
                }
                else if (zoomValues.length == 2)
                {
                    chart.setZoom(zoomValues[0], zoomValues[1]);
                }
            }
            else if (name == zoomableName)
            {
                chart.setZoomEnabled(AttributeConverter.toBoolean(newValue));
            }
            super.attributeSet(event);
        }
        else if (source == legendElement)
        {
            // legend attributes are handled by the legend bridge
        }
        else if (source == labelAxisElement)
        {
            // Interval, minimum and maximum depend on the current data type, so the helper methods
            // decide how to parse them.
            if (name == intervalName)
            {
                applyInterval(newValue);
            }
            else if (name == labelsName)
            {
                chart.setCategories(newValue);
            }
            else if (name == labelUnitName)
            {
                // Label and tick units on the label axis are integers, while the value-axis units
                // below are floats.
                chart.setLabelInterval(AttributeConverter.toInteger(newValue));
            }
            else if (name == tickUnitName)
            {
                chart.setTickInterval(AttributeConverter.toInteger(newValue));
            }
            else if (name == maxName)
            {
                applyMaximum(newValue);
            }
            else if (name == minName)
            {
                applyMinimum(newValue);
            }
        }
        else if (source == valueAxisElement)
        {
            if (name == formatName)
            {
                // The value is used as a DecimalFormat pattern for value-axis labels.
                chart.setYLabelFormat(new DecimalFormat(newValue));
            }
            else if (name == majorUnitName)
            {
                chart.setLabelStep(AttributeConverter.toFloat(newValue));
            }
            else if (name == minorUnitName)
            {
                chart.setTickStep(AttributeConverter.toFloat(newValue));
            }
            else if (name == maxName)
            {
                chart.setScaleMax(AttributeConverter.toFloat(newValue));
            }
            else if (name == minName)
            {
                chart.setScaleMin(AttributeConverter.toFloat(newValue));
            }
        }
        else if (source == contentElement)
        {
            if (name == XmlNames.Y_GRID_COLOR)
            {
                chart.setYGridColor(AttributeConverter.toColor(newValue));
            }
            else if (name == XmlNames.X_GRID_COLOR)
            {
                chart.setXGridColor(AttributeConverter.toColor(newValue));
            }
        }
    }

    /**
     * Type 1 marks text nodes, which the chart ignores; element events, including those replayed
     * with type -1, go on.
     */
    public void onChildAdded(StructureChangeEvent event)
    {
        if(event.getType()==1)
        	return;

        Element source = event.getSourceElement();
        Element child = (Element) event.getChange();
        NScrollChart uiChart = (NScrollChart) getUiComponent();
        boolean structuralChild = false;
        Object componentPeer = null;

        if (source == getElement())
        {
            // The chart stays suspended from here until the label axis's attributes and children
            // have been replayed below. The data type is set before the format, and both before
            // parseInitialAttributes, because min, max, interval and format are all parsed
            // according to the data type.
            if (child.getLocalName() == labelAxisName)
            {
                labelAxisBridge = new SvgBridge();
                configureChildBridge(labelAxisBridge, chart.getXAxisPanel(), child);
                structuralChild = true;
                // Stored before the listeners and the attribute replay, so attributeSet recognises
                // this element as the label axis.
                labelAxisElement = child;
                chart.setSuspended(true);

                String dataTypeStringValue = child.getAttribute(XmlNames.TYPE);
                try
                {
                    if (dataTypeStringValue != null)
                    {
                        chart.setDataType(AttributeConverter.toIntFromEnum(dataTypeStringValue, scaleTypeNames, scaleTypeValues));
                    }
                }
                catch (AttributeConversionException ex)
                {
                    reportInvalidXmlException(XmlNames.TYPE, dataTypeStringValue, child, ex);
                }

                String labelAxisFormatValue = child.getAttribute(formatName);
                try
                {
                    if (labelAxisFormatValue != null)
                    {
                        applyFormat(labelAxisFormatValue);
                    }
                }
                catch (AttributeConversionException ex)
                {
                    reportInvalidXmlException(formatName, labelAxisFormatValue, child, ex);
                }
            }
            else if (child.getLocalName() == valueAxisName)
            {
                valueAxisBridge = new SvgBridge();
                configureChildBridge(valueAxisBridge, chart.getYAxisPanel(), child);
                structuralChild = true;
                valueAxisElement = child;
                chart.setYAxisSuspended(true);
            }
            else if (child.getLocalName() == legendName)
            {
                // If a borderPosition attribute is present, the side panel is added to the chart
                // again with the constraint the layout bridge gives the legend bridge.
                uiChart.getSidePanel().setVisible(true);
                legendElement = child;
                structuralChild = true;
                legendBridge = new PanelBridge();
                configureChildBridge(legendBridge, uiChart.getLegendPanel(), legendElement);

                if (legendElement.getAttribute ("borderPosition") != null)
                {
                    Object constraint = getLayoutBridge().getConstraintForChild(legendBridge);
                    uiChart.add(uiChart.getSidePanel(), constraint);
                }
            }
            else if (child.getLocalName() == contentName)
            {
                contentBridge = new SvgBridge();
                configureChildBridge(contentBridge, chart.getCanvas(), child);
                contentElement = child;
                structuralChild = true;
            }
            else
            {
                // Children with other names are left to the panel handling in the superclass.
                super.onChildAdded(event);
            }
            // Subscribes this bridge to the structural child and replays its existing attributes
            // and children, so state that was present before the subscription reaches the chart.
            if (structuralChild)
            {
                child.addStructureChangeListener(this);
                child.addAttributeChangeListener(this);
                parseInitialAttributes(child);
                refeedInitialChildren(child);
            }
            if (child.getLocalName() == labelAxisName)
            {
                chart.setSuspended(false);
            }
            else if (child.getLocalName() == valueAxisName)
            {
                // The value axis suspension started above ends only after its initial attributes
                // and children have been replayed.
                valueAxisElement = child;
                chart.setYAxisSuspended(false);
            }
        }
        else if (source == contentElement)
        {
            // Replaying the content element's children reaches this branch with the content
            // element as source, so existing series are added as well as later ones.
            componentPeer = getPeer(child);
            if (componentPeer instanceof NScrollChart.Series)
            {
                NScrollChart.Series series = (NScrollChart.Series)componentPeer;
                // The position is read before adding, so the first series gets suffix 0; for
                // example, the third bar series in a horizontal chart gets "barserieshorizontal2".
                int pos = chart.getSeriesCount();
                chart.addSeries(series);
		        synchronized(getUiDocument().getDomSynchronizationObject()) {
	                String seriesStyleClass = "lineseries"+pos;
	                // Type 3 (area) and 2 (bar) match the values SeriesBridge assigns; any other
	                // type keeps the line class.
	                if(series.getType()==3)
	            		seriesStyleClass = "areaseries"+pos;
	                else if(series.getType()==2)
	                {
	                	if(chart.getOrientation()==NScrollChart.HORIZONTAL)
	                		seriesStyleClass = "barserieshorizontal"+pos;
	                	else
	                		seriesStyleClass = "barseriesvertical"+pos;
	                }
	                
	                String styleClass = child.getAttribute(XmlNames.STYLE_CLASS);
	                // The generated class is combined with any style class already on the element,
	                // and the result is written back under the DOM lock.
	                styleClass = PanelBridge.prependClassName(styleClass, seriesStyleClass);
                	child.setAttribute(XmlNames.STYLE_CLASS, styleClass);
		        }
            }
        }
    }

    /**
     * Replays every current child through onChildAdded as if it had just been added, using the
     * given element as the event source.
     */
    protected void refeedInitialChildren(Element element)
    {
        Vector children = element.getChildren();
        int i=0;

        //Refire initial added events to correctly initialize the tree
        for(; i<children.size(); i++)
        {
          Object o = children.elementAt(i);
          if(o instanceof Element)
          {
            // Type -1 marks a replayed element. Text is replayed as type 1, the type of text events,
            // which are ignored.
            onChildAdded(new StructureChangeEvent(element, o, -1));
          }
          else
          {
            onChildAdded(new StructureChangeEvent(element, o, 1));
          }
        }
    }

    /**
     * Text events are ignored; only series under the content element are removed from the chart,
     * and afterChildRemoved runs for every other removal.
     */
    public void onChildRemoved(StructureChangeEvent event)
    {
        if(event.getType()==1)
        	return;

        Element source = event.getSourceElement();
        Element child = (Element) event.getChange();
        Object componentPeer = null;
        if (source == contentElement)
        {
            componentPeer = getPeer(child);
            if (componentPeer instanceof NScrollChart.Series)
            {
                NScrollChart.Series series = (NScrollChart.Series)componentPeer;
                chart.removeSeries(series);
            }
        }
        afterChildRemoved(event);
    }

    /**
     * Numeric charts take the value as a float; date charts parse it with the chart's date format
     * and silently ignore it until a format exists, which is why applyFormat calls this again.
     */
    private void applyMinimum(String value)
    {
        if (chart.getDataType() == 1)
        {
            chart.setRangeMin(AttributeConverter.toFloat(value));
        }
        else if (chart.getDataType() == 0)
        {
            SimpleDateFormat format = chart.getDateFormat();
            if (format == null)
            {
                return;
            }
            chart.setStartDate(AttributeConverter.toDate(value, format));
        }
    }

    /**
     * Mirrors applyMinimum for the upper end of the range, setting the end date on date charts.
     */
    private void applyMaximum(String value)
    {
        if (chart.getDataType() == 1)
        {
            chart.setRangeMax(AttributeConverter.toFloat(value));
        }
        else if (chart.getDataType() == 0)
        {
            SimpleDateFormat format = chart.getDateFormat();
            if (format == null)
            {
                return;
            }
            chart.setEndDate(AttributeConverter.toDate(value, format));
        }
    }

    /**
     * After installing a new number or date format, the label axis's min and max are applied
     * again, so values that were skipped or parsed before the format existed are read with it.
     */
    private void applyFormat(String value)
    {
        if (chart.getDataType() == 1)
        {
            chart.setNumberFormat(new DecimalFormat(value));
        }
        else if (chart.getDataType() == 0)
        {
            chart.setDateFormat(new SimpleDateFormat(value));
        }
        String minValue = labelAxisElement.getAttribute(minName);
        if (minValue != null)
        {
            applyMinimum(minValue);
        }
        String maxValue = labelAxisElement.getAttribute(maxName);
        if (maxValue != null)
        {
            applyMaximum(maxValue);
        }
    }

    /**
     * On date charts the value is a count and a unit separated by the first space, for example "3
     * months" gives setDateStep(3, "months").
     */
    private void applyInterval(String value)
    {
        if (chart.getDataType() == 1)
        {
            chart.setRangeStep(Float.valueOf(value));
        }
        else if (chart.getDataType() == 0)
        {
            int index = value.indexOf(" ");
            String intervalPrefix = value.substring(0, index);
            chart.setDateStep(Integer.parseInt(intervalPrefix), value.substring(index + 1));
        }
    }


    /**
     * The child bridge is given an existing chart sub-panel instead of creating its own, and is
     * subscribed to the element's attribute changes before setElement and init.
     */
    protected void configureChildBridge(PanelBridge childBridge, UiComponent uiComponent, Element element)
    {
        childBridge.setSession(getSession());
        childBridge.setUiComponent(uiComponent);
        element.addAttributeChangeListener(childBridge);
        childBridge.setElement(element);
        childBridge.init();
    }
}
