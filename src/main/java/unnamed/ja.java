package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;

/** The component of a panel element: drawn with a thin frame so that its place shows. */
public class ja extends PanelComponent {
    public ja(ClientContext clientContext) {
        super(clientContext);
    }

    protected void paintShape(Graphics g) {
        g.setColor(Color.gray);
        // The frame sits one pixel inside the edges, so the right and bottom lines show; it is
        // drawn before the text.
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        super.paintShape(g);
    }
}
