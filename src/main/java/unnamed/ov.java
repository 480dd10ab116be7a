package unnamed;

import com.obnonor.client.ClientContext;

/**
 * The plain pane that the toolkit's other components build on.
 */
public class ov extends BaseContainer {
    public ov(ClientContext clientContext) {
        super(clientContext);
    }
}
