/*
 * Drag shadow builder that draws through a caller-supplied callback instead of copying a view. For
 * each draw it points a fresh DrawContext's params at the platform canvas with the stored Density,
 * left-to-right direction and size. It runs the callback and then puts the previous params back.
 * Shadow metrics come from the same packed size, converted to whole pixels, with the touch point
 * at the centre.
 */
package drag;

import runtime.AnimatorExtensions;

import unit.Density;
import unit.DensityScope;
import unit.LayoutDirection;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import functions.Callback;

import geometry.SizeUtils;

import graphics.CanvasHolder;
import graphics.DrawCanvas;
import graphics.TileDrawable;

import drawscope.DrawContext;
import drawscope.DrawParams;

public final class DragShadow extends View.DragShadowBuilder {

    public final Density content;
    public final long size;
    public final Callback drawBlock;

    public DragShadow(Density content, long size, Callback drawBlock) {
        this.content = content;
        this.size = size;
        this.drawBlock = drawBlock;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        DrawContext drawContext = new DrawContext();
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        Canvas myCanvas = CanvasHolder.defaultCanvas;
        DrawCanvas canvasHolder = new DrawCanvas();
        // The platform canvas is wrapped so the callback draws straight onto the shadow bitmap's
        // canvas.
        canvasHolder.canvas = canvas;

        // Swap in the shadow's drawing parameters, restoring the previous ones afterwards
        DrawParams params = drawContext.params;
        DensityScope dsOld = params.density;
        LayoutDirection ldOld = params.layoutDirection;
        TileDrawable aCanvasOld = params.canvas;
        long sizeOld = params.size;

        params.density = content;
        params.layoutDirection = layoutDirection;
        params.canvas = canvasHolder;
        params.size = size;

        // The canvas is saved and restored around the callback, so clips or transforms it applies
        // do not remain on the canvas.
        canvasHolder.save();
        drawBlock.invoke(drawContext);
        canvasHolder.restore();

        params.density = dsOld;
        params.layoutDirection = ldOld;
        params.canvas = aCanvasOld;
        params.size = sizeOld;
    }

    @Override
    public final void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        long s = this.size;
        float density = SizeUtils.width(s);
        Density dContent = this.content;
        // Width is divided by the density and then passed back through toIntPx with the same
        // Density, giving a whole-pixel width.
        int width = AnimatorExtensions.toIntPx(dContent, density / dContent.getDensity());
        int height = AnimatorExtensions.toIntPx(dContent, SizeUtils.height(s) / this.content.getDensity());
        outShadowSize.set(width, height);
        // The touch point is the centre, using integer division. For example, a 200 by 100 shadow
        // gives (100, 50), and a width of 201 still gives x = 100.
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
    }
}
