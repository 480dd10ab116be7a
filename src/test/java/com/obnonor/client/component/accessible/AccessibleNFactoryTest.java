/*
 * Checks that each toolkit component class gets the expected accessible role through
 * getAccessibleContext, that mode 0 of ka gets one AccessibleNTreeTable context that is kept, and
 * that the desktop's content pane carries its own name.
 */
package com.obnonor.client.component.accessible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnonor.client.ClientContext;
import com.obnonor.client.ClientSessionImpl;
import com.obnonor.client.component.accessible.treetable.AccessibleNTreeTable;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

import org.junit.Test;

import unnamed.*;

public class AccessibleNFactoryTest {
    private final ClientContext c = new ClientSessionImpl(".").getUiContext();

    @Test
    public void eachToolkitClassGetsItsRole() {
        ri root = new ri(c);
        yl desktop = new yl(c);
        // Component and role pairs are flattened into one array; ka's mode and tv's flag change
        // the role, and the anonymous zl subclass must still get POPUP_MENU.
        Object[] expected = {
            new ov(c), AccessibleRole.PANEL, root.getGlassPane(), AccessibleRole.GLASS_PANE,
            desktop.getContentPane(), AccessibleRole.PANEL, new hv(c, 0), AccessibleRole.PUSH_BUTTON,
            new hv(c, 6), AccessibleRole.MENU_ITEM, new bl(c, 0), AccessibleRole.MENU,
            new bl(c, 6), AccessibleRole.MENU_ITEM, new cl(c, false), AccessibleRole.COMBO_BOX,
            desktop, AccessibleRole.DESKTOP_PANE, root, AccessibleRole.PANEL,
            new oi(c, "o", true, true, false), AccessibleRole.DIALOG,
            new ai(c, "a", true, true, false), AccessibleRole.DIALOG, new ql(c), AccessibleRole.UNKNOWN,
            new ev(c), AccessibleRole.LAYERED_PANE, new zl(c), AccessibleRole.POPUP_MENU,
            new zl(c) { }, AccessibleRole.POPUP_MENU, new cv(c), AccessibleRole.POPUP_MENU,
            new hi(c), AccessibleRole.LABEL, new ji(c), AccessibleRole.SCROLL_BAR,
            new ub(c), AccessibleRole.SCROLL_PANE, new xv(c), AccessibleRole.SEPARATOR,
            new ol(c), AccessibleRole.SPLIT_PANE, new dl(c), AccessibleRole.PAGE_TAB_LIST,
            new kl(c), AccessibleRole.TEXT, new gi(c), AccessibleRole.TOGGLE_BUTTON,
            new tv(c, true), AccessibleRole.MENU_BAR, new tv(c, false), AccessibleRole.TOOL_BAR,
            new ka(c, 2), AccessibleRole.TABLE, new ka(c, 3), AccessibleRole.TREE,
            new ka(c, 4), AccessibleRole.LIST, new ml(c), AccessibleRole.PAGE_TAB,
            new nc(c), AccessibleRole.VIEWPORT, new vb(c, "v", true, true), AccessibleRole.WINDOW,
            new ja(c), AccessibleRole.PANEL, new oa(c), AccessibleRole.PANEL,
            new PanelComponent(c), AccessibleRole.PANEL,
        };
        // Steps two at a time, using the class name as the message so that a failure names the
        // component.
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i].getClass().getName(), expected[i + 1],
                ((ov) expected[i]).getAccessibleContext().getAccessibleRole());
        }
        // Mode 0 is none of 2, 3 or 4, so this table is a tree-table.
        ka treeTable = new ka(c, 0);
        assertTrue(treeTable.getAccessibleContext() instanceof AccessibleNTreeTable);
        // Both calls return the same object because ov keeps the context once it is made.
        assertSame(treeTable.getAccessibleContext(), treeTable.getAccessibleContext());
        // Although the content pane is a plain ov with role PANEL, it carries this name.
        assertEquals("Content Pane", desktop.getContentPane().getAccessibleContext().getAccessibleName());
    }
}
