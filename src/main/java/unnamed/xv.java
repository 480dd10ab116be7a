package unnamed;

import com.obnonor.client.ClientContext;

/** A separator line between items. */
public class xv extends ov {
    /**
     * Adds no state of its own. The accessibility factory gives it the SEPARATOR role.
     */
    public xv(ClientContext clientContext) {
        super(clientContext);
    }
}
