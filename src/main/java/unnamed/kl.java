package unnamed;

import com.obnonor.client.ClientContext;

/** A text field: one line of editable text. */
public class kl extends ov {
    /**
     * Adds no state of its own. The accessibility factory gives it the TEXT role.
     */
    public kl(ClientContext clientContext) {
        super(clientContext);
    }
}
