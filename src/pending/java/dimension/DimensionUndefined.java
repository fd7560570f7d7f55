package dimension;

import sizes.Dimension;

/**
 * Singleton for an unset dimension. equals is not overridden, so compare by identity.
 */
public final class DimensionUndefined extends Dimension {
    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }

    public static final DimensionUndefined INSTANCE = new DimensionUndefined();
}
