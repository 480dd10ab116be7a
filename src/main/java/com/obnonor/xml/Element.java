/*
 * Keeps one node of the document tree: an interned name, attributes whose names are kept in the
 * order they were first set, Element and String children with a parent link, and two listener
 * lists. Each change made through setAttribute, appendChild or removeChild is sent to a copy of
 * the matching listener list. Because it is a copy, a listener can add or remove listeners while
 * it is being told.
 */
package com.obnonor.xml;

import com.obnonor.xml.events.AttributeChangeEvent;
import com.obnonor.xml.events.AttributeChangeListener;
import com.obnonor.xml.events.StructureChangeEvent;
import com.obnonor.xml.events.StructureChangeListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of the UI document. Names are interned so that bridges can compare them with ==.
 */
public class Element {
    private final String localName;
    private final Hashtable attributes = new Hashtable();
    private final Vector attributeNames = new Vector();
    private final Vector children = new Vector();
    private Element parent;
    private final Vector attributeListeners = new Vector();
    private final Vector structureListeners = new Vector();

    public Element(String localName) {
        this.localName = localName.intern();
    }

    public String getLocalName() {
        return localName;
    }

    public Element getParent() {
        return parent;
    }

    public String getAttribute(String name) {
        return (String) attributes.get(name);
    }

    /**
     * A null name or null value throws, since intern and Hashtable take no nulls. A name joins the
     * ordered list only the first time it gets a value. Listeners are told on every call, even
     * when the value is unchanged.
     */
    public void setAttribute(String name, String value) {
        name = name.intern();
        String old = (String) attributes.put(name, value);
        if (old == null) attributeNames.addElement(name);
        AttributeChangeEvent event = new AttributeChangeEvent(this, name, old, value);
        Vector listeners = (Vector) attributeListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((AttributeChangeListener) listeners.elementAt(i)).attributeSet(event);
        }
    }

    /** The attribute names in document order. */
    public Enumeration getAttributeNames() {
        // A snapshot, so setting a new attribute during the enumeration does not change it.
        return ((Vector) attributeNames.clone()).elements();
    }

    /** Element and String children in document order. */
    public Vector getChildren() {
        // The live vector: changing it directly fires no events and sets no parent.
        return children;
    }

    /**
     * The parent is set before the listeners run, so they can walk up from the child. Type 0 marks
     * an Element child and 1 any other object. The same child can be appended twice.
     */
    public void appendChild(Object child) {
        if (child instanceof Element) ((Element) child).parent = this;
        children.addElement(child);
        StructureChangeEvent event = new StructureChangeEvent(this, child, child instanceof Element ? 0 : 1);
        Vector listeners = (Vector) structureListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((StructureChangeListener) listeners.elementAt(i)).onChildAdded(event);
        }
    }

    public void removeChild(Object child) {
        // Removes the first equal entry; a child that is not present is ignored and no event
        // fires.
        if (!children.removeElement(child)) return;
        StructureChangeEvent event = new StructureChangeEvent(this, child, child instanceof Element ? 0 : 1);
        Vector listeners = (Vector) structureListeners.clone();
        // Last registered, first told: a later listener (ChartBridge on a chart's content) still
        // finds the child's bridge that an earlier one (the content's own bridge) unloads.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ((StructureChangeListener) listeners.elementAt(i)).onChildRemoved(event);
        }
        // Cleared only after every listener has run, so they still see the child's old parent.
        if (child instanceof Element) ((Element) child).parent = null;
    }

    public void addAttributeChangeListener(AttributeChangeListener l) {
        // An equal listener is kept once, so adding it again does not cause double notification.
        if (!attributeListeners.contains(l)) attributeListeners.addElement(l);
    }

    public void removeAttributeChangeListener(AttributeChangeListener l) {
        attributeListeners.removeElement(l);
    }

    public void addStructureChangeListener(StructureChangeListener l) {
        if (!structureListeners.contains(l)) structureListeners.addElement(l);
    }

    public void removeStructureChangeListener(StructureChangeListener l) {
        structureListeners.removeElement(l);
    }
}
