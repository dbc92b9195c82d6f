/*
 * Lays out quote items two per row, with a three-column tick table below them. The view measures
 * its own height from how many rows it holds, so a surrounding ScrollView can scroll it. Each
 * setter stores its arrays, then requests layout because the height depends on their lengths, and
 * invalidates to redraw.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.android.dazhihui.util.BaseFuction;

/**
 * 盘口 page: twenty quote items in two columns (label, value in its colour), then the tick table
 * (time, price with its rise/fall arrow, volume). The view is as tall as its content and scrolls
 * inside its owner's ScrollView.
 */
public class PankouInformationView extends View {
	private static final String[] LABELS = { "最新", "均价", "涨跌", "涨幅", "今开", "昨收", "总手", "现手", "换手", "振幅",
			"金额", "量比", "外盘", "内盘", "总市值", "流通市值", "最高", "最低", "涨停", "跌停" };
	private static final String[] TRADE_HEADER = { "时间", "价格", "现量" };
	private ScrollView mScrollView;
	private String[] mData;
	private int[] mColors;
	private String[][] mTrade;
	private int[][] mTradeColors;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDensity;

	public PankouInformationView(Context context) {
		this(context, null);
	}

	public PankouInformationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mPaint.setTextSize(14 * mDensity);
	}

	public void setOwnScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
	}

	public void setPankouData(String[] data, int[] colors) {
		mData = data;
		mColors = colors;
		requestLayout();
		invalidate();
	}

	public void setStepTradeData(String[][] data, int[][] colors) {
		mTrade = data;
		mTradeColors = colors;
		requestLayout();
		invalidate();
	}

	private int rowHeight() {
		return (int) (24 * mDensity);
	}

	private int pankouRows() {
		// Items pair up two per row, rounded up: 20 items give 10 rows and 7 give 4. Items beyond
		// the twenty labels are ignored.
		return mData == null ? 0 : (Math.min(mData.length, LABELS.length) + 1) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int rows = pankouRows() + (mTrade == null ? 0 : mTrade.length + 1);
		// The height spec is ignored. The tick table adds one header row plus one row per tick,
		// each 24dp tall.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * rowHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = rowHeight();
		int pad = (int) (5 * mDensity);
		int y = 0;
		if (mData != null) {
			int n = Math.min(mData.length, LABELS.length);
			for (int i = 0; i < n; i++) {
				// Even indices go in the left half and odd ones in the right. Each value is
				// right-aligned at that half's right edge, less the padding.
				int left = (i % 2) * w / 2;
				int top = y + (i / 2) * h;
				mPaint.setColor(0xffd7e3ec);
				BaseFuction.drawStringWithP(LABELS[i], left + pad, top, Paint.Align.LEFT, canvas, mPaint);
				mPaint.setColor(mColors != null && i < mColors.length ? mColors[i] : -1);
				BaseFuction.drawStringWithP(mData[i] == null ? "" : mData[i], left + w / 2 - pad, top, Paint.Align.RIGHT, canvas, mPaint);
			}
			y += pankouRows() * h;
		}
		if (mTrade != null) {
			mPaint.setColor(0xffd7e3ec);
			for (int c = 0; c < TRADE_HEADER.length; c++) {
				// Each of the three columns is w/3 wide, with its text centred at c*w/3 + w/6.
				BaseFuction.drawStringWithP(TRADE_HEADER[c], c * w / 3 + w / 6, y, Paint.Align.CENTER, canvas, mPaint);
			}
			y += h;
			for (int r = 0; r < mTrade.length; r++) {
				// At most three cells are drawn per row, and a missing colour falls back to -1.
				for (int c = 0; c < mTrade[r].length && c < 3; c++) {
					mPaint.setColor(mTradeColors != null && r < mTradeColors.length && c < mTradeColors[r].length ? mTradeColors[r][c] : -1);
					BaseFuction.drawStringWithP(mTrade[r][c] == null ? "" : mTrade[r][c], c * w / 3 + w / 6, y, Paint.Align.CENTER, canvas, mPaint);
				}
				y += h;
			}
		}
	}
}
