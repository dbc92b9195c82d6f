/*
 * A ListView meant to sit inside a scrolling parent. On touch down it stops the parent from taking
 * the gesture, and releases it on the first move, on up or on cancel, so a drag can pass to the
 * parent once the finger moves. onTouchEvent always reports the event as handled.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HomeZxllList extends ListView {
	public HomeZxllList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	float lastX;
	float lastY;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to intercept touch events.  
				 getParent().requestDisallowInterceptTouchEvent(true);
                break;  

            case MotionEvent.ACTION_UP:  
            case MotionEvent.ACTION_CANCEL:  
                // Allow the parent to intercept touch events.  
				 getParent().requestDisallowInterceptTouchEvent(false); 
                break;  
        }
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getLastVisiblePosition();
		getCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			 // Releasing on move lets the parent intercept, so once the finger moves, the parent
			 // rather than this list may take over a drag.
			 getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		super.onTouchEvent(event);
		// Returning true regardless of super's result keeps this list receiving the rest of the
		// gesture, which the up case needs in order to release the parent.
		return true;
	}

}
