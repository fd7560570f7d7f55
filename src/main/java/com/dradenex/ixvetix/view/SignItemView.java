/*
 * Renders one entry of a daily sign-in row as a rounded card whose look is driven by an integer
 * state. findViews must run first to cache the child views and this view's LinearLayout params.
 * setState then snaps colours, scales, size and label margins for states 1 to 4, and
 * playStateAnimation animates state 1 into 3 or state 4 into 2. Both animations end by calling
 * setState and posting a delayed message to the Handler given to setHandler, and they share the
 * paint and layoutParams fields with setState.
 */
package com.dradenex.ixvetix.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.dradenex.ixvetix.dialog.DailyBonusDialog;

public class SignItemView extends FrameLayout implements DailyBonusDialog.StateListener {

    /**
     * Fill colour of the rounded background; setState and both animators change it, and drawChild
     * reads it on every frame.
     */
    private Paint paint;
    /**
     * Reused by drawChild on every frame rather than allocated per draw.
     */
    private RectF bounds;

    /**
     * Last value given to setState; playStateAnimation only acts when it is 1 or 4.
     */
    private int state;

    private int cornerRadius;

    private TextView dateView;
    private View rewardView;
    private TextView coinsView;
    private TextView plusView;
    private View maskView;
    private View clearView;

    /**
     * Receives message 2 after the expand animation and message 3 after the collapse animation; it
     * must be set before either ends, since both end callbacks dereference it.
     */
    private Handler handler;

    /**
     * This view's own params, shared by setState and the animators; the cast in findViews requires
     * the parent to be a LinearLayout.
     */
    private LinearLayout.LayoutParams layoutParams;

    public SignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawing();
    }

    /**
     * Plays two phases in one AnimatorSet. clearView first scales from 2.5 down to 1.5 over 200
     * ms. After a 400 ms start delay, the shrink phase takes the card from the large state-1 look
     * to the normal look over 200 ms, leaving a 200 ms pause between the phases, and it ends in
     * state 3.
     */
    private void animateExpand() {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(2.5F, 1.5F);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
                SignItemView.this.clearView.setScaleX(animatedValue);
                SignItemView.this.clearView.setScaleY(animatedValue);
            }
        });
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                SignItemView.this.clearView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        mValueAnimator.setDuration(200L);
        // The size deltas between the large and normal dimensions let width and height be
        // interpolated as normal + value * delta, so value 1 gives the large size and 0 the normal
        // size.
        final int normalWidth = getResources().getDimensionPixelOffset(R.dimen.sign_width_normal);
        final int normalHeight = getResources().getDimensionPixelOffset(R.dimen.sign_height_normal);
        final int whDifX = getResources().getDimensionPixelOffset(R.dimen.sign_width_large)
                - normalWidth;
        final int whDifY = getResources().getDimensionPixelOffset(R.dimen.sign_height_large)
                - normalHeight;
        final int initMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
        // Offsets are a tenth of each label's width when the animation starts, and an unlaid-out
        // label has width 0 and gets no extra offset. Example: a 200 px date label gives xValue
        // 20, so its left margin falls from initMargin + 20 to initMargin.
        final int xValue = dateView.getWidth() / 10;
        final int toValue = rewardView.getWidth() / 10;
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams;
                float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
                // Date text goes from white (255) at value 1 to black at 0.
                int coinsColor = (int) (255F * animatedValue);
                SignItemView.this.dateView.setTextColor(Color.argb(255, coinsColor, coinsColor, coinsColor));
                layoutParams = (FrameLayout.LayoutParams) SignItemView.this.dateView.getLayoutParams();
                layoutParams.leftMargin = initMargin + (int) (animatedValue * xValue);
                SignItemView.this.dateView.setLayoutParams(layoutParams);
                // At value 1 this is argb(255, 243, 202, 0), the coins and plus colour that
                // setState(1) uses, fading to black at 0.
                coinsColor = Color.argb(255, (int) (animatedValue * 243F), (int) (animatedValue * 202F), 0);
                SignItemView.this.coinsView.setTextColor(coinsColor);
                SignItemView.this.plusView.setTextColor(coinsColor);
                layoutParams = (FrameLayout.LayoutParams) SignItemView.this.rewardView.getLayoutParams();
                layoutParams.rightMargin = initMargin + (int) (animatedValue * toValue);
                SignItemView.this.rewardView.setLayoutParams(layoutParams);
                // Each channel is 229, 226 or 219 plus value times a negative delta. Value 1 gives
                // 43, 37, 45, equal to state 1's 0xff2b252d, and value 0 gives 229, 226, 219,
                // equal to the 0xffe5e2db of states 3 and 4.
                SignItemView.this.paint.setColor(Color.argb(255, (int) (-186F * animatedValue) + 229, (int) (-189F * animatedValue) + 226, (int) (-174F * animatedValue) + 219));
                SignItemView.this.maskView.setAlpha(1.0F - animatedValue);
                // clearView goes from 1.5, where the first phase left it, down to 1.0; the labels
                // go from the 1.2 scale of states 1 and 2 down to 1.0.
                float scale = 1.0F + animatedValue * 0.5F;
                SignItemView.this.clearView.setScaleX(scale);
                SignItemView.this.clearView.setScaleY(scale);
                scale = 1.0F + animatedValue * 0.2F;
                SignItemView.this.dateView.setScaleX(scale);
                SignItemView.this.dateView.setScaleY(scale);
                SignItemView.this.rewardView.setScaleX(scale);
                SignItemView.this.rewardView.setScaleY(scale);
                SignItemView.this.layoutParams.width = normalWidth + (int) (animatedValue * whDifX);
                SignItemView.this.layoutParams.height = (int) (animatedValue * whDifY) + normalHeight;
                SignItemView.this.setLayoutParams(SignItemView.this.layoutParams);
            }
        });
        shrinkAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                SignItemView.this.maskView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {
                // setState(3) snaps the colour and size to the normal state and keeps mask and
                // clear visible, so rounding in the last frame cannot leave the card in between.
                SignItemView.this.setState(3);
                // The handler gets message 2 200 ms after the card reaches state 3.
                SignItemView.this.handler.sendEmptyMessageDelayed(2, 200L);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        shrinkAnimator.setInterpolator(new DecelerateInterpolator());
        shrinkAnimator.setDuration(200L);
        animatorSet.play(mValueAnimator);
        // after(400L) delays the shrink phase by 400 ms from the start of the set, not from the
        // end of the first animator.
        animatorSet.play(shrinkAnimator).after(400L);
        animatorSet.start();
    }

    /**
     * Runs the reverse of the shrink phase over 200 ms with a value from 0 to 1. It grows the card
     * from normal to large, widens both label margins by a tenth of their width, scales the labels
     * to 1.2 and clearView to 1.5, and fades the mask out, ending in state 2.
     */
    private void animateCollapse() {
        int normalWidth = getResources().getDimensionPixelOffset(R.dimen.sign_width_normal);
        final int normalHeight = getResources().getDimensionPixelOffset(R.dimen.sign_height_normal);
        final int whDifX = getResources().getDimensionPixelOffset(R.dimen.sign_width_large)
                - normalWidth;
        final int whDifY = getResources().getDimensionPixelOffset(R.dimen.sign_height_large)
                - normalHeight;
        final int initMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
        final int baseValue = dateView.getWidth() / 10;
        final int rewardOffset = rewardView.getWidth() / 10;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams;
                float animatedValue2 = ((Float) animation.getAnimatedValue()).floatValue();
                // All three labels share one grey level, black at 0 and white at 1, matching the
                // white text of setState(2).
                int coinsColor = (int) (255F * animatedValue2);
                coinsColor = Color.argb(255, coinsColor, coinsColor, coinsColor);
                SignItemView.this.dateView.setTextColor(coinsColor);
                SignItemView.this.coinsView.setTextColor(coinsColor);
                SignItemView.this.plusView.setTextColor(coinsColor);
                layoutParams = (FrameLayout.LayoutParams) SignItemView.this.dateView.getLayoutParams();
                layoutParams.leftMargin = initMargin + (int) (animatedValue2 * baseValue);
                SignItemView.this.dateView.setLayoutParams(layoutParams);
                layoutParams = (FrameLayout.LayoutParams) SignItemView.this.rewardView.getLayoutParams();
                layoutParams.rightMargin = initMargin + (int) (animatedValue2 * rewardOffset);
                SignItemView.this.rewardView.setLayoutParams(layoutParams);
                // Value 0 gives 229, 226, 219 (the 0xffe5e2db of states 3 and 4), and value 1
                // gives 255, 154, 0, equal to state 2's 0xffff9a00.
                SignItemView.this.paint.setColor(Color.argb(255, (int) (26F * animatedValue2) + 229, (int) (-72F * animatedValue2) + 226, (int) (-219F * animatedValue2) + 219));
                SignItemView.this.maskView.setAlpha(1.0F - animatedValue2);
                float num = 1.0F + animatedValue2 * 0.5F;
                SignItemView.this.clearView.setScaleX(num);
                SignItemView.this.clearView.setScaleY(num);
                num = 1.0F + animatedValue2 * 0.2F;
                SignItemView.this.dateView.setScaleX(num);
                SignItemView.this.dateView.setScaleY(num);
                SignItemView.this.rewardView.setScaleX(num);
                SignItemView.this.rewardView.setScaleY(num);
                SignItemView.this.layoutParams.width = normalWidth + (int) (animatedValue2 * whDifX);
                SignItemView.this.layoutParams.height = (int) (animatedValue2 * whDifY) + normalHeight;
                SignItemView.this.setLayoutParams(SignItemView.this.layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                SignItemView.this.maskView.setVisibility(View.VISIBLE);
            }

            // The mask is hidden once it is fully transparent. Message 3 reaches the handler 5
            // seconds later, and setState(2) re-applies the large size and queues fresh margin
            // listeners.
            public void onAnimationEnd(Animator animation) {
                SignItemView.this.maskView.setVisibility(View.INVISIBLE);
                SignItemView.this.handler.sendEmptyMessageDelayed(3, 5000L);
                SignItemView.this.setState(2);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(200L);
        valueAnimator.start();
    }

    private void initDrawing() {
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
        bounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffe5e1da);
    }

    /**
     * Only states 1 and 4 have an animation, and every other state leaves the view unchanged. Call
     * this after setState so the animation starts from the matching static look.
     */
    @Override
    public void playStateAnimation() {
        if (state == 1) {
            animateExpand();
        } else if (state == 4) {
            animateCollapse();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The rounded background is painted right before the date label.
        if (child.getId() == R.id.date) {
            // A FrameLayout skips onDraw unless setWillNotDraw(false) has been called, so painting
            // from the child pass keeps the background visible; any child drawn before the date
            // label ends up underneath it.
            bounds.set(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight());
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Must be called once the children are inflated and before setState, the animations or the
     * text setters, all of which use these fields. If the view has no params yet, WRAP_CONTENT
     * params with a 4dp bottom margin are created.
     */
    public void findViews() {
        dateView = (TextView) findViewById(R.id.date);
        rewardView = findViewById(R.id.reward);
        coinsView = (TextView) findViewById(R.id.coins);
        plusView = (TextView) findViewById(R.id.plus);
        maskView = findViewById(R.id.mask);
        clearView = findViewById(R.id.clear);
        layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        }
    }

    /**
     * Each listener runs at the next layout pass, once its label is measured. It sets the resting
     * margin to 20dp plus a tenth of the measured width, which is the margin the animations reach
     * at value 1, and then removes itself so it fires once. Each call adds a fresh pair.
     */
    public void addLayoutListeners() {
        final int initMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
        dateView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SignItemView.this.dateView.getLayoutParams();
                layoutParams.setMargins(initMargin + SignItemView.this.dateView.getMeasuredWidth() / 10, 0, 0, 0);
                SignItemView.this.dateView.setLayoutParams(layoutParams);
                SignItemView.this.dateView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        this.rewardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SignItemView.this.rewardView.getLayoutParams();
                layoutParams.setMargins(0, 0, initMargin + SignItemView.this.rewardView.getMeasuredWidth() / 10, 0);
                SignItemView.this.rewardView.setLayoutParams(layoutParams);
                SignItemView.this.rewardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Puts the icon to the right of the date text at its intrinsic size, replacing any other
     * compound drawables.
     */
    public void showAdIcon() {
        dateView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getResources().getDrawable(R.drawable.ic_daily_ad),
                null);
    }

    public void setCoinsText(String coins) {
        coinsView.setText(coins);
    }

    public void setDateText(String text) {
        dateView.setText(text);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Stores the state and snaps the view to a static look. States 3 and 4 use the normal size and
     * light background, and 3 also shows the mask and clear views. States 1 and 2 use the large
     * size, a 1.2 label scale and white date text, but differ in background and coins colour.
     * Other values only re-apply the current params.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 4:
                paint.setColor(0xffe5e2db);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sign_width_normal);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_height_normal);
                break;
            case 3:
                paint.setColor(0xffe5e2db);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sign_width_normal);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_height_normal);
                maskView.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.VISIBLE);
                break;
            case 2:
                paint.setColor(0xffff9a00);
                dateView.setScaleX(1.2F);
                dateView.setScaleY(1.2F);
                rewardView.setScaleX(1.2F);
                rewardView.setScaleY(1.2F);
                dateView.setTextColor(0xffffffff);
                plusView.setTextColor(0xffffffff);
                coinsView.setTextColor(0xffffffff);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sign_width_large);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_height_large);
                // The margins depend on measured widths, so they are set by listeners after the
                // next layout.
                addLayoutListeners();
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
                addLayoutListeners();
                break;
        }
        setLayoutParams(layoutParams);
    }
}
