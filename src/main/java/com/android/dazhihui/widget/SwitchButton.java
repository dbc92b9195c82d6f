package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

/**
 * 滑动开关. A CheckBox drawn as a track with a round thumb: a tap slides the thumb to the other
 * side, a drag moves it with the finger and on release it slides to the nearer side. The checked
 * state changes when the slide ends.
 */
public class SwitchButton extends CheckBox {
	/** Thumb speed, in track lengths per second. */
	private static final float VELOCITY = 3.5f;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final int mTouchSlop;
	private final int mClickTimeout;
	/** Thumb position, 0 off (left) to 1 on (right). */
	private float mPosition;
	private float mFirstDownX, mFirstDownY;
	private float mStartPosition;
	boolean mAnimating;
	private float mAnimatedVelocity;
	private final SwitchAnimationRunnable mAnimationRunnable = new SwitchAnimationRunnable(this);

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mClickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		setButtonDrawable(null);
		setBackgroundDrawable(null);
		mPosition = isChecked() ? 1f : 0f;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		if (!mAnimating) {
			mPosition = checked ? 1f : 0f;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		mRect.set(0, 0, w, h);
		mPaint.setColor(blend(0xFFCCCCCC, 0xFF3D9BE9, mPosition));
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(isEnabled() ? 0xFFFFFFFF : 0xFFEEEEEE);
		float cx = r + mPosition * (w - 2 * r);
		canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
	}

	private static int blend(int from, int to, float f) {
		int a = 0xFF;
		int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
		int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
		int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		float x = event.getX(), y = event.getY();
		float track = Math.max(1, getWidth() - getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFirstDownX = x;
			mFirstDownY = y;
			mStartPosition = mPosition;
			ViewParent parent = getParent();
			if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mPosition = Math.max(0f, Math.min(1f, mStartPosition + (x - mFirstDownX) / track));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			float dx = Math.abs(x - mFirstDownX), dy = Math.abs(y - mFirstDownY);
			long time = event.getEventTime() - event.getDownTime();
			if (dx < mTouchSlop && dy < mTouchSlop && time < mClickTimeout) {
				// A tap: click (which slides the thumb) once the touch has been handled.
				if (!post(new SwitchClickRunnable(this))) performClick();
			} else {
				startAnimation(mPosition > 0.5f);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		startAnimation(!isChecked());
		return true;
	}

	private void startAnimation(boolean turnOn) {
		mAnimating = true;
		mAnimatedVelocity = turnOn ? VELOCITY : -VELOCITY;
		mAnimationRunnable.run();
	}

	/** One frame of the slide; at an end the checked state follows shortly after. */
	void doAnimation() {
		mPosition += mAnimatedVelocity * FrameAnimationController.ANIMATION_FRAME_DURATION / 1000f;
		if (mPosition <= 0f) {
			mPosition = 0f;
			mAnimating = false;
			postDelayed(new SwitchCheckRunnable(this, false), 10);
		} else if (mPosition >= 1f) {
			mPosition = 1f;
			mAnimating = false;
			postDelayed(new SwitchCheckRunnable(this, true), 10);
		}
		invalidate();
	}
}
