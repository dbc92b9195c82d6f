/*
 * Header child-click handler for OberverScreen: a child whose tag is 10 finishes the screen, and
 * any other tag is ignored.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.widget.CustomImageHeader;

class ChildClickCloseListener implements CustomImageHeader.OnChildClickedListener {
    final OberverScreen screen;
    
    ChildClickCloseListener(OberverScreen screen) {
        this.screen = screen;
    }
    @Override
    public void OnChildClick(View v) {
		// The tag must be a non-null Integer, since unboxing null or casting another type throws.
		switch ((Integer) v.getTag()) {
		case 10:
			screen.finish();
			break;
		default:
			break;
		}
	}
}
