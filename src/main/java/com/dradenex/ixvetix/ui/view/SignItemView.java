/*
 * A sign-in day item that resizes itself inside a LinearLayout. bindViews finds the children and
 * layout params, and setState picks colours, scale and a large or normal size, writing them back
 * through setLayoutParams. playAnimation hands sizes and margins to listeners that receive this
 * view. bindViews must run before setState, adjustMargins or playAnimation, since each
 * dereferences the fields it fills.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.ixvetix.R;

import signin.AnimationHost;

import signanim.SignShowEndListener;
import signanim.SignPulseUpdateListener;
import signanim.SignPulseEndListener;
import signanim.SignFadeUpdateListener;
import signanim.SignFadeEndListener;
import signanim.SignShowUpdateListener;

public class SignItemView extends FrameLayout implements AnimationHost.Animatable {
    public TextView dateView;
    public View rewardView;
    public TextView coinsView;
    public TextView plusView;
    public View maskView;
    public View clearView;
    public int state;
    public Handler handler;
    public Paint paint;
    public int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
    public RectF bounds = new RectF();
    /**
     * Filled by bindViews and held so setState can change the width and height and reapply them.
     */
    public LinearLayout.LayoutParams layoutParams;

    public SignItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffe5e1da);
    }

    public final void bindViews() {
        dateView = findViewById(R.id.date);
        rewardView = findViewById(R.id.reward);
        coinsView = findViewById(R.id.coins);
        plusView = findViewById(R.id.plus);
        maskView = findViewById(R.id.mask);
        clearView = findViewById(R.id.clear);
        // Throws ClassCastException if the parent has set params of another type. When none are
        // set yet, wrap-content params with a 4dp bottom margin are made here and applied later by
        // setState.
        layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        }
    }

    public void setState(int stateValue) {
        state = stateValue;
        // States 1 and 2 enlarge the date and reward views by 1.2, use the large size and queue
        // margin adjustment. State 3 shows the mask and clear views, then falls through to the
        // normal size of state 4. State 1 falls into the empty default.
        switch (stateValue) {
        case 2:
            paint.setColor(0xffff9a00);
            // Neither state 3 nor state 4 resets this 1.2 scale.
            dateView.setScaleX(1.2F);
            dateView.setScaleY(1.2F);
            rewardView.setScaleX(1.2F);
            rewardView.setScaleY(1.2F);
            dateView.setTextColor(0xffffffff);
            plusView.setTextColor(0xffffffff);
            coinsView.setTextColor(0xffffffff);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sign_width_large);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_height_large);
            adjustMargins();
            break;
        case 3:
            maskView.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.VISIBLE);
        case 4:
            paint.setColor(0xffe5e2db);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sign_width_normal);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_height_normal);
            break;
        case 1:
            paint.setColor(0xff2b252d);
            dateView.setScaleX(1.2F);
            dateView.setScaleY(1.2F);
            rewardView.setScaleX(1.2F);
            rewardView.setScaleY(1.2F);
            dateView.setTextColor(0xffffffff);
            plusView.setTextColor(0xfff3ca00);
            coinsView.setTextColor(0xfff3ca00);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sign_width_large);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_height_large);
            adjustMargins();
        default:
            break;
        }
        // Runs for every state, including unknown ones, so the params are always reapplied and a
        // layout is requested.
        setLayoutParams(layoutParams);
    }

    // Shifts date and reward inward by a tenth of their width once they have been laid out.
    public final void adjustMargins() {
        // Margins need measured widths, so they are set in one-shot global-layout listeners that
        // remove themselves after the first layout. With a 150 px wide date view and 20dp at 60
        // px, the left margin becomes 60 + 15 = 75.
        final int gameStartItemMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);

        dateView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dateView.getLayoutParams();
                // setMargins replaces all four margins, so top, right and bottom become zero.
                lp.setMargins(gameStartItemMargin + dateView.getMeasuredWidth() / 10, 0, 0, 0);
                dateView.setLayoutParams(lp);
                dateView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        rewardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rewardView.getLayoutParams();
                // Mirrors the date rule on the right edge; the other three margins become zero.
                lp.setMargins(0, 0, gameStartItemMargin + rewardView.getMeasuredWidth() / 10, 0);
                rewardView.setLayoutParams(lp);
                rewardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The rounded background covers the whole canvas and is drawn just before the date child,
        // so any children drawn earlier end up beneath it.
        if (child.getId() == R.id.date) {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCoinsText(String value){
        coinsView.setText(value);
    }

    public void setDateText(String value){
        dateView.setText(value);
    }

    @Override
    public final void playAnimation() {
        // State 1 runs a 200 ms pulse, then a 200 ms fade that starts 400 ms after the set starts,
        // leaving a 200 ms pause between them. State 4 runs one 0-to-1 animator, and other states
        // do nothing.
        switch (state) {
            case 1:
                AnimatorSet set = new AnimatorSet();
                ValueAnimator zoomInAnimator = ValueAnimator.ofFloat(2.5F, 1.5F);
                zoomInAnimator.addUpdateListener(new SignPulseUpdateListener(this));
                zoomInAnimator.setInterpolator(new DecelerateInterpolator());
                zoomInAnimator.addListener(new SignPulseEndListener(this));
                zoomInAnimator.setDuration(200);

                int endWidth = getResources().getDimensionPixelOffset(R.dimen.sign_width_normal);
                int endHeight = getResources().getDimensionPixelOffset(R.dimen.sign_height_normal);
                // Displacement is the large size minus the normal size. With large 120 px and
                // normal 100 px it is 20, and it is passed to the listener together with the
                // normal size.
                int displacementWidth = getResources().getDimensionPixelOffset(R.dimen.sign_width_large)
                        - getResources().getDimensionPixelOffset(R.dimen.sign_width_normal);
                int displacementHeight = getResources().getDimensionPixelOffset(R.dimen.sign_height_large)
                        - getResources().getDimensionPixelOffset(R.dimen.sign_height_normal);
                final int gameStartItemMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
                // These read current widths, which are 0 before the first layout, giving 0
                // margins.
                final int dateLeftMargin = dateView.getWidth() / 10;
                final int rewardRightMargin = rewardView.getWidth() / 10;
                ValueAnimator zoomOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                zoomOutAnimator.addUpdateListener(new SignFadeUpdateListener(this, gameStartItemMargin, dateLeftMargin,
                        rewardRightMargin, endWidth, displacementWidth, displacementHeight, endHeight));
                zoomOutAnimator.addListener(new SignFadeEndListener(this));
                zoomOutAnimator.setInterpolator(new DecelerateInterpolator());
                zoomOutAnimator.setDuration(200);

                set.play(zoomInAnimator);
                set.play(zoomOutAnimator).after(400);
                set.start();
                break;
            case 4:
                // These locals are declared under case 1, but their scope is the whole switch
                // block, so case 4 can assign them. Renaming or moving those declarations breaks
                // this case.
                endWidth = getResources().getDimensionPixelOffset(R.dimen.sign_width_normal);
                endHeight = getResources().getDimensionPixelOffset(R.dimen.sign_height_normal);
                displacementWidth = getResources().getDimensionPixelOffset(R.dimen.sign_width_large)
                        - getResources().getDimensionPixelOffset(R.dimen.sign_width_normal);
                displacementHeight = getResources().getDimensionPixelOffset(R.dimen.sign_height_large)
                        - getResources().getDimensionPixelOffset(R.dimen.sign_height_normal);
                final int normalItemMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
                final int normalDateLeftMargin = dateView.getWidth() / 10;
                final int normalRewardRightMargin = rewardView.getWidth() / 10;
                // Runs alone, with no set and no delay.
                ValueAnimator zoomInAnimator1 = ValueAnimator.ofFloat(0.0F, 1.0F);
                zoomInAnimator1.addUpdateListener(new SignShowUpdateListener(this, normalItemMargin, normalDateLeftMargin,
                        normalRewardRightMargin, endWidth, displacementWidth, displacementHeight, endHeight));
                zoomInAnimator1.addListener(new SignShowEndListener(this));
                zoomInAnimator1.setInterpolator(new DecelerateInterpolator());
                zoomInAnimator1.setDuration(200);
                zoomInAnimator1.start();
                break;
            default:
                break;
        }
    }

    public void setHandler(Handler signHandler) {
        handler = signHandler;
    }
}
