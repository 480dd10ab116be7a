package com.obnonor.xml.events;

import com.obnonor.xml.Element;

/** A child added or removed; type 0 for an Element child, 1 for a String child. */
public class StructureChangeEvent {
    private final Element source;
    /**
     * The added or removed child itself: an Element or a String, as the type tells.
     */
    private final Object change;
    private final int type;

    public StructureChangeEvent(Element source, Object change, int type) {
        this.source = source;
        this.change = change;
        this.type = type;
    }

    public Element getSourceElement() {
        return source;
    }

    public Object getChange() {
        return change;
    }

    public int getType() {
        return type;
    }
}
