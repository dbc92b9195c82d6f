package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that takes a drag from its children only when it is mostly vertical, so horizontal
 * scrollers inside it keep their sideways drags.
 */
public class ScrollViewCustom extends ScrollView {
	private final GestureDetector mGestureDetector;

	public ScrollViewCustom(Context context) {
		this(context, null);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new ScrollViewGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
}
