package com.dradenex.ixvetix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import quantize.FastQuantizer;

/**
 * Colour helpers of the old stitch screens: a stitch pattern tinted with a palette colour (the
 * bitmap each OnePiece draws with), and the in-process colour reduction of an imported picture.
 */
public class BitmapColorUtil {

    /**
     * A new bitmap of the pattern's size: the pattern's shading multiplied by color, keeping the
     * pattern's alpha.
     */
    public static Bitmap tint(Bitmap pattern, int color) {
        Bitmap out = Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.MULTIPLY));
        new Canvas(out).drawBitmap(pattern, 0f, 0f, paint);
        return out;
    }

    public static Bitmap tintBitmap(Bitmap pattern, int color) {
        return tint(pattern, color);
    }

    /** The piece bitmap for a stored palette colour, made from the raw pattern. */
    public static Bitmap matchColor(Bitmap pattern, int color) {
        return tint(pattern, color);
    }

    /**
     * The picture reduced to at most 256 colours by the same in-process quantizer the stitch
     * screen falls back to. Always a new, mutable bitmap.
     */
    public static Bitmap quantize(Bitmap bitmap) {
        int[] pixels = new FastQuantizer().quantize(bitmap);
        Bitmap result = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap mutable = result.copy(Bitmap.Config.ARGB_8888, true);
        if (mutable != result) {
            result.recycle();
        }
        return mutable;
    }
}
