/*
 * Registers a DynamicListLayoutListener on its view tree when inflated, and stores the Y of every
 * touch event in lastY before ListView handles it.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DynamicListView extends ListView {

	float lastY = 0.0f;
	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.getViewTreeObserver().addOnGlobalLayoutListener(
				new DynamicListLayoutListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		 if (ev.getAction() == MotionEvent.ACTION_MOVE) {
	            if ((getScrollY() == 0)) {
	            	ev.getY();
	            }
	        }
	        lastY = ev.getY();
		return super.onTouchEvent(ev);
	}
	
	
}
