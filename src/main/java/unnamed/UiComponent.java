package unnamed;

import java.awt.Container;

/**
 * A lightweight toolkit component: the type that bridges hold.
 */
public class UiComponent extends Container {
}
