package com.obnonor.client.bridges;

import com.obnonor.client.ClientContext;
import com.obnonor.client.UiContentHandler;
import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.client.tags.ContainerBridge;
import com.obnonor.xml.Document;
import com.obnonor.xml.Element;
import com.obnonor.xml.events.AttributeChangeEvent;
import com.obnonor.xml.events.StructureChangeEvent;
import com.obnonor.xml.events.StructureChangeListener;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AttributeNames;
import unnamed.UiComponent;
import unnamed.ja;

/**
 * The bridge of a panel element, and the base of every element's bridge: it makes the element's
 * UI component, applies its attributes and builds a bridge for each child element.
 */
public class PanelBridge extends ContainerBridge implements StructureChangeListener {
    private static final String SRC_ATTR = "src";

    private UiComponent uiComponent;

    protected void createUiComponent() {
        setUiComponent(new ja(getApplicationContext()));
    }

    public void setUiComponent(UiComponent uiComponent) {
        this.uiComponent = uiComponent;
    }

    public UiComponent getUiComponent() {
        return uiComponent;
    }

    public ClientContext getApplicationContext() {
        return getSession().getUiContext();
    }

    public Document getUiDocument() {
        return getSession().getUiDocument();
    }

    public UiContentHandler getUiContentHandler() {
        return getSession().getUiContentHandler();
    }

    public void init() {
        if (uiComponent == null) createUiComponent();
        getUiContentHandler().register(this);
        getElement().addStructureChangeListener(this);
        parseInitialAttributes(getElement());
        Vector children = getElement().getChildren();
        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            onChildAdded(new StructureChangeEvent(getElement(), child, child instanceof Element ? 0 : 1));
        }
    }

    /** Replays the element's attributes; a value that does not convert is reported, and the rest go on. */
    protected void parseInitialAttributes(Element e) {
        for (Enumeration names = e.getAttributeNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            String value = e.getAttribute(name);
            try {
                attributeSet(new AttributeChangeEvent(e, name, null, value));
            } catch (AttributeConversionException ex) {
                reportInvalidXmlException(name, value, e, ex);
            }
        }
    }

    public void attributeSet(AttributeChangeEvent event) {
        String name = event.getName();
        String value = event.getNewValue();
        Component c = uiComponent;
        if (name == AttributeNames.X) {
            c.setLocation(AttributeConverter.toInteger(value), c.getY());
        } else if (name == AttributeNames.Y) {
            c.setLocation(c.getX(), AttributeConverter.toInteger(value));
        } else if (name == AttributeNames.WIDTH) {
            c.setSize(AttributeConverter.toInteger(value), c.getHeight());
        } else if (name == AttributeNames.HEIGHT) {
            c.setSize(c.getWidth(), AttributeConverter.toInteger(value));
        } else if (name == SRC_ATTR) {
            getSession().getDocumentUpdater().load(getElement(), value);
        }
    }

    public void onChildAdded(StructureChangeEvent event) {
        if (!(event.getChange() instanceof Element)) return;
        Element child = (Element) event.getChange();
        PanelBridge bridge = getSession().createBridge(child);
        if (bridge == null) return;
        bridge.setSession(getSession());
        child.addAttributeChangeListener(bridge);
        bridge.setElement(child);
        bridge.init();
        Object constraint = getLayoutBridge() == null ? null : getLayoutBridge().getConstraintForChild(bridge);
        uiComponent.add(bridge.getUiComponent(), constraint);
    }

    public void onChildRemoved(StructureChangeEvent event) {
        afterChildRemoved(event);
    }

    /** Unloads the removed child's bridge and takes its component away. */
    protected void afterChildRemoved(StructureChangeEvent event) {
        if (!(event.getChange() instanceof Element)) return;
        PanelBridge bridge = getUiContentHandler().getHandler((Element) event.getChange());
        if (bridge == null) return;
        bridge.unload();
        uiComponent.remove(bridge.getUiComponent());
        uiComponent.repaint();
    }

    public void unload() {
        getElement().removeStructureChangeListener(this);
        getUiContentHandler().remove(this);
        super.unload();
    }
}
