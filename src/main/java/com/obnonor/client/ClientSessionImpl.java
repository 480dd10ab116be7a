package com.obnonor.client;

import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.bridges.svg.EllipseBridge;
import com.obnonor.client.bridges.svg.LineBridge;
import com.obnonor.client.bridges.svg.PathBridge;
import com.obnonor.client.bridges.svg.PolylineBridge;
import com.obnonor.client.bridges.svg.RectBridge;
import com.obnonor.client.bridges.svg.SvgBridge;
import com.obnonor.client.bridges.svg.TextBridge;
import com.obnonor.client.containers.ContextContainerManager;
import com.obnonor.client.netservice.HttpResponse;
import com.obnonor.xml.Document;
import com.obnonor.xml.Element;
import com.obnonor.xml.ParserException;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One client session: the UI document, its bridges, and the loading of documents into it.
 */
public class ClientSessionImpl {
    private final String documentBase;
    private final Document uiDocument = new Document();
    private final ClientContext uiContext = new ClientContext(this);
    private final UiContentHandler uiContentHandler = new UiContentHandler();
    private final DocumentUpdater documentUpdater = new DocumentUpdater(this);
    private final DocumentCache documentCache = new DocumentCache();
    private final ContextContainerManager contextContainerManager = new ContextContainerManager();
    private final Hashtable threadUrls = new Hashtable();
    /** The tag table: element name to bridge class. */
    private final Hashtable bridgeClasses = new Hashtable();

    public ClientSessionImpl(String documentBase) {
        this.documentBase = documentBase;
        bridgeClasses.put("panel", PanelBridge.class);
        bridgeClasses.put("svg", SvgBridge.class);
        bridgeClasses.put("g", SvgBridge.class);
        bridgeClasses.put("rect", RectBridge.class);
        bridgeClasses.put("line", LineBridge.class);
        bridgeClasses.put("ellipse", EllipseBridge.class);
        bridgeClasses.put("circle", EllipseBridge.class);
        bridgeClasses.put("polyline", PolylineBridge.class);
        bridgeClasses.put("polygon", PolylineBridge.class);
        bridgeClasses.put("path", PathBridge.class);
        bridgeClasses.put("text", TextBridge.class);
    }

    /** Reads a document's bytes into Elements. */
    public Document parseDocument(HttpResponse response, final boolean ignoreWhitespace, boolean internNames)
        throws ParserException {
        final Document document = new Document();
        final Stack open = new Stack();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new ByteArrayInputStream(response.getContent()), new DefaultHandler() {
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    Element element = new Element(localName.length() > 0 ? localName : qName);
                    for (int i = 0; i < attributes.getLength(); i++) {
                        element.setAttribute(attributes.getQName(i), attributes.getValue(i));
                    }
                    if (open.isEmpty()) document.setRootElement(element);
                    else ((Element) open.peek()).appendChild(element);
                    open.push(element);
                }

                public void endElement(String uri, String localName, String qName) {
                    open.pop();
                }

                public void characters(char[] ch, int start, int length) {
                    String text = new String(ch, start, length);
                    if (open.isEmpty() || (ignoreWhitespace && text.trim().length() == 0)) return;
                    ((Element) open.peek()).appendChild(text);
                }
            });
        } catch (Exception e) {
            throw new ParserException("cannot parse document: " + e.getMessage(), e);
        }
        return document;
    }

    public void handleException(int code, Exception exception) {
        System.err.println("error " + code + ": " + exception.getMessage());
    }

    /** Relative URLs met on this thread resolve against url until the thread is unregistered. */
    public void registerThread(Thread thread, String url) {
        threadUrls.put(thread, url);
    }

    public void unregisterThread(Thread thread) {
        threadUrls.remove(thread);
    }

    public String resolveUrl(String url) {
        String base = (String) threadUrls.get(Thread.currentThread());
        try {
            return new URL(new URL(base != null ? base : documentBase), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** Makes the bridge of the element's tag; an unknown tag is reported and gets none. */
    public PanelBridge createBridge(Element element) {
        Class bridgeClass = (Class) bridgeClasses.get(element.getLocalName());
        try {
            if (bridgeClass != null) return (PanelBridge) bridgeClass.newInstance();
            handleException(7, new Exception("unknown tag <" + element.getLocalName() + ">"));
        } catch (Exception e) {
            handleException(7, e);
        }
        return null;
    }

    public ClientContext getUiContext() {
        return uiContext;
    }

    public Document getUiDocument() {
        return uiDocument;
    }

    public UiContentHandler getUiContentHandler() {
        return uiContentHandler;
    }

    public DocumentUpdater getDocumentUpdater() {
        return documentUpdater;
    }

    public DocumentCache getDocumentCache() {
        return documentCache;
    }

    public ContextContainerManager getContextContainerManager() {
        return contextContainerManager;
    }
}
