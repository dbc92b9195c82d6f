/*
 * Jumps the futures list to the touched index letter, shows that letter in an overlay and hides it
 * again 1.5 seconds after the last touch.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.MyLetterListView.OnTouchingLetterChangedListener;

class LetterTouchListener implements OnTouchingLetterChangedListener {

	final MyFutruesScreen screen;

	LetterTouchListener(MyFutruesScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (s != null && s.length() > 0) {
			char c = s.charAt(0);
			if(c>90)// lower-case letter: convert to upper case
			{
			  // For example 'b' (98) becomes 'B' (66); any code above 90 is shifted, while codes
			  // up to 'Z' (90) pass unchanged.
			  c-=32;
			}
			this.screen.updatePos(c);			
			this.screen.mOverlay_tv.setText(s);
			this.screen.mOverlay_tv.setVisibility(View.VISIBLE);
			// Removing the pending hide first restarts the delay, so quick successive letters keep
			// the overlay shown.
			this.screen.handler.removeCallbacks(this.screen.overlayThread);
			// hide the letter overlay after a short delay
			this.screen.handler.postDelayed(this.screen.overlayThread, 1500);
		}
	}

}
