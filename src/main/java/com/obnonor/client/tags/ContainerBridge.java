package com.obnonor.client.tags;

/** A tag handler whose children may be placed by a layout bridge. */
public abstract class ContainerBridge extends AbstractTagImpl {
    private LayoutBridge layoutBridge;

    public void setLayoutBridge(LayoutBridge layoutBridge) {
        this.layoutBridge = layoutBridge;
    }

    public LayoutBridge getLayoutBridge() {
        // Null until setLayoutBridge is called.
        return layoutBridge;
    }
}
