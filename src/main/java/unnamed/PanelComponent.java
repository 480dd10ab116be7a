package unnamed;

import com.obnonor.client.ClientContext;

/** A pane that a document element can stand for. */
public class PanelComponent extends ov {
    public PanelComponent(ClientContext clientContext) {
        // No state of its own; ja and WindowComponent build on it.
        super(clientContext);
    }
}
