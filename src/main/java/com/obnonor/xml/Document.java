package com.obnonor.xml;

/**
 * A UI document: its root element and the lock under which its DOM is changed.
 */
public class Document {
    private Element rootElement;
    private final Object domLock = new Object();

    public Element getRootElement() {
        return rootElement;
    }

    public void setRootElement(Element rootElement) {
        this.rootElement = rootElement;
    }

    /**
     * A single final lock object per document, so everyone who synchronizes on it shares one
     * monitor.
     */
    public Object getDomSynchronizationObject() {
        return domLock;
    }
}
