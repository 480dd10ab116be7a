package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A popup menu: its items are hv buttons; the one clicked last is the selected one. */
public class cv extends zl implements ActionListener {
    private int selectedIndex = -1;

    public cv(ClientContext clientContext) {
        super(clientContext);
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // AWT sends every add through addImpl, so each hv item hears its clicks reported to this
        // menu.
        if (comp instanceof hv) {
            ((hv) comp).addActionListener(this);
        }
    }

    /** The index of the item clicked last, -1 before any. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void actionPerformed(ActionEvent e) {
        Component[] items = getComponents();
        // Compares by identity, and the index counts all children, hv or not. A source that is not
        // a child leaves the selection as it was.
        for (int i = 0; i < items.length; i++) {
            if (items[i] == e.getSource()) {
                selectedIndex = i;
            }
        }
    }
}
