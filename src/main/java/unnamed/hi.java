package unnamed;

import com.obnonor.client.ClientContext;

/** A rich label: a text drawn with styles. */
public class hi extends ov {
    public hi(ClientContext clientContext) {
        super(clientContext);
    }
}
