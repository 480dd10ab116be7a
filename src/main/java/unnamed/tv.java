package unnamed;

import com.obnonor.client.ClientContext;

/** A toolbar; made as a menu bar it holds the menus of a window. */
public class tv extends ov {
    private final boolean menuBar;

    public tv(ClientContext clientContext, boolean menuBar) {
        super(clientContext);
        // Picks the accessible role: MENU_BAR when true, TOOL_BAR when false.
        this.menuBar = menuBar;
    }

    public boolean isMenuBar() {
        return menuBar;
    }
}
