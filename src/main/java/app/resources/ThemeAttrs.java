/*
 * Groups five constant int arrays in one abstract holder, with the values fixed when the class
 * loads and shared by every reader. Because Java arrays are mutable, a write through any of these
 * public fields changes the data for all code that reads it.
 */
package app.resources;

public abstract class ThemeAttrs {
    /**
     * Eleven entries. The first value, 16842960, also appears in dialogAttrs.
     */
    public static final int[] collapsingAttrs = new int[]{
            16842960,
            2130903470,
            2130903551,
            2130903563,
            2130903761,
            2130904076,
            2130904077,
            2130904078,
            2130904079,
            2130904080,
            2130904117
    };
    public static final int[] imageAttrs = new int[]{
            16842755,
            16843245,
            2130903104,
            2130904025
    };
    public static final int[] buttonAttrs = new int[]{
            16844014,
            2130903042,
            2130903956,
            2130904455
    };
    public static final int[] chipAttrs = new int[]{
            2130904210
    };
    public static final int[] dialogAttrs = new int[]{
            16842753,
            16842960,
            2130904123
    };
}
