/*
 * Receives each attribute set on an element it is registered with.
 */
package com.obnonor.xml.events;

public interface AttributeChangeListener {
    void attributeSet(AttributeChangeEvent event);
}
