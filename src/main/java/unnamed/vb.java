/*
 * Gives the toolkit its window type, passing title, resizability and centring straight through.
 */
package unnamed;

import com.obnonor.client.ClientContext;

/** The toolkit's window. */
public class vb extends WindowComponent {
    public vb(ClientContext clientContext, String title, boolean resizable, boolean centered) {
        super(clientContext, title, resizable, centered);
    }
}
