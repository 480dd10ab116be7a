/*
 * Told when a child is appended to or removed from an element.
 */
package com.obnonor.xml.events;

public interface StructureChangeListener {
    void onChildAdded(StructureChangeEvent event);

    void onChildRemoved(StructureChangeEvent event);
}
