package unnamed;

import com.obnonor.client.ClientContext;

/** A root pane: its glass pane lies over everything else in it. */
public class ri extends ov {
    private final ov glassPane;

    public ri(ClientContext clientContext) {
        super(clientContext);
        glassPane = new ov(clientContext);
        // Sized to fill the whole root pane so that it covers it. Its accessible role is
        // GLASS_PANE.
        glassPane.setFillParent(true);
        add(glassPane);
    }

    public ov getGlassPane() {
        return glassPane;
    }
}
