package unnamed;

import com.obnonor.client.ClientContext;

/** A tabbed pane: holds the tabs and the page of the selected one. */
public class dl extends ov {
    public dl(ClientContext clientContext) {
        super(clientContext);
    }
}
