/*
 * A Gallery that moves a single item per fling by turning the fling into a left or right D-pad key
 * press, and that catches and logs exceptions from the base touch handling instead of letting them
 * propagate.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlowlyGallery extends Gallery {

	public SlowlyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlowlyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlowlyGallery(Context context) {
		super(context);
	}
	 
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True when the finger ends right of where it started, e.g. from x 100 to x 160.
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } 
        // Passing the key to onKeyDown moves the selection by one item whatever the fling speed.
        onKeyDown(keyCode, null);
        return true;
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bool = false;
		// An exception is logged and the event reported as not handled.
		try {
			bool = super.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}
}
