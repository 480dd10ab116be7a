package com.obnonor.client.bridges;

import com.obnonor.client.ClientContext;
import com.obnonor.client.ClientEvent;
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
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AttributeNames;
import unnamed.UiComponent;
import unnamed.XmlNames;
import unnamed.ja;

/**
 * The bridge of a panel element, and the base of every element's bridge: it makes the element's
 * UI component, applies its attributes and builds a bridge for each child element.
 */
public class PanelBridge extends ContainerBridge implements StructureChangeListener {
    private static final String SRC_ATTR = "src";
    /** The styles, class.attribute=value, from styles.properties next to this class. */
    private static final Properties STYLES = new Properties();

    static {
        try {
            InputStream in = PanelBridge.class.getResourceAsStream("styles.properties");
            STYLES.load(in);
            in.close();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UiComponent uiComponent;

    /**
     * Subclasses override this to make their own component. init calls it only when no component
     * was set beforehand.
     */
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

    /**
     * Order matters. The component has to exist before register maps it. Attributes are applied
     * before the children, and existing children are replayed as add events so they get bridges
     * just like later ones.
     */
    public void init() {
        if (uiComponent == null) createUiComponent();
        getUiContentHandler().register(this);
        getElement().addStructureChangeListener(this);
        parseInitialAttributes(getElement());
        Vector children = getElement().getChildren();
        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            // The third argument is 0 for an element child and 1 otherwise. Text children are
            // ignored by onChildAdded anyway.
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
        // Names are compared by identity, so only interned names match, "src" included.
        if (name == AttributeNames.X) {
            // Setting x keeps the current y, and setting width keeps the current height, so the
            // attributes can arrive in any order.
            c.setLocation(AttributeConverter.toInteger(value), c.getY());
        } else if (name == AttributeNames.Y) {
            c.setLocation(c.getX(), AttributeConverter.toInteger(value));
        } else if (name == AttributeNames.WIDTH) {
            c.setSize(AttributeConverter.toInteger(value), c.getHeight());
        } else if (name == AttributeNames.HEIGHT) {
            c.setSize(c.getWidth(), AttributeConverter.toInteger(value));
        } else if (name == SRC_ATTR) {
            // The document at src is loaded into this element. A relative src resolves against the
            // thread's registered URL or the document base.
            getSession().getDocumentUpdater().load(getElement(), value);
        }
    }

    public void onChildAdded(StructureChangeEvent event) {
        if (!(event.getChange() instanceof Element)) return;
        Element child = (Element) event.getChange();
        PanelBridge bridge = getSession().createBridge(child);
        // An unknown tag is skipped, and none of its descendants gets a bridge either.
        if (bridge == null) return;
        bridge.setSession(getSession());
        child.addAttributeChangeListener(bridge);
        bridge.setElement(child);
        // The bridge is set up and initialised before it is added, so its component exists and its
        // attributes have been applied.
        bridge.init();
        Object constraint = getLayoutBridge() == null ? null : getLayoutBridge().getConstraintForChild(bridge);
        // Inserted at index 0, so the component order runs opposite to the element order.
        uiComponent.add(bridge.getUiComponent(), constraint, 0);
    }

    public void onChildRemoved(StructureChangeEvent event) {
        afterChildRemoved(event);
    }

    /**
     * Unloads the removed child's bridge and takes its component from the component holding it
     * (for a chart's series, the chart's canvas rather than the chart).
     */
    protected void afterChildRemoved(StructureChangeEvent event) {
        if (!(event.getChange() instanceof Element)) return;
        // Text children and elements without a bridge are ignored.
        PanelBridge bridge = getUiContentHandler().getHandler((Element) event.getChange());
        if (bridge == null) return;
        bridge.unload();
        Component child = bridge.getUiComponent();
        // The component is removed from its actual parent, which need not be this bridge's
        // component.
        if (child.getParent() != null) child.getParent().remove(child);
        uiComponent.repaint();
    }

    public void unload() {
        getElement().removeStructureChangeListener(this);
        getUiContentHandler().remove(this);
        super.unload();
    }

    /** The UI component of the element's bridge (null when it has none). */
    public UiComponent getPeer(Element element) {
        PanelBridge bridge = getUiContentHandler().getHandler(element);
        return bridge == null ? null : bridge.getUiComponent();
    }

    /** Sets child up on comp for a new element of that name, appended to parent when there is one. */
    protected void configureChildBridge(PanelBridge child, UiComponent comp, String elementName, Element parent) {
        // With a null parent, the new element stays detached from the document.
        Element element = new Element(elementName);
        if (parent != null) parent.appendChild(element);
        child.setSession(getSession());
        child.setUiComponent(comp);
        element.addAttributeChangeListener(child);
        child.setElement(element);
        child.init();
    }

    /**
     * When the element has the event attribute, its value is the handler URL: the handler's answer
     * to the event's parameters is loaded into the UI document's root element.
     */
    protected void fireEvent(String eventAttribute, ClientEvent event) {
        String url = getElement().getAttribute(eventAttribute);
        if (url == null) return;
        // For example, handler "h.xml" with parameters a=1 and b=x y loads "h.xml?a=1&b=x+y" into
        // the root element. No parameters gives "h.xml?".
        getSession().getDocumentUpdater().load(getUiDocument().getRootElement(), url + "?" + event.toQueryString());
    }

    /** "name classes": the class goes first, so the classes already given come after it. */
    public static String prependClassName(String classes, String name) {
        // ("b c", "a") gives "a b c". A null or empty classes gives just "a".
        return AttributeConverter.isEmptyOrNull(classes) ? name : name + " " + classes;
    }

    /** Delivers each attribute of each style class of the element that the element does not set itself. */
    protected void refreshStyles() {
        // Classes are applied left to right. When two classes set the same attribute, both values
        // are delivered and the later class wins. The order within one class is that of Properties
        // enumeration.
        String classes = getElement().getAttribute(XmlNames.STYLE_CLASS);
        if (classes == null) return;
        for (StringTokenizer st = new StringTokenizer(classes); st.hasMoreTokens();) {
            String prefix = st.nextToken() + ".";
            for (Enumeration keys = STYLES.propertyNames(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                if (!key.startsWith(prefix)) continue;
                // Interned so the identity comparisons in attributeSet can match.
                String name = key.substring(prefix.length()).intern();
                if (getElement().getAttribute(name) == null) {
                    attributeSet(new AttributeChangeEvent(getElement(), name, null, STYLES.getProperty(key)));
                }
            }
        }
    }
}
