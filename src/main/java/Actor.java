/**
 * Mutable holder of three ints, all zero when constructed.
 */
public final class Actor {
    // Constructors
    // ------------

    public Actor() {
        sprite = 0;
        state = 0;
        pose = 0;
    }

    // Instance Variables
    // ------------------

    public int sprite;
    public int state;
    public int pose;
}
