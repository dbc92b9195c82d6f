/*
 * Horizontal scroll view that tells a listener after each scroll change whether it sits at the
 * left edge, the right edge or in between. The right edge is recognised only through
 * mMaxScrollableDist, which this class reads but never sets; initMaxScrollbleDist registers a
 * MaxScrollDistListener on layout passes.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScroller extends HorizontalScrollView {
	private ScrollPositionChangedListener mScrollListener = null;
	/**
	 * While this is 0 no right-edge report is made.
	 */
	int mMaxScrollableDist = 0;

	public CustomHorizontalScroller(Context context) {
		super(context);
	}

	public CustomHorizontalScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/*
	 * 在View树布局完成时计算最大可滚动距离
	 */
	public void initMaxScrollbleDist(Activity context){
		// Each call adds another global layout listener.
		this.getViewTreeObserver().addOnGlobalLayoutListener(new MaxScrollDistListener(this, context));
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener != null) {
			int sX = getScrollX();
			// scrollX 0 reports left even when the maximum is also 0; right needs a non-zero
			// maximum equal to scrollX, anything else reports middle.
			if (sX == 0) {
				mScrollListener.onMoveToHorizontalLeft();
			} else if (mMaxScrollableDist == sX && mMaxScrollableDist != 0) {
				mScrollListener.onMoveToHorizontalRight();
			} else {
				mScrollListener.onMoveToHorizontalMiddle();
			}
		}
	}

	public void setScrollListener(ScrollPositionChangedListener listener){
		mScrollListener = listener;
	}

	public interface ScrollPositionChangedListener {
		public void onMoveToHorizontalLeft();
		public void onMoveToHorizontalRight();
		public void onMoveToHorizontalMiddle();
	}
}
