/*
 * Stateless singleton that prints as "Dimension.Undefined". It has no equals override, so it
 * compares by identity with INSTANCE.
 */
package dimension;

public final class DimensionUndefined {
    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }

    public static final DimensionUndefined INSTANCE = new DimensionUndefined();
}
