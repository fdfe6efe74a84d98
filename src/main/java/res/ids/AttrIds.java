/*
 * Holds one attribute resource id as a compile-time constant.
 */
package res.ids;

public abstract class AttrIds {

    public static final int attrId = 2130968787;
}
