/* Stand-in for the colour picker library HomeFragment calls (not served by any registry): its wheel types. */
package s1;

public final class c_2 {
    private c_2() {
    }

    /** Wheel type. */
    public enum c_3 {
        CIRCLE
    }
}
