package unnamed;

import com.obnonor.client.ClientContext;

/** A viewport: the visible part of a scrolled view. */
public class nc extends ov {
    /**
     * Adds no state of its own. The accessibility factory gives it the VIEWPORT role.
     */
    public nc(ClientContext clientContext) {
        super(clientContext);
    }
}
