/*
 * Hue slider whose progress runs over six 256-step segments of the colour wheel: red, magenta,
 * blue, cyan, green, yellow and back to red. colorFromHueProgress turns a progress into a fully
 * saturated colour, setProgressByColor does the reverse, and onSizeChanged paints the track with a
 * gradient in the same segment order. The current colour lives in currentColor and is pushed to an
 * optional listener through applyColor, which the saturation and value sliders call from their
 * setColor. saturationSlider and valueSlider are public links filled in from outside.
 */
package com.dradenex.pixelart.colorpick;


import palette.ProgressUpdateAdapter;
import palette.OwnerView;

import app.ui.MultiAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

public class ColorHueSlider extends OwnerView {

    /**
     * Starting colour for the first setColors call; red unless setInitColor or setProgressByColor
     * replaces it.
     */
    public int initColor = Color.RED;
    public ColorSaturationSlider saturationSlider = null;
    public ColorValueSlider valueSlider = null;

    public ColorHueSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(initColor, initColor);
        // 256 * 6 - 1 = 1535, the top of the range colorFromHueProgress handles.
        setMax(256 * 6 - 1);
        setOnProgressChangeListener(new MultiAdapter(this, 6));
    }

    // Four consecutive palette indices for the current hue step, marked with the sign bit
    public int[] getIdxColors() {
        // Progress is rounded down to even, then each block of 128 steps maps to 256 indices
        // starting at 512. Example: progress 131 gives idx 130 and pos (2 * 2) + 256 * 3 = 772, so
        // the result is 772 to 775 with the sign bit set.
        int idx = getProgress() / 2 * 2;
        int pos = ((idx % 128) * 2) + 256 * (2 + idx / 128);
        return new int[]{0x80000000 | pos, 0x80000000 | (pos + 1), 0x80000000 | (pos + 2), 0x80000000 | (pos + 3)};
    }

    /** The editor's name for colorFromHueProgress. */
    public static int hueColorFromProgress(int progress) {
        return colorFromHueProgress(progress);
    }

    // Maps a progress in [0, 1535] onto the hue wheel, 256 steps per segment
    public static int colorFromHueProgress(int progress) {
        int alpha = 255;
        int R = 0;
        int G = 0;
        int B = 0;
        // Each branch holds one or two channels at 255 and ramps another with progress % 256; e.g.
        // 300 falls in the second segment and gives R 211, B 255. Progress of 1536 or more matches
        // no branch and yields opaque black.
        if (progress < 256) {
            R = 255;
            B = progress;
        } else if (progress < 512) {
            R = 255 - progress % 256;
            B = 255;
        } else if (progress < 768) {
            G = progress % 256;
            B = 255;
        } else if (progress < 1024) {
            G = 255;
            B = 255 - progress % 256;
        } else if (progress < 1280) {
            R = progress % 256;
            G = 255;
        } else if (progress < 1536) {
            R = 255;
            G = 255 - progress % 256;
        }
        return Color.argb(alpha, R, G, B);
    }

    public int currentColor;

    public ProgressUpdateAdapter colorChangedListener;

    public int getColor() {
        return currentColor;
    }

    public ProgressUpdateAdapter getOnColorChangedListener() {
        return colorChangedListener;
    }

    /**
     * Stores the colour, notifies the listener only if one is set, then recolours the slider; the
     * progress is left where it is.
     */
    public final void applyColor(int color) {
        this.currentColor = color;
        // The palette screen's listener applies the colour to its selected slot.
        if (colorChangedListener != null) {
            colorChangedListener.onColorChanged(color);
        }
        setColors(color, color);
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The old track bounds are reused so the new drawable covers the same area as the old one.
        Rect bounds = getTrackDrawable().getBounds();
        // Stops follow the segments of colorFromHueProgress in order, one every sixth of the
        // width, so a position along the track matches the colour that progress yields.
        LinearGradient mGradient = new LinearGradient(0, 0, bounds.width(), 0, new int[]{
                0xFFFF0000,
                0xFFFF00FF,
                0xFF0000FF,
                0xFF00FFFF,
                0xFF00FF00,
                0xFFFFFF00,
                0xFFFF0000
        }, null, Shader.TileMode.CLAMP);
        // Integer division happens before the float conversion, so a 15-pixel track gets a radius
        // of 7.
        float cornerRadius = bounds.height() / 2;
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        mShapeDrawable.getPaint().setShader(mGradient);
        setTrackDrawable(mShapeDrawable);
        getTrackDrawable().setBounds(bounds);
    }

    public void setOnColorChangedListener(ProgressUpdateAdapter onColorChangedListener) {
        this.colorChangedListener = onColorChangedListener;
    }

    public void setProgressByColor(int color) {
        this.initColor = color;
        this.currentColor = color;
        setColors(color, color);

        int progress = 0;
        // A grey has no hue and keeps progress 0, which is red. Otherwise saturation and value are
        // forced to 1, leaving one channel at 255 and another at 0, and the matching branch
        // inverts that segment of colorFromHueProgress.
        if (Color.red(color) != Color.green(color) || Color.green(color) != Color.blue(color)) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[1] = 1f;
            hsv[2] = 1f;

            int fullColor = Color.HSVToColor(hsv);

            final int R = Color.red(fullColor);
            final int G = Color.green(fullColor);
            final int B = Color.blue(fullColor);
            // Branch order settles shared edges: pure red matches here and gives 0, not 1535.
            // Example: 0xFF800080 lifts to 255, 0, 255, matches this branch and gives 255, which
            // colorFromHueProgress maps back to the same magenta.
            if (R == 255 && G == 0) {
                progress = B;
            } else if (B == 255 && G == 0) {
                progress = 511 - R;
            } else if (B == 255 && R == 0) {
                progress = 512 + G;
            } else if (G == 255 && R == 0) {
                progress = 1023 - B;
            } else if (G == 255 && B == 0) {
                progress = 1024 + R;
            } else if (R == 255 && B == 0) {
                progress = 1535 - G;
            }

        }
        setProgress(progress);
        invalidate();
    }

    /**
     * Unlike setProgressByColor, this leaves the progress unchanged.
     */
    public void setInitColor(int color) {
        this.initColor = color;
        this.currentColor = color;
        setColors(color, color);
    }
}
