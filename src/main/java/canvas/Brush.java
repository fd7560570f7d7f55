package canvas;

import app.brush.BrushType;

/**
 * One drawing tool setting: tip, size in canvas pixels, stamp spacing (fraction of size),
 * scatter, rotation, opacity 0..1 and whether it erases. Created by app.brush.BrushFactory.
 */
public final class Brush {
    public final BrushType brushType;
    public final BrushTip tip;
    public int size;
    public float spacing;
    public float scatter;
    public float rotation;
    public float opacity;
    public final boolean isEraser;
    /** EraserBrush for the hard eraser, otherwise the tip. */
    public final Object shape;
    /** Set when the stored brush must be replaced by a fresh Pen (e.g. after erasing). */
    public boolean needsReset;

    public Brush(BrushType brushType, BrushTip tip, int size, float spacing, float scatter,
                 float rotation, float opacity, boolean isEraser, Object shape) {
        this.brushType = brushType;
        this.tip = tip;
        this.size = size;
        this.spacing = spacing;
        this.scatter = scatter;
        this.rotation = rotation;
        this.opacity = opacity;
        this.isEraser = isEraser;
        this.shape = shape;
        // An eraser left by the eraser tab gives way to a fresh Pen when the brush tab opens.
        this.needsReset = isEraser;
    }

    public int getSize() {
        return size;
    }

    public int size() {
        return size;
    }

    public int brushSize() {
        return size;
    }

    public boolean isEraser() {
        return isEraser;
    }

    public boolean getNeedsReset() {
        return needsReset;
    }
}
