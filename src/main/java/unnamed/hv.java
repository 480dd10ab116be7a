/*
 * A button that turns each mouse click into an ActionEvent, with its text as the command. The
 * event goes to listeners chained with AWTEventMulticaster, and only while the button is enabled.
 * Its type is fixed at construction.
 */
package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * The toolkit's button. Its type is fixed when it is made (6 = menu item); a click fires its
 * ActionListeners.
 */
public class hv extends ov {
    private final int buttonType;
    private ActionListener actionListener;

    public hv(ClientContext clientContext, int buttonType) {
        super(clientContext);
        this.buttonType = buttonType;
        // Needed so that processMouseEvent runs even when no MouseListener is registered.
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
    }

    public int getButtonType() {
        return buttonType;
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    protected void processMouseEvent(MouseEvent e) {
        // Mouse listeners are told before the action fires.
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled() && actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
        }
    }
}
