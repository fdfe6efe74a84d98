/*
 * Holds four consecutive color resource ids, each one greater than the last, as constants.
 */
package res.ids;

public abstract class ColorIds {
    public static final int firstId  = 2131099728;
    public static final int secondId = 2131099729;
    public static final int thirdId  = 2131099730;
    public static final int fourthId = 2131099731;
}
