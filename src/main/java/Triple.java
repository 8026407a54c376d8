/**
 * Mutable holder of three ints, all zero when constructed.
 */
public final class Triple {
    // Constructors
    // ------------

    public Triple() {
        first = 0;
        second = 0;
        third = 0;
    }

    // Instance Variables
    // ------------------

    public int first;
    public int second;
    public int third;
}
