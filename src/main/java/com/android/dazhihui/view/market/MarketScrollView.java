/*
 * A pull-to-refresh scroll view that can be told to stop taking touch events away from its
 * children. While setIntercept(true) is in force, each intercept check asks the inner ScrollView
 * and its parents not to intercept and returns false. Otherwise the pull-to-refresh base class
 * decides as usual.
 */
package com.android.dazhihui.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MarketScrollView extends PullToRefreshScrollView {

	private boolean intercept = false;

	public MarketScrollView(Context context) {
		super(context);
	}

	public MarketScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarketScrollView(Context context, Mode mode) {
		super(context, mode);

	}

	public MarketScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public void setIntercept(boolean b) {
		intercept = b;
	}

	/**
	 * The pull-to-refresh base class decides whether the content sits where a pull from the top
	 * would start refreshing.
	 */
	public boolean isScrolledToTop() {
		return isReadyForPullStart();
	}
	
	public void scrollToTop() {
		((ScrollView) getRefreshableView()).scrollTo(0, 0);
	}
	
	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (intercept) {
			((ScrollView) getRefreshableView())
					.requestDisallowInterceptTouchEvent(true);
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

}
