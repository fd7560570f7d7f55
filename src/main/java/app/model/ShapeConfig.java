/*
 * Brush shape paired with mutable scale factors that start at 1.
 */
package app.model;

public final class ShapeConfig {
    public final BrushShape shape;
    public float scaleX;
    public float scaleY;

    public ShapeConfig(BrushShape shape) {
        this.shape = shape;
        this.scaleX=1f;
        this.scaleY=1f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof ShapeConfig) == false) return false;
        ShapeConfig shapeConfig = (ShapeConfig) other;

        // Only the shape, compared by reference, decides equality; scaleX and scaleY are ignored,
        // so rescaling keeps hash membership stable.
        return this.shape == shapeConfig.shape;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if shape is null.
        return this.shape.hashCode();
    }

    @Override
    public final String toString() {
        return "ShapeConfig(shape=" + this.shape + ")";
    }
}
