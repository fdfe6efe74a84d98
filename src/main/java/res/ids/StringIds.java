/*
 * Holds one string resource id as a compile-time constant.
 */
package res.ids;

public abstract class StringIds {

    public static final int stringId = 2132083009;
}
