/*
 * Groups four static int arrays of two, one, seventeen and nine values; the class is abstract and
 * has no methods, so it is used only through these fields.
 */
package com.dradenex.ixvetix;

public abstract class StyleableAttrs {
    
    public static final int[] pairAttrs = {
            2130903883,
            2130904102
    };
    public static final int[] singleAttr = {
            2130903468
    };
    /**
     * The seventeen values rise by one each, so entry i equals the first value plus i.
     */
    public static final int[] listAttrs = {
            2130903512,
            2130903513,
            2130903514,
            2130903515,
            2130903516,
            2130903517,
            2130903518,
            2130903519,
            2130903520,
            2130903521,
            2130903522,
            2130903523,
            2130903524,
            2130903525,
            2130903526,
            2130903527,
            2130903528
    };
    public static final int[] groupAttrs = {
            2130903436,
            2130903552,
            2130904057,
            2130904058,
            2130904059,
            2130904060,
            2130904061,
            2130904062,
            2130904063
    };
}
