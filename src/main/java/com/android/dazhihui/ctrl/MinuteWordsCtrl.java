package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.util.BaseFuction;

/**
 * Word panel beside the minute chart of the trade screens (Control generation). Mode one shows the
 * latest price, change, change rate, volume, high and low, each in its own colour, as label and
 * value rows inside rect.
 */
public class MinuteWordsCtrl extends Control {
	private static final String[] LABELS = { "最新", "涨跌", "涨幅", "总手", "最高", "最低" };
	private String[] mModeOne;
	private int[] mModeOneColor;
	private int[] mStaticData;
	private int mType;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MinuteWordsCtrl(Context context) {
		super(context);
	}

	public void setModeOneData(String[] data, int[] color) {
		mModeOne = data;
		mModeOneColor = color;
		postInvalidate();
	}

	/** Static data of the stock (type, decimals, ..., close); kept for the type and close. */
	public void setFutureStaticData(int[] data) {
		mStaticData = data;
	}

	public void setType(int type) {
		mType = type;
	}

	@Override
	public void cleanUp() {
		mModeOne = null;
		mModeOneColor = null;
		mStaticData = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rect == null || mModeOne == null || rect.getWidth() <= 0 || rect.getHeight() <= 0) {
			return;
		}
		int rows = Math.min(LABELS.length, mModeOne.length);
		int rowH = rect.getHeight() / rows;
		mPaint.setTextSize(Math.max(10, rowH * 2 / 3));
		for (int i = 0; i < rows; i++) {
			int top = rect.getY() + i * rowH;
			mPaint.setColor(0xffd7e3ec);
			BaseFuction.drawStringWithP(LABELS[i], rect.getX() + 4, top, Paint.Align.LEFT, canvas, mPaint);
			mPaint.setColor(mModeOneColor != null && i < mModeOneColor.length ? mModeOneColor[i] : -1);
			BaseFuction.drawStringWithP(mModeOne[i], rect.getX() + rect.getWidth() - 4, top, Paint.Align.RIGHT, canvas, mPaint);
		}
	}
}
