/*
 * Positive pixel length used as a size value. Its equality, hash code and string form all reduce
 * to the px number alone.
 */
package dimension;

public final class DimensionPx {
    public final int px;

    public DimensionPx(int i) {
        this.px = i;
        // Zero or negative lengths are rejected with IllegalArgumentException, so every instance
        // that exists holds px >= 1.
        if (i <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DimensionPx)) {
            return false;
        }
        DimensionPx dimensionPx = (DimensionPx) obj;
        int i = this.px;
        int i2 = dimensionPx.px;
        if (i != i2) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Equal px values give equal hashes. For example, 48 hashes to 48.
        return this.px;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
