package unnamed;

import java.util.EventObject;

/** A component became active (gained the focus) or stopped being active. */
public class ActivationEvent extends EventObject {
    /**
     * A null source throws IllegalArgumentException, as EventObject requires.
     */
    public ActivationEvent(Object source) {
        super(source);
    }
}
