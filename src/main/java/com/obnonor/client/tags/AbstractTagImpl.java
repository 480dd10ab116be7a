/*
 * Base for tag handlers: it holds the session and XML element given through setters. It listens
 * for attribute changes through an empty attributeSet that subclasses may override. It also passes
 * bad attribute values to the session as exceptions with code 8.
 */
package com.obnonor.client.tags;

import com.obnonor.client.ClientSessionImpl;
import com.obnonor.xml.Element;
import com.obnonor.xml.events.AttributeChangeEvent;
import com.obnonor.xml.events.AttributeChangeListener;

/**
 * A tag handler: the session and the element that it stands for.
 */
public abstract class AbstractTagImpl implements AttributeChangeListener {
    private ClientSessionImpl session;
    private Element element;

    public void setSession(ClientSessionImpl session) {
        this.session = session;
    }

    public ClientSessionImpl getSession() {
        return session;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public void attributeSet(AttributeChangeEvent event) {
    }

    /** Stops listening to the element. */
    public void unload() {
        // Does nothing before setElement; otherwise it detaches this handler so the element stops
        // calling attributeSet.
        if (element != null) element.removeAttributeChangeListener(this);
    }

    public void reportInvalidXmlException(String attribute, String value, Element element, Exception exception) {
        // Needs setSession to have been called first. The message names the value, the attribute
        // and the given element's local name, and keeps the original exception as its cause.
        session.handleException(8, new Exception("invalid value \"" + value + "\" for attribute "
            + attribute + " of <" + element.getLocalName() + ">", exception));
    }
}
