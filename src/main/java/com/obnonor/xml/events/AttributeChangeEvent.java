/*
 * Carries one attribute set: the element, the name as Element interned it, and the old and new
 * values, where old is null for a new attribute.
 */
package com.obnonor.xml.events;

import com.obnonor.xml.Element;

public class AttributeChangeEvent {
    private final Element source;
    private final String name;
    private final String oldValue;
    private final String newValue;

    public AttributeChangeEvent(Element source, String name, String oldValue, String newValue) {
        this.source = source;
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Element getSourceElement() {
        return source;
    }

    public String getName() {
        return name;
    }

    public String getNewValue() {
        return newValue;
    }
}
