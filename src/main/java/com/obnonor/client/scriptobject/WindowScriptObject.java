/*
 * Exposes a window component to scripts. Getters report the title, the title bar state and colors,
 * the resize and center flags, the content panel and which title bar buttons exist and show. The
 * minimize, maximize, restore and close actions do not change the window directly: they fire
 * clicks on its own buttons, and the size actions pick the button from the window's numeric state.
 * Colors and the content panel come back wrapped by ScriptObjectManager, or null when absent. All
 * access goes through getWindow, which casts the wrapped component.
 */
package com.obnonor.client.scriptobject;

import java.awt.Color;
import java.awt.Component;

import unnamed.PanelComponent;
import unnamed.WindowComponent;

public class WindowScriptObject extends PanelScriptObject {
	/**
	 * Package-private, so only code in this package can build one; getWindow needs the wrapped
	 * object to be a WindowComponent.
	 */
	WindowScriptObject(Object obj) {
		super(obj);
	}

	public boolean isTitleBarShowing() {
		return getWindow().getTitleBar().isVisible();
	}

	public String getTitle() {
		return getWindow().getTitle();
	}

	/**
	 * Returns a script-object wrapper around the title bar background, or null when there is none;
	 * the raw value is never returned.
	 */
	public Object getTitleBarBackgroundColor() {
		Object obj = null;
		Object background = getWindow().getTitleBar().getBackgroundColor();

		if (background != null) {
			obj = ScriptObjectManager.createScriptObject(background);
		}

		return obj;
	}

	public Object getTitleBarFontColor() {
		Object obj = null;
		Color color = getWindow().getTitleBar().getForeground();

		if (color != null) {
			obj = ScriptObjectManager.createScriptObject(color);
		}

		return obj;
	}

	public boolean isResizable() {
		return getWindow().isResizable();
	}

	public boolean isCentered() {
		return getWindow().isCentered();
	}

	/**
	 * True only while the close button exists and shows.
	 */
	public boolean isClosable() {
		boolean b = false;
		Component c = getWindow().getCloseButton();

		if ((c != null) && c.isVisible()) {
			b = true;
		}

		return b;
	}

	/**
	 * True only while the maximize button exists and shows.
	 */
	public boolean isMaximizable() {
		boolean b = false;
		Component c = getWindow().getMaximizeButton();

		if ((c != null) && c.isVisible()) {
			b = true;
		}

		return b;
	}

	/**
	 * True only while the minimize button exists and shows.
	 */
	public boolean isMinimizable() {
		boolean b = false;
		Component c = getWindow().getMinimizeButton();

		if ((c != null) && c.isVisible()) {
			b = true;
		}

		return b;
	}

	// Window states: 1 = minimized, 2 = maximized, 3 = restored
	public void minimizeWindow() {
		// States 2 and 3 share one click on the minimize button; a window that is already
		// minimized, or in an unknown state, is left alone.
		switch (getWindow().getWindowState()) {
		case 2:
		case 3:
			clickMinimizedButton();
		}
	}

	public void maximizeWindow() {
		switch (getWindow().getWindowState()) {
		case 1:
		case 3:
			clickMaximizedButton();
		}
	}

	public void restoreWindow() {
		// Clicks the button that matches the current state: minimize when minimized, maximize when
		// maximized; restored or unknown states do nothing.
		switch (getWindow().getWindowState()) {
		case 1:
			clickMinimizedButton();

			break;

		case 2:
			clickMaximizedButton();

			break;
		}
	}

	/**
	 * Clicks the close button only when it exists and shows.
	 */
	public void closeWindow() {
		Component c = getWindow().getCloseButton();

		if ((c != null) && c.isVisible()) {
			fireClick(c);
		}
	}

	public String getSizeState() {
		String str = null;

		// Maps the numeric state to a name; any value outside 1 to 3 falls to the default name.
		switch (getWindow().getWindowState()) {
		case 1:
			str = "MINIMIZED";

			break;

		case 2:
			str = "MAXIMIZED";

			break;

		case 3:
			str = "RESTORED";

			break;

		default:
			str = "UNKOWN";

			break;
		}

		return str;
	}

	public Object getContentPanel() {
		Object obj = null;
		PanelComponent contentPanel = getWindow().getContentPanel();

		if (contentPanel != null) {
			obj = ScriptObjectManager.createScriptObject(contentPanel);
		}

		return obj;
	}

	protected void clickMinimizedButton() {
		Component c = getWindow().getMinimizeButton();

		if ((c != null) && c.isVisible()) {
			fireClick(c);
		}
	}

	protected void clickMaximizedButton() {
		Component c = getWindow().getMaximizeButton();

		if ((c != null) && c.isVisible()) {
			fireClick(c);
		}
	}

	protected WindowComponent getWindow() {
		// The cast assumes _componentObject is a WindowComponent; any other type throws
		// ClassCastException on the first call.
		return (WindowComponent) _componentObject;
	}
}
