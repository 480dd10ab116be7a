package com.obnonor.client.bridges;

import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.client.tags.ContainerBridge;
import com.obnonor.client.tags.LayoutBridge;

import java.awt.BorderLayout;

/**
 * Places each child of a BorderLayout by its borderPosition attribute: north, south, east, west
 * or center. A child without one, or with another value (reported), gets no constraint.
 */
public class BorderLayoutBridge extends LayoutBridge {
    private static final String BORDER_POSITION = "borderPosition";
    /**
     * POSITIONS and CONSTRAINTS run in parallel. Matching is case-sensitive, so "North" is
     * reported.
     */
    private static final String[] POSITIONS = {"north", "south", "east", "west", "center"};
    private static final String[] CONSTRAINTS = {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST,
        BorderLayout.WEST, BorderLayout.CENTER};

    public Object getConstraintForChild(ContainerBridge child) {
        String position = child.getElement().getAttribute(BORDER_POSITION);
        // A missing attribute is not an error. The child is added with no constraint and nothing
        // is reported.
        if (position == null) return null;
        for (int i = 0; i < POSITIONS.length; i++) {
            if (POSITIONS[i].equals(position)) return CONSTRAINTS[i];
        }
        // An unknown value is reported, and the child is then added as if it had no constraint.
        reportInvalidXmlException(BORDER_POSITION, position, child.getElement(),
            new AttributeConversionException(position, "border position", null));
        return null;
    }
}
