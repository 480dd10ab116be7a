package com.obnonor.client.tags;

import java.awt.LayoutManager;

/** Holds a container's layout manager and gives the constraint for each child. */
public class LayoutBridge extends AbstractTagImpl {
    private LayoutManager layoutManager;

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public Object getConstraintForChild(ContainerBridge child) {
        // Null by default, which Container.add(Component, Object) takes as no constraint;
        // subclasses override it to give one.
        return null;
    }
}
