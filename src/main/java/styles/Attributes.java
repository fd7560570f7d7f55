/*
 * Holds two static arrays of attribute ids. Arrays are mutable, so callers must not change their
 * contents.
 */
package styles;

public abstract class Attributes {
    public static final int[] primaryAttrs = new int[]{2130903753, 2130904228};
    public static final int[] styleableAttrs = new int[]{
            16842931,
            2130903766,
            2130903767,
            2130903768,
            2130903817,
            2130903827,
            2130903828
    };
}
