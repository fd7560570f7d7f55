/*
 * Draws a square sign-in card whose look follows an integer state. setState picks the paint and
 * text colours, and drawChild paints a rounded background behind the child with id child and the
 * dim paint behind the child with id clear. playAnimation starts value animators whose listeners
 * receive this view. The text and mask fields are public and are not assigned here, so they must
 * be set before setState, which dereferences them.
 */
package com.dradenex.ixvetix.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenex.ixvetix.R;

import signin.AnimationHost;

import signanim.CardPulseUpdateListener;
import signanim.CardPulseEndListener;
import signanim.CardFadeUpdateListener;
import signanim.CardFadeEndListener;
import signanim.CardShowUpdateListener;
import signanim.CardShowEndListener;

public class SignCardItemView extends FrameLayout implements AnimationHost.Animatable {
    public TextView dateView;
    public View rewardView;
    public TextView coinsView;
    public TextView plusView;
    public View maskView;
    public int state;
    public Handler handler;
    public Paint backgroundPaint;
    public Paint dimPaint;
    /**
     * Field initialisers run after the superclass constructor returns, so resources are available
     * here.
     */
    public int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
    public RectF bounds = new RectF();

    @SuppressWarnings("unused")
    public SignCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(0xffe5e1da);

        // Copies the anti-alias, join and cap settings; alpha 0xb2 is 178, the value setState
        // later restores.
        dimPaint = new Paint(backgroundPaint);
        dimPaint.setColor(0xb2ffffff);
    }

    public void setState(int stateValue) {
        state = stateValue;
        // State 3 shows the mask and then falls through to the background of state 4. States 3 and
        // 4 leave the text colours as they were, and state 1 falls into the empty default.
        switch (stateValue) {
            case 2:
                backgroundPaint.setColor(0xffff9a00);
                dateView.setTextColor(0xffffffff);
                plusView.setTextColor(0xffffffff);
                coinsView.setTextColor(0xffffffff);
                break;
            case 3:
                dimPaint.setAlpha(178);
                maskView.setVisibility(View.VISIBLE);
            case 4:
                backgroundPaint.setColor(0xffe5e2db);
                break;
            case 1:
                backgroundPaint.setColor(0xff2b252d);
                dateView.setTextColor(0xffffffff);
                plusView.setTextColor(0xfff3ca00);
                coinsView.setTextColor(0xfff3ca00);
            default:break;
        }
        // Redraws so drawChild uses the new paint colours.
        invalidate();
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Both fills cover the whole canvas, not the child's bounds, and are painted just before
        // that child so the child draws on top of them.
        if (child.getId() == R.id.child) {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        } else if (child.getId() == R.id.clear) {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, dimPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Forces a square from the width spec's size, whatever its mode.
        int height = width;
        setMeasuredDimension(width, height);
    }

    public void setCoinsText(String value){
        coinsView.setText(value);
    }

    public void setDateText(String value){
        dateView.setText(value);
    }

    @Override
    public final void playAnimation() {
        // State 1 runs two 200 ms animators back to back, the second starting 200 ms after the set
        // starts. State 4 runs a single 0-to-1 animator, and any other state does nothing.
        switch (state) {
            case 1:
                AnimatorSet set = new AnimatorSet();
                ValueAnimator zoomInAnimator = ValueAnimator.ofFloat(2.5F, 1.5F);
                zoomInAnimator.addUpdateListener(new CardPulseUpdateListener(this));
                zoomInAnimator.setInterpolator(new DecelerateInterpolator());
                zoomInAnimator.addListener(new CardPulseEndListener(this));
                zoomInAnimator.setDuration(200);
                ValueAnimator zoomOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                zoomOutAnimator.addUpdateListener(new CardFadeUpdateListener(this));
                zoomOutAnimator.addListener(new CardFadeEndListener(this));
                zoomOutAnimator.setInterpolator(new DecelerateInterpolator());
                zoomOutAnimator.setDuration(200);
                set.play(zoomInAnimator);
                set.play(zoomOutAnimator).after(200);
                set.start();
                break;
            case 4:
                ValueAnimator maskOut = ValueAnimator.ofFloat(0.0F, 1.0F);
                maskOut.addUpdateListener(new CardShowUpdateListener(SignCardItemView.this));
                maskOut.addListener(new CardShowEndListener(this));
                maskOut.setInterpolator(new DecelerateInterpolator());
                maskOut.setDuration(200);
                maskOut.start();
                break;
            default:break;
        }
    }

    public void setHandler(Handler signHandler) {
        handler = signHandler;
    }
}
