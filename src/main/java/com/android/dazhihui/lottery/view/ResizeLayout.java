/*
 * Relative layout that passes each size change on to one optional listener, after the framework's
 * own size handling has run.
 */
package com.android.dazhihui.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

	public interface OnResizeListener {
		/**
		 * w当前view的真实宽 h当前view的真实高 oldw上一次宽 oldh上一次高
		 */
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener mListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes are only handled by the base class.
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh);
		}
	}

	/**
	 * Only one listener is kept: a new one replaces the old, and null turns forwarding off.
	 */
	public void setOnResizeListener(OnResizeListener l) {
		mListener = l;
	}
}
