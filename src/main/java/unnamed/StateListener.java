package unnamed;

/** Told when the state bits of a component change. */
public interface StateListener {
    /**
     * The state is the full bit set after the change, not only the bits that changed.
     */
    void stateChanged(ov source, int state);
}
