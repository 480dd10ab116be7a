package unnamed;

import com.obnonor.client.ClientContext;

/** A plain panel without a frame. */
public class oa extends ov {
    /**
     * Adds no state of its own. The accessibility factory gives it the PANEL role.
     */
    public oa(ClientContext clientContext) {
        super(clientContext);
    }
}
