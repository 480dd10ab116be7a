package unnamed;

import com.obnonor.client.ClientContext;

/** The outline drawn while a window is dragged. */
public class ql extends ov {
    /**
     * Adds no state. Its context has role UNKNOWN and the default name "Drag Outline".
     */
    public ql(ClientContext clientContext) {
        super(clientContext);
    }
}
