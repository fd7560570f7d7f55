/*
 * Draws one line of text centred in its bounds and reports the measured text size as its intrinsic
 * width and height. The constructor sets up a bold, centred, white, anti-aliased paint with an
 * optional black shadow. updateMetrics then sets the text size and caches the baseline offset and
 * size that draw and the getters read.
 */
package app.drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class TextBadgeDrawable extends Drawable {
    public float baseline;
    public String text;
    public int width;
    public final Paint paint;
    public int height;

    public TextBadgeDrawable(Resources resources, String str, boolean z) {
        this.baseline = 0.0f;
        this.text = str;

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and colour -1 is opaque white.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setColor(-1);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);

        if (z) {
            // shadow radius dimension
            paint.setShadowLayer(resources.getDimension(2131099863), 0.0f, 0.0f, Color.BLACK);
        }

        // text size dimension
        updateMetrics(resources.getDimension(2131099846));
    }

    @Override
    public final void draw(Canvas canvas) {
        // The x position is the bounds centre because the paint is centre-aligned. The baseline
        // offset moves the glyphs so they sit centred vertically. text must be non-null.
        canvas.drawText(this.text, 0, this.text.length(),
                (float)getBounds().centerX(),
                (float)getBounds().centerY() + this.baseline,
                this.paint);
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the glyphs and shadow only partly cover the bounds.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    /**
     * width and height are cached here, so changing text without calling this again leaves the
     * intrinsic size stale.
     */
    public final void updateMetrics(float textSize) {
        Paint paint = this.paint;
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Distance from the vertical centre down to the baseline. Ascent is negative, so ascent
        // -20 and descent 5 give 25*0.5-5 = 7.5 px.
        this.baseline = ((fontMetrics.descent - fontMetrics.ascent) * 0.5f) - fontMetrics.descent;
        String str = this.text;
        // Rounds to nearest: 40.6 becomes 41.
        this.width = (int) ((paint.measureText(str, 0, str.length()) + 0.5d));
        // Height is the font's recommended line spacing at this size.
        this.height = paint.getFontMetricsInt(null);
    }
}
