package unnamed;

import com.obnonor.client.ClientContext;

/**
 * A component that lays its children out with BaseLayout.
 */
public class BaseContainer extends BaseComponent {
    public BaseContainer(ClientContext clientContext) {
        super(clientContext);
        // BaseLayout keeps each child's own bounds and stretches only the fill-parent ones.
        setLayout(new BaseLayout());
    }
}
