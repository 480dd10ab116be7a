/*
 * Gives each child a Float constraint read from its "location" attribute as a percentage, and
 * creates no layout manager of its own.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.client.tags.ContainerBridge;
import com.obnonor.client.tags.LayoutBridge;
import com.obnonor.xml.Element;

public class SvgLayoutBridge extends LayoutBridge {
    private static final String LOCATION_ATTR = "location".intern();

      protected void createLayoutManager() {
          setLayoutManager(null);
      }

      public Object getConstraintForChild(ContainerBridge cb) {
          Element e = cb.getElement();
          String val = e.getAttribute(LOCATION_ATTR);          
          Object con;

          try {
             con = new Float(AttributeConverter.toPercentage(val));

          } catch (Exception ex) {
              // An unreadable location is reported, and the child gets a null constraint.
              reportInvalidXmlException(LOCATION_ATTR, val, e, ex);
              con = null;
          }
          return con;
      }
}
