package unnamed;

import com.obnonor.client.ClientContext;

/** A tab of a tabbed pane. */
public class ml extends ov {
    /**
     * Adds no state of its own. The accessibility factory gives it the PAGE_TAB role.
     */
    public ml(ClientContext clientContext) {
        super(clientContext);
    }
}
