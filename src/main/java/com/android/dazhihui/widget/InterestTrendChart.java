package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 关注度走势图 of an InterestView: the board's attention (blue) and, for stocks (type 1), the
 * stock's attention (yellow) on one scale and its price (red) on a scale of its own, over the
 * longer series' points. Rows without a time (filled in to line the series up) leave a gap.
 * Touching selects a point, which the InterestView shows in its text rows.
 */
public class InterestTrendChart extends View {
	private static final int COLOR_BOARD = 0xFF3D9BE9;
	private static final int COLOR_STOCK = 0xFFFFFF00;
	private static final int COLOR_PRICE = 0xFFFF3333;

	private int[][] mRegionData;
	private int[][] mStockData;
	private int mMaxNum;
	private int mStockType = 1;
	private int mIndex = -1;
	private InterestView mFather;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mGridPaint = new Paint();
	private final Path mPath = new Path();

	public InterestTrendChart(Context context) {
		this(context, null);
	}

	public InterestTrendChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		mGridPaint.setColor(0xFF404040);
	}

	public void setFatherNode(InterestView father) {
		mFather = father;
	}

	/** Board series: [time, attention, price, rate] per point. */
	public void setRegionData(int[][] data, int decLen) {
		mRegionData = data;
		invalidate();
	}

	/** Stock series, same layout as the board's. */
	public void setStockData(int[][] data, int decLen) {
		mStockData = data;
		invalidate();
	}

	/** maxNum: points on the time axis (the longer series); maxId says which series that is. */
	public void setMax(int maxId, int maxNum) {
		mMaxNum = maxNum;
		if (mIndex >= maxNum) mIndex = maxNum - 1;
		invalidate();
	}

	/** Only stocks (type 1) have the stock attention and price lines. */
	public void setStockType(int stockType) {
		mStockType = stockType;
		invalidate();
	}

	private float left() {
		return getPaddingLeft() + 2;
	}

	private float chartWidth() {
		return getWidth() - getPaddingRight() - 2 - left();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMaxNum <= 0) return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float step = mMaxNum > 1 ? chartWidth() / (mMaxNum - 1) : chartWidth();
			int index = Math.round((event.getX() - left()) / Math.max(1f, step));
			mIndex = Math.max(0, Math.min(mMaxNum - 1, index));
			if (mFather != null) mFather.setDetailMsg(mIndex);
			invalidate();
			return true;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = left(), width = chartWidth();
		float top = getPaddingTop() + 2, bottom = getHeight() - getPaddingBottom() - 2;
		for (int i = 0; i <= 4; i++) {
			float y = top + (bottom - top) * i / 4;
			canvas.drawLine(left, y, left + width, y, mGridPaint);
		}
		if (mMaxNum <= 0) return;
		float step = mMaxNum > 1 ? width / (mMaxNum - 1) : 0;
		boolean stock = mStockType == 1;
		// Attention lines share a scale; the price has its own.
		int[] attention = range(new int[][][] { mRegionData, stock ? mStockData : null }, 1);
		drawSeries(canvas, mRegionData, 1, attention, COLOR_BOARD, left, step, top, bottom);
		if (stock) {
			drawSeries(canvas, mStockData, 1, attention, COLOR_STOCK, left, step, top, bottom);
			drawSeries(canvas, mStockData, 2, range(new int[][][] { mStockData }, 2), COLOR_PRICE, left, step, top, bottom);
		}
		if (mIndex >= 0) {
			float x = left + mIndex * step;
			canvas.drawLine(x, top, x, bottom, mGridPaint);
		}
	}

	private static int[] range(int[][][] series, int column) {
		int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
		for (int[][] data : series) {
			if (data == null) continue;
			for (int[] d : data) {
				if (d[0] == 0) continue;
				max = Math.max(max, d[column]);
				min = Math.min(min, d[column]);
			}
		}
		return max < min ? new int[] { 0, 1 } : new int[] { min, Math.max(1, max - min) };
	}

	private void drawSeries(Canvas canvas, int[][] data, int column, int[] range, int color,
			float left, float step, float top, float bottom) {
		if (data == null) return;
		mPath.rewind();
		boolean drawing = false;
		for (int i = 0; i < data.length && i < mMaxNum; i++) {
			if (data[i][0] == 0) {
				drawing = false;
				continue;
			}
			float x = left + i * step;
			float y = bottom - (bottom - top) * (data[i][column] - range[0]) / range[1];
			if (drawing) mPath.lineTo(x, y); else mPath.moveTo(x, y);
			drawing = true;
		}
		mLinePaint.setColor(color);
		canvas.drawPath(mPath, mLinePaint);
	}
}
