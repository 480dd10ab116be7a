package unnamed;

import com.obnonor.client.ClientContext;
import com.obnonor.client.component.accessible.AccessibleNCombobox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.accessibility.AccessibleContext;

/**
 * A combo box: a text field, and a popup holding a list-box table (mode 4) of the choices. When
 * its accessible context exists, that context hears of the popup and of the focus.
 */
public class cl extends ov implements FocusListener {
    private final boolean editable;
    private final kl textField;
    private final zl popup;
    private final ka table;

    public cl(ClientContext clientContext, boolean editable) {
        super(clientContext);
        this.editable = editable;
        textField = new kl(clientContext);
        // Both fill their parents: the field covers the combo box and the table covers the popup.
        textField.setFillParent(true);
        add(textField);
        table = new ka(clientContext, 4);
        table.setFillParent(true);
        popup = new zl(clientContext);
        popup.add(table);
        popup.setVisible(false);
        addFocusListener(this);
    }

    public boolean isEditable() {
        return editable;
    }

    public kl getTextField() {
        return textField;
    }

    public zl getPopup() {
        return popup;
    }

    public ka getTable() {
        return table;
    }

    public boolean isPopupVisible() {
        return popup.isVisible();
    }

    /** Shows or hides the popup and fires the property "comboPopupVisible". */
    public void setPopupVisible(boolean visible) {
        boolean old = popup.isVisible();
        popup.setVisible(visible);
        // firePropertyChange skips equal old and new values, so no event fires when the visibility
        // did not change.
        firePropertyChange("comboPopupVisible", old, visible);
    }

    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            // Registers the context for popup changes only while the field is still null. The cast
            // requires an AccessibleNCombobox from the superclass.
            addPropertyChangeListener("comboPopupVisible", (AccessibleNCombobox) super.getAccessibleContext());
        }
        return accessibleContext;
    }

    public void focusGained(FocusEvent e) {
        // Nothing is told until the accessible context exists; focus changes before then are not
        // passed on.
        if (accessibleContext != null) {
            ((AccessibleNCombobox) accessibleContext).activeGained(new ActivationEvent(this));
        }
    }

    public void focusLost(FocusEvent e) {
        if (accessibleContext != null) {
            ((AccessibleNCombobox) accessibleContext).activeLost(new ActivationEvent(this));
        }
    }
}
