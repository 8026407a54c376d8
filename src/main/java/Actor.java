/**
 * A figure of the story: the screen it stands on, its stage and its pose, all zero when
 * constructed.
 */
public final class Actor {
    // Constructors
    // ------------

    public Actor() {
        screenId = 0;
        state = 0;
        pose = 0;
    }

    // Instance Variables
    // ------------------

    public int screenId;
    /**
     * Tests and the save and load code read and write all three fields directly, unchecked.
     */
    public int state;
    public int pose;
}
