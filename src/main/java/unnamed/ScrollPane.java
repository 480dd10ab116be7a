package unnamed;

import com.obnonor.client.ClientContext;

/** A pane that scrolls its view. */
public class ScrollPane extends ov {
    public ScrollPane(ClientContext clientContext) {
        super(clientContext);
    }
}
