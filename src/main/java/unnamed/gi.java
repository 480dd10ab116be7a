package unnamed;

import com.obnonor.client.ClientContext;

/** A toggle button: a button that stays pressed until it is clicked again. */
public class gi extends ov {
    public gi(ClientContext clientContext) {
        super(clientContext);
    }
}
