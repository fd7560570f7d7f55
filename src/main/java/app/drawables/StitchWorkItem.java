/*
 * Immutable value object for one stitch operation: a flag, grid coordinates and a colour index.
 * Equality and hashing use all four fields.
 */
package app.drawables;

public final class StitchWorkItem {
    public final int x;
    public final int y;
    public final boolean stitch;
    public final int colorIdx;

    public StitchWorkItem(boolean stitch, int x, int y, int colorIdx) {
        this.stitch = stitch;
        this.x = x;
        this.y = y;
        this.colorIdx = colorIdx;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts null input, returning false.
        if (!(obj instanceof StitchWorkItem)) {
            return false;
        }
        StitchWorkItem item = (StitchWorkItem) obj;
        if (this.stitch != item.stitch) {
            return false;
        }
        if (this.x != item.x) {
            return false;
        }
        if (this.y != item.y) {
            return false;
        }
        return this.colorIdx == item.colorIdx;
    }

    @Override
    public final int hashCode() {
        // Builds the hash from Boolean's 1231 or 1237, then multiplies by 31 and adds each field.
        // Example: true, x=2, y=3, colorIdx=4 gives ((38161+2)*31+3)*31+4 = 36674740. Large values
        // wrap on int overflow.
        return (((((this.stitch ? 1231 : 1237) * 31) + this.x) * 31) + this.y) * 31 + this.colorIdx;
    }

    public final String toString() {
        return "WorkItem(stitch=" + this.stitch + ", x=" + this.x + ", y=" + this.y + ", colorIdx=" + this.colorIdx + ")";
    }
}
