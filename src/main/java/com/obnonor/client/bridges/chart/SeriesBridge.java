/*
 * Creates an NScrollChart.Series for a series element and keeps it in step with the element's
 * attributes. The type attribute is read once at creation: bar (2, also the default), line (1) or
 * area (3); an unknown value is reported and the default kept. attributeSet maps fill, stroke,
 * stroke-width, points and name to series setters and refreshes styles when the style class
 * changes. Points are turned into a flat vector that alternates labels and values.
 */
package com.obnonor.client.bridges.chart;

import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.chart.NScrollChart;
import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.XmlNames;

/**
 * Bridge for Series tag
 */
public class SeriesBridge extends PanelBridge
{
    private static final String pointsName = "points".intern();
    private static final String fillName = "fill".intern();
    private static final String strokeName = "stroke".intern();
    private static final String strokeWidthName = "stroke-width".intern();
    private static final String [] typeNames = new String [] {"bar", "line", "area"};
    /**
     * Paired by position with typeNames; ChartBridge picks the style class from these same
     * numbers.
     */
    private static final int [] typeValues = new int [] { 2, 1, 3};


    private NScrollChart.Series series;

    public NScrollChart.Series getSeries()
    {
        return series;
    } 

    protected void createUiComponent()
    {
        String typeStringValue = getElement().getAttribute(XmlNames.TYPE);
        int type = 2;
        if (typeStringValue != null)
        {
            try
            {
                type = AttributeConverter.toIntFromEnum(typeStringValue, typeNames, typeValues);
            }
            catch (AttributeConversionException ex)
            {
                reportInvalidXmlException(XmlNames.TYPE, typeStringValue, getElement(), ex);
            }
        }
        // The series is built with the session's UI context and the type chosen above; ChartBridge
        // later finds it as the element's peer.
        series = new NScrollChart.Series(getSession().getUiContext(), type);
        setUiComponent(series);
    }

    /**
     * Attributes with other names are ignored, and none of them are passed to the superclass.
     */
    public void attributeSet(AttributeChangeEvent event)
    {
        String name = event.getName();
        String newValue = event.getNewValue();

        if (name == fillName){
        	series.setFillPaint(AttributeConverter.toPattern(newValue, getSession()));
        }else if (name == strokeName){
        	series.setStrokeColor(AttributeConverter.toColor(newValue));
        }else if (name == strokeWidthName){
        	series.setStrokeWidth(AttributeConverter.toInteger(newValue));
        }else if (name == pointsName){
            series.setValues(this.parsePoints(newValue));
        }else if (name == XmlNames.NAME){
            series.setName(newValue);
        }else if (name == XmlNames.STYLE_CLASS)
        	refreshStyles();
    }

    /**
     * The result always holds an even number of entries, label then value for each point.
     */
    private Vector parsePoints(String pointsValue)
    {
        Vector values = new Vector();
        
        // The form "(label, value) (label, value)" is split on "(" from the first one on. Each
        // token must contain a comma and a ")", and the label is the text before the comma.
        if (pointsValue.indexOf("(") != -1)
        {
            //points(2005, 400) (2006, 400) (2007, 500) (2007, 300)
            StringTokenizer st = new StringTokenizer(pointsValue.substring(pointsValue.indexOf("(")), "(");
            // For "(2005, 400) (2006, 500)" the tokens are "2005, 400) " and "2006, 500)", giving
            // "2005", " 400", "2006", " 500"; the space after the comma is kept and text before
            // the first "(" is dropped.
            while (st.hasMoreTokens())
            {
                String point = st.nextToken();
                int index = point.indexOf(",");
                String label = point.substring(0, index);
                String value = point.substring(index + 1, point.indexOf(")"));
                values.addElement(label);
                values.addElement(value); 
            }
            return values;
        }
        

        // Without parentheses the value is a comma-separated list, and each value gets the text
        // "null" as its label, for example "1,2" gives "null", "1", "null", "2".
        StringTokenizer st = new StringTokenizer(pointsValue,",");
        String value;
        while(st.hasMoreTokens())
        {
            value=st.nextToken();
            values.addElement("null");
            values.addElement(value);
        }

        return values;
    }
}
