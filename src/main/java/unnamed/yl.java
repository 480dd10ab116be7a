package unnamed;

import com.obnonor.client.ClientContext;

/** A desktop pane: the windows of the client lie on its content pane. */
public class yl extends ov {
    private final ov contentPane;

    public yl(ClientContext clientContext) {
        super(clientContext);
        contentPane = new ov(clientContext);
        // Fills the desktop. Its accessible role is PANEL and its name is "Content Pane".
        contentPane.setFillParent(true);
        add(contentPane);
    }

    public ov getContentPane() {
        return contentPane;
    }
}
