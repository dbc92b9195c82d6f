/*
 * Parses a packed day series into mData and draws it, with the selection (mIndex) shared by touch
 * handling, drawing and the listener. setData reads the rows, fills zero values and resets the
 * selection; onTouchEvent turns the finger's x into a day and calls setIndex, which tells the
 * listener; onDraw scales both value columns to one shared range. A pending MSG_CLEAR message is
 * the only timer: each new touch removes it and each lift posts it again.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.net.StructResponse;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 基金净值走势. Draws the unit value (white) and the accumulated value (yellow) of a fund from the 2311
 * reply (a count, then per day: date, unit value, accumulated value). Touching the chart selects a
 * day: the crosshair is drawn and the listener gets the day's labelled texts and colours; 1.5 s
 * after the finger lifts the selection is cleared (FundLineHandler) and the listener gets nulls.
 */
public class FundLineView extends View {
	/**
	 * What code of the message that clears the selection; removeMessages needs the same code to
	 * cancel it.
	 */
	private static final int MSG_CLEAR = 1000;

	public interface OnChangeListener {
		void indexChanged(ArrayList<String> infos, ArrayList<Integer> colors);
	}

	/**
	 * One row per day: [date, unit value, accumulated value], values as integers scaled by
	 * 10^mDecLen. Starts empty, so touch and drawing work before any data.
	 */
	private int[][] mData = new int[0][];
	private int mDecLen;
	private int mIndex = -1;
	private OnChangeListener mListener;
	private final String[] mLabels;
	private final FundLineHandler mHandler = new FundLineHandler(this);
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mGridPaint = new Paint();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final float mDensity;

	public FundLineView(Context context) {
		this(context, null);
	}

	public FundLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLabels = context.getResources().getStringArray(R.array.fundline_laber);
		mDensity = getResources().getDisplayMetrics().density;
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(mDensity);
		mGridPaint.setColor(0xFF404040);
		mTextPaint.setColor(0xFFB0B0B0);
		mTextPaint.setTextSize(10 * mDensity);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		mListener = listener;
	}

	public void setData(byte[] data, byte decLen) {
		StructResponse resp = new StructResponse(data);
		mDecLen = decLen;
		int length = resp.readShort();
		// Rows are read in order, three ints each, after the short count; a count of 0 leaves an
		// empty chart.
		mData = new int[length][3];
		for (int[] d : mData) {
			d[0] = resp.readInt();
			d[1] = resp.readInt();
			d[2] = resp.readInt();
		}
		// A missing value takes its neighbour's, so the lines have no gaps.
		for (int i = 1; i < mData.length; i++) {
			if (mData[i][1] == 0) mData[i][1] = mData[i - 1][1];
			if (mData[i][2] == 0) mData[i][2] = mData[i - 1][2];
		}
		// The backward pass fills leading zeros the forward pass could not reach: unit values [0,
		// 0, 5, 0] become [0, 0, 5, 5], then [5, 5, 5, 5]. A column that is all zero stays zero.
		for (int i = mData.length - 2; i >= 0; i--) {
			if (mData[i][1] == 0) mData[i][1] = mData[i + 1][1];
			if (mData[i][2] == 0) mData[i][2] = mData[i + 1][2];
		}
		// The selection is reset directly, so the listener is not told about it.
		mIndex = -1;
		invalidate();
	}

	/** Selects day index (-1: none) and tells the listener. */
	public void setIndex(int index) {
		// With no data the call is ignored and the old mIndex is kept.
		if (mData.length == 0) return;
		// Only the top is clamped; any negative index is kept as it is and counts as no selection,
		// both here and in onDraw.
		mIndex = Math.min(index, mData.length - 1);
		if (mListener == null) return;
		if (mIndex < 0) {
			mListener.indexChanged(null, null);
			return;
		}
		int[] d = mData[mIndex];
		ArrayList<String> infos = new ArrayList<String>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		infos.add(mLabels[0] + ":" + d[0]);
		colors.add(0xFFFFFFFF);
		infos.add(mLabels[1] + ":" + format(d[1]));
		colors.add(0xFFFFFFFF);
		infos.add(mLabels[2] + ":" + format(d[2]));
		colors.add(0xFFFFFF00);
		mListener.indexChanged(infos, colors);
	}

	private String format(int value) {
		// Scales the stored integer back down: 12345 with mDecLen 4 gives "1.2345". Locale.US
		// keeps the decimal point a dot.
		return String.format(Locale.US, "%." + mDecLen + "f", value / Math.pow(10, mDecLen));
	}

	private float left() {
		return getPaddingLeft() + 2 * mDensity;
	}

	private float chartWidth() {
		return getWidth() - getPaddingRight() - 2 * mDensity - left();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.length == 0) return false;
		// Splits the chart into one equal bucket per day: with 30 days, width 300 and x 155 past
		// the left edge, 155 * 30 / 300 = 15.5 truncates to day 15. Math.max keeps a zero width
		// from dividing by zero.
		int index = (int) ((event.getX() - left()) * mData.length / Math.max(1, chartWidth()));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A clear still waiting from an earlier lift would otherwise wipe this new selection.
			mHandler.removeMessages(MSG_CLEAR);
			// Negative x is clamped here; setIndex clamps the upper end.
			setIndex(Math.max(0, index));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.sendEmptyMessageDelayed(MSG_CLEAR, 1500);
			return true;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = left(), width = chartWidth();
		float top = getPaddingTop() + 2 * mDensity;
		// Room below the grid is kept for the date labels: one text height plus 4 dp.
		float bottom = getHeight() - getPaddingBottom() - mTextPaint.getTextSize() - 4 * mDensity;
		for (int i = 0; i <= 4; i++) {
			float y = top + (bottom - top) * i / 4;
			canvas.drawLine(left, y, left + width, y, mGridPaint);
		}
		if (mData.length == 0) return;
		int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
		for (int[] d : mData) {
			max = Math.max(max, Math.max(d[1], d[2]));
			min = Math.min(min, Math.min(d[1], d[2]));
		}
		// Both lines share one scale; Math.max keeps equal values from dividing by zero and draws
		// them flat on the bottom line.
		int range = Math.max(1, max - min);
		float step = mData.length > 1 ? width / (mData.length - 1) : 0;
		for (int column = 1; column <= 2; column++) {
			mPath.rewind();
			for (int i = 0; i < mData.length; i++) {
				float x = left + i * step;
				// With top 0, bottom 100, min 100 and range 50, a value of 125 lands at y = 100 -
				// 100 * 25 / 50 = 50.
				float y = bottom - (bottom - top) * (mData[i][column] - min) / range;
				if (i == 0) mPath.moveTo(x, y); else mPath.lineTo(x, y);
			}
			mLinePaint.setColor(column == 1 ? 0xFFFFFFFF : 0xFFFFFF00);
			canvas.drawPath(mPath, mLinePaint);
		}
		canvas.drawText(format(max), left, top + mTextPaint.getTextSize(), mTextPaint);
		canvas.drawText(format(min), left, bottom - 2 * mDensity, mTextPaint);
		String first = String.valueOf(mData[0][0]), last = String.valueOf(mData[mData.length - 1][0]);
		canvas.drawText(first, left, bottom + mTextPaint.getTextSize() + 2 * mDensity, mTextPaint);
		// The last date is right-aligned by its measured width so it ends at the chart's right
		// edge.
		canvas.drawText(last, left + width - mTextPaint.measureText(last), bottom + mTextPaint.getTextSize() + 2 * mDensity, mTextPaint);
		if (mIndex >= 0 && mIndex < mData.length) {
			// The crosshair uses the same step as the lines, so it sits on the selected day's
			// point.
			float x = left + mIndex * step;
			canvas.drawLine(x, top, x, bottom, mTextPaint);
		}
	}
}
