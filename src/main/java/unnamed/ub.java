package unnamed;

import com.obnonor.client.ClientContext;

/** The toolkit's scroll pane. */
public class ub extends ScrollPane {
    /**
     * Adds no state of its own. The accessibility factory gives it the SCROLL_PANE role.
     */
    public ub(ClientContext clientContext) {
        super(clientContext);
    }
}
