package unnamed;

import com.obnonor.client.ClientContext;

/** A dialog window of the client's window manager. */
public class ai extends oi {
    public ai(ClientContext clientContext, String title, boolean resizable, boolean centered, boolean modal) {
        // Passes every option, modal included, straight to the superclass.
        super(clientContext, title, resizable, centered, modal);
    }
}
