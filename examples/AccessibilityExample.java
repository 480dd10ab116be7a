/*
 * Builds the components held in desktop, menuBar, menu, combo and dialog, all sharing one
 * session's UI context, and puts the last three into desktop's content pane. It prints the
 * accessible tree and hooks print listeners onto menu, combo and combo's popup. It then drives
 * them with synthetic mouse and focus events, accessible value and action calls and a direct row
 * selection, printing a component's tree after the steps. Listener lines show up between the "=="
 * headings, as the components fire their property changes.
 */
import com.obnonor.client.ClientContext;
import com.obnonor.client.ClientSessionImpl;
import com.obnonor.client.component.accessible.AccessibleNCombobox;

import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

import unnamed.TableRow;
import unnamed.bl;
import unnamed.cl;
import unnamed.hv;
import unnamed.oi;
import unnamed.tv;
import unnamed.yl;

/**
 * Does the assistive technology's part: builds a few toolkit components, walks their accessible
 * contexts and prints what it reads and the property changes it hears.
 * Run: mvn -q -B package && java -cp target/classes examples/AccessibilityExample.java
 */
public class AccessibilityExample {
    /**
     * Everything runs on one thread in a fixed order, because each print shows the state left by
     * the calls before it.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // The document base "." is not a URL, so resolveUrl returns relative URLs unchanged on
        // unregistered threads; every component below gets the session's single context object.
        ClientContext context = new ClientSessionImpl(".").getUiContext();
        yl desktop = new yl(context);
        tv menuBar = new tv(context, true);
        bl menu = new bl(context, 0);
        menu.setText("File");
        // Items are added to menu's popup in array order, so Open comes before Save.
        for (String text : new String[] {"Open", "Save"}) {
            hv item = new hv(context, 6);
            item.setText(text);
            menu.getPopupMenu().add(item);
        }
        menuBar.add(menu);
        cl combo = new cl(context, false);
        // green is kept so that the selection step further down can add this very row object; red
        // is added first, making green the root row's second child.
        TableRow green = new TableRow("green");
        combo.getTable().getRootRow().addChild(new TableRow("red"));
        combo.getTable().getRootRow().addChild(green);
        oi dialog = new oi(context, "Settings", false, true, true);
        desktop.getContentPane().add(menuBar);
        desktop.getContentPane().add(combo);
        desktop.getContentPane().add(dialog);

        System.out.println("== the accessible tree");
        print(desktop, "");
        listen(menu);
        listen(combo);
        listen(combo.getPopup());

        System.out.println("== press the menu, release it: the click opens its popup");
        // The MouseEvent arguments are time 0, no modifiers, point (1, 1), click count 1 and not a
        // popup trigger; all three events use the same values.
        menu.dispatchEvent(new MouseEvent(menu, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        // Printed between press and release, to show the states the press alone leaves.
        print(menu, "");
        menu.dispatchEvent(new MouseEvent(menu, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        // The click follows the release, in the order the toolkit delivers them.
        menu.dispatchEvent(new MouseEvent(menu, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        print(menu, "");
        System.out.println("== check the menu through its accessible value, then uncheck it");
        // The value is set and read back through the same AccessibleValue; setting 0 afterwards
        // leaves the menu unchecked again.
        menu.getAccessibleContext().getAccessibleValue().setCurrentAccessibleValue(1);
        System.out.println("value " + menu.getAccessibleContext().getAccessibleValue().getCurrentAccessibleValue());
        menu.getAccessibleContext().getAccessibleValue().setCurrentAccessibleValue(0);

        System.out.println("== the combo box gains the focus, its popup opens, green is selected");
        // focusGained is called directly rather than dispatched, so it runs at once on this
        // thread.
        combo.focusGained(new FocusEvent(combo, FocusEvent.FOCUS_GAINED));
        AccessibleContext comboContext = combo.getAccessibleContext();
        // The description is printed before the action is performed, so the output shows what
        // doAccessibleAction(0) stands for.
        System.out.println("action 0 \"" + comboContext.getAccessibleAction().getAccessibleActionDescription(0) + "\"");
        comboContext.getAccessibleAction().doAccessibleAction(0);
        // The selection changes on the table's row vector itself, and the following call passes
        // that change to the combo's accessible context by hand before the tree is printed.
        combo.getTable().getSelectedRows().addElement(green);
        ((AccessibleNCombobox) comboContext).updateActiveDescendant();
        print(combo, "");
        // The popup's shown event comes through the AWT event queue.
        EventQueue.invokeAndWait(new Runnable() {
            // The body is empty: invokeAndWait returns only after every event queued before it has
            // been dispatched, so the popup's listener output appears before main ends.
            public void run() {
            }
        });
    }

    /**
     * Prints depth first, one node per line with role, name and state set, and children below
     * their parent indented two more spaces, in getAccessibleChild order.
     */
    static void print(Accessible accessible, String indent) {
        AccessibleContext context = accessible.getAccessibleContext();
        System.out.println(indent + describe(accessible) + " [" + context.getAccessibleStateSet() + "]");
        for (int i = 0; i < context.getAccessibleChildrenCount(); i++) {
            print(context.getAccessibleChild(i), indent + "  ");
        }
    }

    /**
     * Takes any object, because property change values may be Accessibles, contexts, other values
     * or null; an Accessible is swapped for its context, and anything that is not a context, null
     * included, prints through String.valueOf.
     */
    static String describe(Object value) {
        if (value instanceof Accessible) {
            value = ((Accessible) value).getAccessibleContext();
        }
        if (!(value instanceof AccessibleContext)) {
            return String.valueOf(value);
        }
        AccessibleContext context = (AccessibleContext) value;
        return context.getAccessibleRole().toDisplayString() + " \"" + context.getAccessibleName() + "\"";
    }

    /** Prints each property change; a cell's change comes as its own event, with the cell as source. */
    static void listen(Accessible accessible) {
        // Old and new values go through describe, so a context prints as its role and quoted name.
        accessible.getAccessibleContext().addPropertyChangeListener(e -> System.out.println("  heard from "
            + describe(e.getSource()) + ": " + e.getPropertyName() + " " + describe(e.getOldValue()) + " -> "
            + describe(e.getNewValue())));
    }
}
