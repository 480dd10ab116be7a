/*
 * An internal window: a title bar carrying three buttons, above a white content panel. It listens
 * to its own buttons. Close hides it and takes it out of its parent; minimize and maximize flip
 * windowState and re-validate, and doLayout then shows or hides the content. The title bar gets
 * the full width and a fixed 20-pixel height, and the content gets the rest.
 */
package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An internal window: a title bar with minimize, maximize and close buttons above a content panel.
 * Window states: 1 minimized, 2 maximized, 3 restored.
 */
public class WindowComponent extends PanelComponent implements ActionListener {
    private static final int TITLE_HEIGHT = 20;

    private final BaseContainer titleBar;
    private final hv minimizeButton;
    private final hv maximizeButton;
    private final hv closeButton;
    private final PanelComponent contentPanel;
    private final boolean resizable;
    private final boolean centered;
    private int windowState = 3;

    public WindowComponent(ClientContext clientContext, String title, boolean resizable, boolean centered) {
        super(clientContext);
        this.resizable = resizable;
        this.centered = centered;
        titleBar = new BaseContainer(clientContext);
        titleBar.setText(title);
        titleBar.setBackgroundFill(new Color(0x00, 0x33, 0x99));
        titleBar.setForeground(Color.white);
        minimizeButton = addButton("_");
        maximizeButton = addButton("[]");
        closeButton = addButton("X");
        contentPanel = new PanelComponent(clientContext);
        contentPanel.setBackgroundFill(Color.white);
        add(titleBar);
        add(contentPanel);
    }

    private hv addButton(String text) {
        // Every title button is type 0 and reports its clicks back to this window.
        hv button = new hv(clientContext, 0);
        button.setText(text);
        button.addActionListener(this);
        titleBar.add(button);
        return button;
    }

    public void doLayout() {
        int width = getWidth();
        titleBar.setBounds(0, 0, width, TITLE_HEIGHT);
        hv[] buttons = {minimizeButton, maximizeButton, closeButton};
        for (int i = 0; i < buttons.length; i++) {
            // The buttons are right-aligned 20-pixel squares: a width of 300 puts minimize at 240,
            // maximize at 260 and close at 280.
            buttons[i].setBounds(width - (buttons.length - i) * TITLE_HEIGHT, 0, TITLE_HEIGHT, TITLE_HEIGHT);
        }
        // Clamped at zero, so a window shorter than its title bar gets an empty content panel
        // rather than a negative height.
        contentPanel.setBounds(0, TITLE_HEIGHT, width, Math.max(0, getHeight() - TITLE_HEIGHT));
        // Maximized lays out the same as restored here; only minimized hides the content.
        contentPanel.setVisible(windowState != 1);
    }

    /** Minimize and maximize toggle their state against restored; close hides the window. */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == closeButton) {
            setVisible(false);
            Container parent = getParent();
            if (parent != null) parent.remove(this);
            return;
        }
        // Any source other than close or minimize counts as maximize. Pressing the button for the
        // current state returns to restored: minimized plus minimize gives 3, and minimized plus
        // maximize gives 2.
        int state = e.getSource() == minimizeButton ? 1 : 2;
        windowState = windowState == state ? 3 : state;
        // Invalidating and then validating reruns doLayout at once, so the content's visibility
        // follows the new state.
        invalidate();
        validate();
        repaint();
    }

    public String getTitle() {
        return titleBar.getText();
    }

    public BaseComponent getTitleBar() {
        return titleBar;
    }

    public hv getCloseButton() {
        return closeButton;
    }

    public hv getMaximizeButton() {
        return maximizeButton;
    }

    public hv getMinimizeButton() {
        return minimizeButton;
    }

    public PanelComponent getContentPanel() {
        return contentPanel;
    }

    public boolean isResizable() {
        return resizable;
    }

    public boolean isCentered() {
        return centered;
    }

    public int getWindowState() {
        return windowState;
    }
}
