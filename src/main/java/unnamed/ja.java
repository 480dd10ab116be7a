package unnamed;

import com.obnonor.client.ClientContext;

/** The component of a panel element. */
public class ja extends PanelComponent {
    public ja(ClientContext clientContext) {
        super(clientContext);
    }
}
