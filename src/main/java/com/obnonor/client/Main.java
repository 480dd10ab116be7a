/*
 * Requires exactly one argument and turns a plain path into a file URI. That URL serves both as
 * the session's document base and as the first document to load. It wraps a ja root in a frame,
 * binds a ui root element to it through bindRoot, shows the frame and only then starts loading
 * into that element.
 */
package com.obnonor.client;

import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.xml.Element;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import unnamed.ja;

/**
 * The start: shows the UI document at the file or URL given as the only argument.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar client.jar <file-or-URL of a UI document>");
            System.exit(2);
        }
        String url = args[0].matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? args[0] : new File(args[0]).toURI().toString();
        ClientSessionImpl session = new ClientSessionImpl(url);

        Frame frame = new Frame(url);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the frame ends the whole program.
                System.exit(0);
            }
        });
        ja root = new ja(session.getUiContext());
        frame.add(root);

        PanelBridge bridge = bindRoot(session, root);

        frame.setSize(800, 600);
        frame.setVisible(true);
        session.getDocumentUpdater().load(bridge.getElement(), url);
    }

    /** Makes the root element <ui> of the session's UI document, bound to a PanelBridge over root. */
    public static PanelBridge bindRoot(ClientSessionImpl session, ja root) {
        Element rootElement = new Element("ui");
        session.getUiDocument().setRootElement(rootElement);
        PanelBridge bridge = new PanelBridge();
        bridge.setSession(session);
        bridge.setUiComponent(root);
        // The bridge listens to the element before init replays the element's attributes. init
        // also registers the bridge with the content handler, which is where applyDocument looks
        // up the root bridge.
        rootElement.addAttributeChangeListener(bridge);
        bridge.setElement(rootElement);
        bridge.init();
        return bridge;
    }
}
