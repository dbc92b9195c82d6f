package com.android.dazhihui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 走势线 view that repaints itself once a second while it is attached to a window
 * (TrendLineRefreshHandler, message 1000).
 */
public class TrendLine extends View {
	private static final int MSG_REFRESH = 1000;
	final Handler mHandler = new TrendLineRefreshHandler(this);

	public TrendLine(Context context) {
		super(context);
	}

	public TrendLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mHandler.removeMessages(MSG_REFRESH);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REFRESH), 1000L);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(MSG_REFRESH);
		super.onDetachedFromWindow();
	}
}
