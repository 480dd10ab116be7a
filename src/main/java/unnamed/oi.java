package unnamed;

import com.obnonor.client.ClientContext;

/** A dialog: a window that, when modal, blocks the others while it is open. */
public class oi extends vb {
    private final boolean modal;

    public oi(ClientContext clientContext, String title, boolean resizable, boolean centered, boolean modal) {
        super(clientContext, title, resizable, centered);
        // Shows in the accessible state set. A modal dialog reports MODAL; a modeless one reports
        // ACTIVE but not MODAL.
        this.modal = modal;
    }

    public boolean isModal() {
        return modal;
    }
}
