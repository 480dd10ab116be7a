package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A menu: a button that opens its popup menu when it is clicked. Its state bits: 2 pressed (while
 * the mouse button is down on it), 0x40 checked. Each change of them is told to the StateListeners.
 */
public class bl extends hv {
    private final cv popupMenu;
    private final Vector stateListeners = new Vector();
    private int state;

    public bl(ClientContext clientContext, int buttonType) {
        super(clientContext, buttonType);
        popupMenu = new cv(clientContext);
        popupMenu.setVisible(false);
    }

    public int getState() {
        return state;
    }

    public void setSelectedState(boolean selected) {
        // Only the 0x40 bit changes; the pressed bit 2 is kept.
        setState(selected ? state | 0x40 : state & ~0x40);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.addElement(listener);
    }

    public boolean isPopupMenuVisible() {
        return popupMenu.isVisible();
    }

    public cv getPopupMenu() {
        return popupMenu;
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // The pressed bit is set on press and cleared on release, and the listeners hear of
            // each.
            setState(state | 2);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            setState(state & ~2);
        } else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
            // A click toggles the popup; it starts hidden, so the first click shows it.
            popupMenu.setVisible(!popupMenu.isVisible());
        }
        // The superclass runs last, so hv's ActionListeners hear of the click after the popup has
        // toggled.
        super.processMouseEvent(e);
    }

    private void setState(int newState) {
        // Listeners are told on every call, even when the bits did not change.
        state = newState;
        for (int i = 0; i < stateListeners.size(); i++) {
            ((StateListener) stateListeners.elementAt(i)).stateChanged(this, state);
        }
    }
}
