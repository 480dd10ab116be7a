package unnamed;

import com.obnonor.client.ClientContext;

/** A popup: a pane shown above the others while it is open. */
public class zl extends ov {
    /**
     * Adds no state. Subclasses, even anonymous ones, also get the POPUP_MENU role.
     */
    public zl(ClientContext clientContext) {
        super(clientContext);
    }
}
