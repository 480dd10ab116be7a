/*
 * Keeps bridges in two Hashtables, one by element and one by UI component; register and remove
 * change both together, and a bridge without a component goes only into the element table. A
 * lookup of anything not registered gives null.
 */
package com.obnonor.client;

import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.tags.AbstractTagImpl;
import com.obnonor.xml.Element;

import java.util.Hashtable;

/** Finds the bridge of an element, and of a UI component. */
public class UiContentHandler {
    private final Hashtable byElement = new Hashtable();
    private final Hashtable byPeer = new Hashtable();

    public void register(PanelBridge bridge) {
        byElement.put(bridge.getElement(), bridge);
        if (bridge.getUiComponent() != null) byPeer.put(bridge.getUiComponent(), bridge);
    }

    public void remove(PanelBridge bridge) {
        byElement.remove(bridge.getElement());
        if (bridge.getUiComponent() != null) byPeer.remove(bridge.getUiComponent());
    }

    public PanelBridge getHandler(Element element) {
        return (PanelBridge) byElement.get(element);
    }

    public AbstractTagImpl getHandlerForPeer(Object peer) {
        return (AbstractTagImpl) byPeer.get(peer);
    }
}
