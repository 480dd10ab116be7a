package unnamed;

import com.obnonor.client.ClientContext;

/** A layered pane: its children are stacked in layers. */
public class ev extends ov {
    public ev(ClientContext clientContext) {
        super(clientContext);
    }
}
