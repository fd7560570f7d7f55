/*
 * A square card that paints its own rounded background and a translucent white veil behind two
 * marked children, and switches between four numbered looks. setState applies a look at once and
 * records it. applyState, the DailyBonusDialog.StateListener callback, plays an animation for
 * state 1 or 4; that animation ends by calling setState with the next state and posting a delayed
 * message to the supplied Handler. bindViews must run before the setters or setState, which use
 * the views it looks up, and setHandler must run before applyState.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.dialog.DailyBonusDialog;

public class SignCardItemView extends FrameLayout implements DailyBonusDialog.StateListener {
	
	/**
	 * Holds the last value given to setState; applyState reads it to pick an animation, and values
	 * other than 1 and 4 play nothing.
	 */
	private int state;
	/**
	 * fillPaint colours the card background and overlayPaint the white veil; the animators change
	 * both and call invalidate so drawChild repaints with the new values.
	 */
	private Paint fillPaint, overlayPaint;
	private int cornerRadius;
	private RectF rect;
	
	private View rewardView;
	private View clearView;
	private TextView dateView;
	private TextView plusView;
	private TextView coinsView;
	
	private int size;
	
	private Handler handler;

	public SignCardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public SignCardItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaints() {
		cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
		rect = new RectF();
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setColor(0xffe5e1da);
		overlayPaint = new Paint(fillPaint);
		// The copy keeps the anti-alias, cap and join settings, and later changes touch only its
		// alpha, so it stays white.
		overlayPaint.setColor(0xb2ffffff);
	}
	
	private void playEnterAnimation() {
		AnimatorSet set = new AnimatorSet();
		// Stage one shrinks clearView from 2.5x to 1.5x over 200 ms, and the AnimatorSet starts
		// stage two 200 ms after the set begins, so the two run back to back.
		ValueAnimator scaleAnimator = ValueAnimator.ofFloat(2.5f, 1.5f);
		scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float)animation.getAnimatedValue();
				clearView.setScaleX(value);
				clearView.setScaleY(value);
			}
		});
		scaleAnimator.setInterpolator(new DecelerateInterpolator());
		scaleAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				overlayPaint.setAlpha(0);
				clearView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		scaleAnimator.setDuration(200);
		
		// Stage two runs from 1 to 0. At 1 the fill is 0xe5-0xba, 0xe2-0xbd, 0xdb-0xae, which is
		// 0x2b252d, the state 1 colour; at 0 it is 0xe5e2db, the state 3 colour. The text fades to
		// black, the veil rises to alpha 0xb2, and clearView scales from 1.5 back to 1, picking up
		// where stage one stopped.
		ValueAnimator fillAnimator = ValueAnimator.ofFloat(1f, 0f);
		fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				dateView.setTextColor(Color.argb(0xff, (int) (value * 255), (int) (255 * value),  (int)(255 * value)));
				coinsView.setTextColor(Color.argb(0xff, (int) (value * 0xf3), (int) (value * 0xca), 0));
				plusView.setTextColor(Color.argb(0xff, (int) (value * 0xf3), (int) (0xca * value), 0));
				fillPaint.setColor(Color.argb(0xff, 0xe5 + (int) (-0xba * value), 0xe2 + (int) (-0xbd * value), 0xdb + (int) (-0xae * value)));
				overlayPaint.setAlpha((int) (0xb2 * (1 - value)));
				float scaleValue = 1 + 0.5f * value;
				clearView.setScaleX(scaleValue);
				clearView.setScaleY(scaleValue);
				invalidate();
			}
		});
		fillAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				overlayPaint.setAlpha(0);
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				// State 3 sets the same fill, veil alpha and visibility that the last frame
				// reached, so the card does not jump.
				setState(3);
				handler.sendEmptyMessageDelayed(2, 200);
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		fillAnimator.setInterpolator(new DecelerateInterpolator());
		fillAnimator.setDuration(200);
		set.play(scaleAnimator);
		set.play(fillAnimator).after(200);
		set.start();
	}
	
	private void playPulseAnimation() {
		// Runs from 0 to 1: the fill goes from 0xe5e2db to 0xe5+0x1a, 0xe2-0x48, 0xdb-0xdb, which
		// is 0xff9a00, the state 2 colour. The text turns from black to white, the veil drops from
		// alpha 0xb2 to 0, and clearView grows to 1.5x.
		ValueAnimator fillAnimator = ValueAnimator.ofFloat(0f, 1f);
		fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				int alpha = (int) (255 * value);
				dateView.setTextColor(Color.argb(0xff, alpha, alpha, alpha));
				coinsView.setTextColor(Color.argb(0xff, alpha, alpha, alpha));
				plusView.setTextColor(Color.argb(0xff, alpha, alpha, alpha));
				fillPaint.setColor(Color.argb(0xff, 0xe5 + (int) (0x1a * value), 0xe2 + (int) (-0x48 * value), 0xdb + (int) (-0xdb * value)));
				overlayPaint.setAlpha((int) (0xb2 * (1 - value)));
				float scaleValue = 1 + 0.5f * value;
				clearView.setScaleX(scaleValue);
				clearView.setScaleY(scaleValue);
				invalidate();
			}
		});
		fillAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				overlayPaint.setAlpha(0xb2);
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				overlayPaint.setAlpha(0);
				// The handler gets message 3 after five seconds and the card settles in state 2,
				// with clearView still at its 1.5x scale.
				handler.sendEmptyMessageDelayed(3, 5000);
				setState(2);
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		fillAnimator.setInterpolator(new DecelerateInterpolator());
		fillAnimator.setDuration(200);
		fillAnimator.start();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Each backdrop is painted before super.drawChild, so the child draws over it, and the
		// rectangle spans the canvas's full size.
		if (child.getId() == R.id.child) {
			rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
		} else if (child.getId() == R.id.clear) {
			rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, overlayPaint);
		}
		return super.drawChild(canvas, child, drawingTime);
	}
	
	public void bindViews() {
		dateView = (TextView) findViewById(R.id.date);
		rewardView = findViewById(R.id.reward);
		coinsView = (TextView)findViewById(R.id.coins);
		plusView = (TextView)findViewById(R.id.plus);
		clearView = findViewById(R.id.clear);
		// The cast requires the params to be LinearLayout.LayoutParams; width 0 with weight 2 lets
		// the parent row share out space by weight.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		if (lp == null)
			lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.width = 0;
		lp.weight = 2f;
		lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
		setLayoutParams(lp);
	}

	public void setDailyAdIcon() {
		dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, 
				getResources().getDrawable(R.drawable.ic_daily_ad), null);
	}	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is taken from the width spec to make the card square, while the children keep
		// the sizes super.onMeasure gave them from the original specs.
		size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);
	}

	public void setCoinsText(String coinsText) {
		coinsView.setText(coinsText);
	}

	public void setDateText(String dateText) {
		dateView.setText(dateText);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setState(int state) {
		this.state = state;
		switch (state) {
		case 1: {
			fillPaint.setColor(0xff2b252d);
			dateView.setTextColor(0xffffffff);
			plusView.setTextColor(0xfff3ca00);
			coinsView.setTextColor(0xfff3ca00);
		} break;
		case 2: {
			fillPaint.setColor(0xffff9a00);
			dateView.setTextColor(0xffffffff);
			plusView.setTextColor(0xffffffff);
			coinsView.setTextColor(0xffffffff);
		} break;
		case 3: {
			fillPaint.setColor(0xffe5e2db);
			overlayPaint.setAlpha(0xb2);
			clearView.setVisibility(View.VISIBLE);
		} break;
		case 4: {
			fillPaint.setColor(0xffe5e2db);
		} break;
		}
		invalidate();
	}

	@Override
	public void applyState() {
		switch (state) {
		case 1: {
			playEnterAnimation();
		} break;
		case 4: {
			playPulseAnimation();
		} break;
		}
	}
}
