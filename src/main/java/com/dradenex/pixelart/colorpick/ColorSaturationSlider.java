/*
 * Saturation slider with progress 0 to 100 and a track shading from white to the fully saturated
 * colour of the current hue. hsvBuffer holds the HSV of the last colour given to setColor or
 * setProgressByColor, and onSizeChanged reads it to rebuild the track, so every temporary change
 * to it must be undone. setColor also pushes the colour to the linked hue slider and to the value
 * slider linked from that; setProgressByColor updates only this slider.
 */
package com.dradenex.pixelart.colorpick;

import palette.OwnerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import app.db.migration.DelegateHolder;

public class ColorSaturationSlider extends OwnerView {
    public ColorHueSlider hueSlider;
    public final float[] hsvBuffer = new float[3];
    public int color;

    public ColorSaturationSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnProgressChangeListener(new DelegateHolder(this, 6));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Rect bounds = getTrackDrawable().getBounds();
        // Before any colour is set the buffer is all zero, which converts to black; that counts as
        // grey, so the track ends in red.
        int fullColor = Color.HSVToColor(255, hsvBuffer);
        if (Color.red(fullColor) == Color.green(fullColor) && Color.green(fullColor) == Color.blue(fullColor)) {
            fullColor = 0xFFFF0000;
        } else {
            // Saturation and value are lifted to 1 just for the end colour, then restored so the
            // buffer still describes the last colour.
            final float s = hsvBuffer[1];
            final float v = hsvBuffer[2];
            hsvBuffer[1] = 1f;
            hsvBuffer[2] = 1.f;
            fullColor = Color.HSVToColor(255, hsvBuffer);
            hsvBuffer[1] = s;
            hsvBuffer[2] = v;
        }

        // White sits at the left edge of the track and the full hue at the right.
        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                0xFFFFFFFF,
                fullColor
        }, null, Shader.TileMode.CLAMP);
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);
    }

    public void setProgressByColor(int color) {
        Color.colorToHSV(color, hsvBuffer);
        // Saturation is scaled and truncated: 0.5 gives 50, 0.999 gives 99.
        final int progress = (int) (hsvBuffer[1] * 100);
        setProgress(progress);

        Rect bounds = getTrackDrawable().getBounds();
        int fullColor = color;
        // Greys get red as the track's end colour; e.g. 0xFF808080 has saturation 0, giving
        // progress 0 and a white-to-red track.
        if (Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color)) {
            fullColor = 0xFFFF0000;
        } else {
            final float s = hsvBuffer[1];
            final float v = hsvBuffer[2];
            hsvBuffer[1] = 1f;
            hsvBuffer[2] = 1.f;
            fullColor = Color.HSVToColor(255, hsvBuffer);
            hsvBuffer[1] = s;
            hsvBuffer[2] = v;
        }

        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                0xFFFFFFFF,
                fullColor
        }, null, Shader.TileMode.CLAMP);
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);

        // The slider colour is the input colour itself, not the saturated end colour.
        setColors(color, color);
        invalidate();
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsvBuffer);
        final int progress = (int) (hsvBuffer[1] * 100);
        setProgress(progress);

        Rect bounds = getTrackDrawable().getBounds();
        int fullColor = color;
        if (Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color)) {
            fullColor = 0xFFFF0000;
        } else {
            final float s = hsvBuffer[1];
            final float v = hsvBuffer[2];
            hsvBuffer[1] = 1f;
            hsvBuffer[2] = 1.f;
            fullColor = Color.HSVToColor(255, hsvBuffer);
            hsvBuffer[1] = s;
            hsvBuffer[2] = v;
        }

        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                0xFFFFFFFF,
                fullColor
        }, null, Shader.TileMode.CLAMP);
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);
        // The hue slider stores and reports the colour first, then the value slider linked from it
        // repositions; ColorValueSlider.setColor itself does not call back into this slider.
        if (hueSlider != null) {
            hueSlider.applyColor(color);
            if (hueSlider.valueSlider != null && hueSlider.valueSlider != null) {
                hueSlider.valueSlider.setColor(color);
            }
        }
        setColors(color, color);
        invalidate();
    }

    /**
     * Without this link setColor changes only this slider.
     */
    public void setColorHueSlider(ColorHueSlider hueSlider) {
        this.hueSlider = hueSlider;
    }
}
