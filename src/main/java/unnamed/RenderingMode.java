/*
 * Reads and switches antialiasing through one shared instance. On a Graphics that is not a
 * Graphics2D it reports off and ignores any request to change.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Antialiasing on a Graphics2D. */
public class RenderingMode {
    private static final RenderingMode INSTANCE = new RenderingMode();

    public static RenderingMode getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(Graphics g) {
        return g instanceof Graphics2D
            && ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_ANTIALIASING) == RenderingHints.VALUE_ANTIALIAS_ON;
    }

    public void setEnabled(Graphics g, boolean enabled) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                enabled ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        }
    }
}
