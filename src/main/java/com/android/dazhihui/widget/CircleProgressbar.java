/*
 * Draws a ring progress indicator. The constructor sets up two stroke paints of equal width.
 * setProgress clamps and stores the value, then invalidates. onDraw fits a square oval inside the
 * padded area, draws the faint full ring, and then draws the progress arc over it.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条 (audio play progress around the play button): a faint full ring and, from 12 o'clock
 * clockwise, an arc for progress out of 100.
 */
public class CircleProgressbar extends View {
	private static final int MAX = 100;
	private int mProgress;
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public CircleProgressbar(Context context) {
		this(context, null);
	}

	public CircleProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 2dp in pixels, so density 3 gives a 6px stroke for both paints.
		float stroke = 2 * getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(stroke);
		mRingPaint.setColor(0x33FFFFFF);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(stroke);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		mProgressPaint.setColor(0xFF3D9BE9);
	}

	/** progress is clamped to 0..100. */
	public void setProgress(int progress) {
		// For example, 150 becomes 100 (a full 360° sweep) and -5 becomes 0, so the arc never
		// wraps past a full circle.
		mProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so insetting the oval by half the stroke keeps the ring
		// inside the view.
		float half = mProgressPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		// This centres the square in the padded area. A padded width of 100 and height of 60 give
		// size 60 and push left in by 20.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		mOval.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(mOval, 0, 360, false, mRingPaint);
		// -90° is 12 o'clock. The sweep is 360 × progress / 100, so progress 25 sweeps 90°.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
	}
}
