package unnamed;

import com.obnonor.client.ClientContext;

/** A splitter: the bar between two resizable panes. */
public class ol extends ov {
    /**
     * Adds no state of its own. The accessibility factory gives it the SPLIT_PANE role.
     */
    public ol(ClientContext clientContext) {
        super(clientContext);
    }
}
