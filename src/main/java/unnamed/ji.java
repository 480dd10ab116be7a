package unnamed;

import com.obnonor.client.ClientContext;

/** A scrollbar. */
public class ji extends ov {
    public ji(ClientContext clientContext) {
        super(clientContext);
    }
}
