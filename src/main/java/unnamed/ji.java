/*
 * A scrollbar that maps an extent of size maximum, of which visible units show, onto a track as
 * long as its width or height. setValues clamps the value without telling anyone. A drag goes
 * through setValue, which fires the listeners only when the clamped value actually changes. A
 * press inside the thumb records the grab offset, and dragging keeps that offset under the mouse
 * until release.
 */
package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * The toolkit's scrollbar: a thumb on a track stands for the visible part of an extent. Dragging
 * the thumb changes the value and tells the ActionListeners.
 */
public class ji extends ov {
    public static final int HORIZONTAL = Adjustable.HORIZONTAL;
    public static final int VERTICAL = Adjustable.VERTICAL;

    private int orientation;
    private int value;
    private int visible;
    private int maximum;
    private int grab = -1;
    private ActionListener actionListener;

    /** A horizontal scrollbar until setOrientation turns it. */
    public ji(ClientContext clientContext) {
        super(clientContext);
        setBackgroundFill(new Color(0xe4e4e4));
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        repaint();
    }

    public int getValue() {
        return value;
    }

    /** Sets the extent without telling the listeners; the value is kept within it. */
    public void setValues(int value, int visible, int maximum) {
        this.visible = visible;
        this.maximum = maximum;
        // Keeps the value within 0 to maximum − visible: value 500, visible 100 and maximum 400
        // give 300. When visible exceeds maximum, the value becomes 0.
        this.value = Math.max(0, Math.min(value, maximum - visible));
        repaint();
    }

    private void setValue(int value) {
        int old = this.value;
        setValues(value, visible, maximum);
        if (this.value != old && actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        }
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    private int track() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    private int thumbStart() {
        // Long arithmetic avoids int overflow. Track 200, value 100 and maximum 400 start the
        // thumb at 50.
        return maximum <= 0 ? 0 : (int) ((long) track() * value / maximum);
    }

    private int thumbLength() {
        // At least 8 pixels, so a large extent still leaves a thumb to grab. Track 200, visible
        // 100 and maximum 400 give 50.
        return maximum <= 0 ? track() : Math.max(8, (int) ((long) track() * visible / maximum));
    }

    protected void paintShape(Graphics g) {
        g.setColor(Color.gray);
        if (orientation == HORIZONTAL) g.fillRect(thumbStart(), 2, thumbLength(), getHeight() - 4);
        else g.fillRect(2, thumbStart(), getWidth() - 4, thumbLength());
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        int at = orientation == HORIZONTAL ? e.getX() : e.getY();
        if (e.getID() == MouseEvent.MOUSE_PRESSED && at >= thumbStart() && at <= thumbStart() + thumbLength()) {
            grab = at - thumbStart();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            grab = -1;
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && grab >= 0 && track() > 0) {
            int at = orientation == HORIZONTAL ? e.getX() : e.getY();
            // The inverse of thumbStart: track 200, maximum 400, the mouse at 90 and a grab offset
            // of 15 give a value of 150.
            setValue((int) ((long) (at - grab) * maximum / track()));
        }
    }
}
