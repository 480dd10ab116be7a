/*
 * Exposes an ov as an AccessibleNPanel that reports no accessible children, so assistive tools
 * treat it as a leaf.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.Accessible;

import unnamed.ov;

public class AccessibleNComponent extends AccessibleNPanel {

	public AccessibleNComponent(ov component) {
		super(component);
	}

	public int getAccessibleChildrenCount() {
		return 0;
	}

	public Accessible getAccessibleChild(int i) {
		return null;
	}
}
