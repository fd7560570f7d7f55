/*
 * Value slider with progress 0 to 100, where 0 means full value, and a track shading from the
 * colour at full value on the left to black on the right. Like the saturation slider, it keeps the
 * HSV of the last colour set in hsvBuffer so onSizeChanged can rebuild the track. setColor also
 * forwards the colour to the linked hue slider; setProgressByColor does not.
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

import app.dispatch.TaggedDelegate;

public class ColorValueSlider extends OwnerView {
    public ColorHueSlider hueSlider;
    public final float[] hsvBuffer = new float[3];
    public int color;

    public ColorValueSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnProgressChangeListener(new TaggedDelegate(this, 6));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Rect bounds = getTrackDrawable().getBounds();
        // While the buffer is still all zero this is black, treated as grey, so the track starts
        // at white.
        int fullColor = Color.HSVToColor(255, hsvBuffer);
        if (Color.red(fullColor) == Color.green(fullColor) && Color.green(fullColor) == Color.blue(fullColor)) {
            fullColor = 0xFFFFFFFF;
        } else {
            final float s = hsvBuffer[1];
            final float v = hsvBuffer[2];
            // Only value is lifted, so the left end keeps the colour's saturation: a
            // half-saturated dark red gets a pale red left end rather than pure red.
            hsvBuffer[2] = 1.f;
            fullColor = Color.HSVToColor(255, hsvBuffer);
            hsvBuffer[2] = v;
        }

        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                fullColor,
                0xFF000000
        }, null, Shader.TileMode.CLAMP);
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);
    }

    public void setProgressByColor(int color) {
        Color.colorToHSV(color, hsvBuffer);
        // Progress counts down from full value: value 1 gives 0, value 0.75 gives 25, black gives
        // 100.
        final int progress = 100 - (int) (hsvBuffer[2] * 100);
        setProgress(progress);

        Rect bounds = getTrackDrawable().getBounds();
        int fullColor = color;
        // Greys keep a white-to-black track; e.g. 0xFF808080 has value about 0.502 and gives
        // progress 50.
        if (Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color)) {
            fullColor = 0xFFFFFFFF;
        } else {
            final float s = hsvBuffer[1];
            final float v = hsvBuffer[2];
            hsvBuffer[2] = 1.f;
            fullColor = Color.HSVToColor(255, hsvBuffer);
            hsvBuffer[2] = v;
        }

        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                fullColor,
                0xFF000000
        }, null, Shader.TileMode.CLAMP);
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);

        // setColors gets the input colour, not the left end colour.
        setColors(color, color);
        invalidate();
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsvBuffer);
        final int progress = 100 - (int) (hsvBuffer[2] * 100);
        setProgress(progress);

        Rect bounds = getTrackDrawable().getBounds();
        int fullColor = color;
        if (Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color)) {
            fullColor = 0xFFFFFFFF;
        } else {
            final float s = hsvBuffer[1];
            final float v = hsvBuffer[2];
            hsvBuffer[2] = 1.f;
            fullColor = Color.HSVToColor(255, hsvBuffer);
            hsvBuffer[2] = v;
        }

        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                fullColor,
                0xFF000000
        }, null, Shader.TileMode.CLAMP);
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);
        // Only the hue slider is updated from here; the saturation slider is not told about the
        // new colour.
        if (hueSlider != null) {
            hueSlider.applyColor(color);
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
