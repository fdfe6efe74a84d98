/*
 * Integer arrays of attribute ids, together with constant positions into them, for reading styled
 * attributes slot by slot. Each array is sorted in ascending order.
 */
package res.styleables;

public abstract class StyleableIndexes {
    public static final int indexOffsetTwo  = 2;

    /* Indexes into attrsMain */
    public static final int firstIndex    = 0;
    public static final int secondIndex   = 1;
    public static final int thirdIndex    = 2;
    public static final int fourthIndex   = 3;
    public static final int fifthIndex    = 4;
    public static final int sixthIndex    = 5;
    public static final int seventhIndex  = 6;
    public static final int eighthIndex   = 7;
    public static final int ninthIndex   = 8;
    public static final int tenthIndex   = 9;
    public static final int eleventhIndex   = 10;

    /**
     * The alt indexes run from 0 to 3, matching the four entries of attrsAlt.
     */
    public static final int altFirstIndex  = 0;
    public static final int altSecondIndex = 1;
    public static final int altThirdIndex  = 2;
    public static final int altFourthIndex  = 3;

    /**
     * The mid indexes cover positions 1 to 3 of attrsMid; position 0 has no constant.
     */
    public static final int midSecondIndex  = 1;
    public static final int midThirdIndex   = 2;
    public static final int midFourthIndex  = 3;

    public static final int lowFirstIndex   = 0;

    public static final int topFirstIndex = 0;
    public static final int topSecondIndex = 1;

    /**
     * The eleven entries line up with firstIndex through eleventhIndex, 0 to 10, so inserting an
     * id shifts every later index.
     */
    public static final int[] attrsMain = { 16842960, 2130969008, 2130969062, 2130969073, 2130969271, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969594 };

    public static final int[] attrsAlt = {16842755, 16843245, 2130968681, 2130969508};

    public static final int[] attrsMid = {16844014, 2130968578, 2130969439, 2130969889};

    public static final int[] attrsSingle = {2130969672};

    /**
     * Its middle id also appears at position 0 of attrsMain, so an index only has meaning within
     * its own array.
     */
    public static final int[] attrsTrio = { 16842753, 16842960, 2130969600 };
}
