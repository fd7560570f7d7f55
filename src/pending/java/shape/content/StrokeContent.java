/*
 * Renders a solid-colour stroke for a shape layer. The constructor maps the stroke's cap and join
 * types to Paint values and passes the width, miter limit, opacity and dash data to BaseStroke. It
 * creates the colour keyframe animation and registers it with both this object and the layer.
 * drawLayer sets the paint colour, and any colour filter from a value callback, before the base
 * class draws, and a hidden stroke draws nothing. addValueCallback replaces the colour source or
 * the colour filter at run time.
 */
package shape.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.ui.CardBinding;
import keyframe.BaseKeyframeAnimation;
import keyframe.ColorKeyframeAnimation;
import keyframe.ValueCallbackAnimation;
import layers.BaseLayer;
import model.StrokeData;
import render.ColorScrimDrawable;
import render.PropertyKeys;
import util.Enums;

public final class StrokeContent extends BaseStroke {
    public final BaseLayer owner;
    public final String name;
    public final boolean hidden;
    public final ColorKeyframeAnimation colorAnimation;
    public ValueCallbackAnimation colorFilterAnimation;

    public StrokeContent(ColorScrimDrawable drawable, BaseLayer layer, StrokeData stroke) {
        super(drawable, layer, toCap(stroke.capType), toJoin(stroke.joinType),
                stroke.miterLimit, stroke.width, stroke.opacity, stroke.dashes, stroke.dashOffset);
        this.owner = layer;
        this.name = stroke.name;
        this.hidden = stroke.hidden;
        BaseKeyframeAnimation anim = stroke.colorAnimatable.createAnimation();
        this.colorAnimation = (ColorKeyframeAnimation) anim;
        // Listening here and adding the animation to the layer lets the layer drive its progress
        // and notify this stroke on changes.
        anim.addUpdateListener(this);
        this.owner.addAnimation(anim);
    }

    private static Paint.Cap toCap(int capType) {
        int ordinal = Enums.ordinal(capType);
        // Ordinal 0 is BUTT, 1 is ROUND, and every other value is SQUARE. For example, ordinal 2
        // gives SQUARE.
        return ordinal != 0 ? ordinal != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT;
    }

    // Unknown join types map to null.
    private static Paint.Join toJoin(int joinType) {
        int ordinal = Enums.ordinal(joinType);
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER;
    }

    @Override
    public final void addValueCallback(ColorFilter property, CardBinding callback) {
        super.addValueCallback(property, callback);
        // Key 2 is the color property.
        if ((Object) property == Integer.valueOf(2)) {
            this.colorAnimation.setValueCallback(callback);
        } else if (property == PropertyKeys.colorFilter) {
            // Any earlier filter animation is removed from the layer first, so only one is
            // registered.
            ValueCallbackAnimation valueCallbackAnimation = this.colorFilterAnimation;
            if (valueCallbackAnimation != null) {
                this.owner.removeAnimation(valueCallbackAnimation);
            }
            // The callback animation is wired the same way as the colour animation: this stroke
            // listens, and the layer drives it.
            this.colorFilterAnimation = new ValueCallbackAnimation(callback, null);
            this.colorFilterAnimation.addUpdateListener(this);
            this.owner.addAnimation(this.colorFilterAnimation);
        }
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke skips the paint updates and the base draw.
        if (!this.hidden) {
            ColorKeyframeAnimation colorKeyframeAnimation = this.colorAnimation;
            // The colour comes from the animation's keyframe value at its current progress, and it
            // is set again on every draw.
            this.paint.setColor(colorKeyframeAnimation.getColor(colorKeyframeAnimation.valueProvider.getColorValue(), colorKeyframeAnimation.getProgress()));
            ValueCallbackAnimation valueCallbackAnimation = this.colorFilterAnimation;
            if (valueCallbackAnimation != null) {
                // The filter is reapplied each draw from the callback's current value.
                this.paint.setColorFilter((ColorFilter) valueCallbackAnimation.getValue());
            }
            super.drawLayer(canvas, parentMatrix, parentAlpha);
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
