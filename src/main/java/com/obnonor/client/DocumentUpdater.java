/*
 * load first looks for a cached document under the element's id attribute and applies it at once.
 * Otherwise it queues the element with its resolved URL and starts a retrieval only if the queue
 * was empty. loadNext hands the head of the queue to NetService with a DocumentLoadListener, and
 * applyDocument attaches a loaded document and revalidates the whole window.
 */
package com.obnonor.client;

import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.netservice.NetService;
import com.obnonor.xml.Document;
import com.obnonor.xml.Element;

import java.awt.Component;
import java.util.Vector;

/**
 * Loads documents into elements one after another. Index 0 of the two pending queues is the load
 * in flight; the element vector is the lock of both.
 */
public class DocumentUpdater {
    private final ClientSessionImpl session;
    private final Vector pendingElements = new Vector();
    private final Vector pendingSources = new Vector();

    public DocumentUpdater(ClientSessionImpl session) {
        this.session = session;
    }

    public static String getCacheKeyAttribute() {
        return "id";
    }

    public Vector getPendingElements() {
        return pendingElements;
    }

    public Vector getPendingSources() {
        return pendingSources;
    }

    public void load(Element element, String source) {
        // The URL is resolved now, on the calling thread, so that thread's registered base
        // applies, not the base of whichever thread later starts the retrieval.
        String url = session.resolveUrl(source);
        String key = element.getAttribute(getCacheKeyAttribute());
        // An element without an id is never looked up in the cache.
        Document cached = key == null ? null : session.getDocumentCache().getDocument(key);
        if (cached != null) {
            applyDocument(element, cached);
            return;
        }
        synchronized (pendingElements) {
            pendingElements.addElement(element);
            pendingSources.addElement(url);
            // A size of 1 means the queue was idle; otherwise the head is still loading and this
            // entry waits behind it.
            if (pendingElements.size() == 1) loadNext();
        }
    }

    public void loadNext() {
        synchronized (pendingElements) {
            if (pendingElements.isEmpty()) return;
            Element element = (Element) pendingElements.elementAt(0);
            String source = (String) pendingSources.elementAt(0);
            // Only elements with an id are flagged cacheable for the listener.
            boolean cacheable = element.getAttribute(getCacheKeyAttribute()) != null;
            NetService.retrieveAsynchronously(source,
                new DocumentLoadListener(session, cacheable, element, source, this));
        }
    }

    /** Appends the document's root element to the element, then lays out and repaints the UI. */
    public void applyDocument(Element element, Document document) {
        Document ui = session.getUiDocument();
        synchronized (ui.getDomSynchronizationObject()) {
            // The document's root is appended after the element's existing children rather than
            // replacing them, while holding the UI document's lock.
            element.appendChild(document.getRootElement());
        }
        PanelBridge root = session.getUiContentHandler().getHandler(ui.getRootElement());
        // Until the UI root has a registered bridge there is nothing to lay out.
        if (root == null) return;
        Component top = root.getUiComponent();
        while (top.getParent() != null) top = top.getParent();
        top.validate();
        top.repaint();
    }
}
