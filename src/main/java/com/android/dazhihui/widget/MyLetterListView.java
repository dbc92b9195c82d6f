/*
 * Maps vertical touch position to one of 27 equal bands, one per label. dispatchTouchEvent updates
 * the chosen index and the shading flag, and onDraw reads both to highlight and shade.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: # and A to Z stacked down the view. Touching or sliding over it reports the letter
 * under the finger each time it changes; the bar is shaded while touched.
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener mListener;
	/**
	 * Index of the highlighted label; -1 when none is highlighted.
	 */
	private int mChoose = -1;
	private boolean mShowBackground;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mShowBackground) canvas.drawColor(Color.parseColor("#40000000"));
		int height = getHeight(), width = getWidth();
		// Each label gets an equal share of the height: 540 px gives 20 px per label.
		float singleHeight = (float) height / LETTERS.length;
		// The text size is 80% of the band or of the width, whichever is smaller.
		mPaint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#999999"));
			mPaint.setFakeBoldText(i == mChoose);
			// The baseline sits 80% down each band.
			canvas.drawText(LETTERS[i], width / 2f, singleHeight * i + singleHeight * 0.8f, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Band index from y. For example y 100 on a 540 px bar gives 100 / 540 * 27 = 5, which is
		// "E".
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mShowBackground = true;
			// fall through: the touched letter is reported at once
		case MotionEvent.ACTION_MOVE:
			// Only a change of label is reported, and an index past either end is ignored.
			if (c != mChoose && c >= 0 && c < LETTERS.length) {
				if (mListener != null) mListener.onTouchingLetterChanged(LETTERS[c]);
				mChoose = c;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mShowBackground = false;
			// Clearing the choice lets the next touch report the same letter again.
			mChoose = -1;
			invalidate();
			break;
		}
		// Every event is consumed, so the view keeps receiving the moves after a down.
		return true;
	}
}
