package unnamed;

import com.obnonor.client.ClientContext;
import com.obnonor.client.component.accessible.AccessibleNFactory;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * The plain pane that the toolkit's other components build on. Its accessible context is made
 * once, by AccessibleNFactory, and kept in AWT's accessibleContext field.
 */
public class ov extends BaseContainer implements Accessible {
    public ov(ClientContext clientContext) {
        super(clientContext);
    }

    public AccessibleContext getAccessibleContext() {
        // Made on the first request and reused afterwards. Every call returns the same context, so
        // listeners added to it stay attached.
        if (accessibleContext == null) {
            accessibleContext = AccessibleNFactory.createAccessibleComponent(this);
        }
        return accessibleContext;
    }
}
