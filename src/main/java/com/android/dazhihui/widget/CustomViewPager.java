/*
 * A ViewPager whose paging setScrollable can switch off so that it declines touches.
 * HorizontalScrollViews wider than themselves count as scrollable children, so they keep
 * horizontal drags.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomViewPager extends ViewPager {

	private boolean mCanScroll = true;
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// With paging off this always returns true. A HorizontalScrollView counts only when checkV
		// is true and its first child is wider than it.
		return (super.canScroll(v, checkV, dx, x, y) || checkV && customCanScroll(v)) | !mCanScroll;
	}
	
	protected boolean customCanScroll(View v) {
		return v instanceof HorizontalScrollView
				&& ((HorizontalScrollView) v).getChildAt(0).getWidth() 
				> v.getWidth();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mCanScroll) {
			// IllegalArgumentException and ArrayIndexOutOfBoundsException from the superclass are
			// swallowed, and the event is reported as not intercepted.
			try {
				return super.onInterceptTouchEvent(ev);
			}catch (IllegalArgumentException ex) {}
			catch (ArrayIndexOutOfBoundsException ex1) {}
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mCanScroll) {
			try {
				super.onTouchEvent(ev);
			}catch (IllegalArgumentException ex) {}
			catch (ArrayIndexOutOfBoundsException ex1) {}
			// Reports the event as handled even when the superclass threw.
			return true;
		}else {
			return false;
		}
	}
	public void setScrollable(boolean canScroll) {
		mCanScroll = canScroll;
	}

}
