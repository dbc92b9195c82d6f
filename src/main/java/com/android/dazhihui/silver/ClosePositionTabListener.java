/*
 * Switches between the two tabs of the close-position screen. It keeps entrust_type, the left and
 * right panels, the tab styling and the amount field in step with each other.
 */
package com.android.dazhihui.silver;

import android.graphics.Color;
import android.view.View;

import com.obravan.dazhihui.R;

class ClosePositionTabListener implements View.OnClickListener {
	final ConditionClosePositionScreen screen;

	ClosePositionTabListener(ConditionClosePositionScreen screen) {
		this.screen = screen;
	}

	/**
	 * Tab 1 sets entrust_type 1, shows left, hides right and makes the amount field editable.
	 * Text colour -1 is white.
	 */
	public void onClick(View view) {
		if (view == this.screen.buttonTab1) {
			// Restores the amount saved when tab 2 replaced it. The entrust_type 2 check skips the
			// restore when tab 1 is clicked while already active. For example, typing 5 then
			// switching to tab 2 and back brings 5 back.
			if (this.screen.entrust_type == 2 && this.screen.editTextSellAmountOldValue != null) {
				this.screen.editTextSellAmount.setText(this.screen.editTextSellAmountOldValue);
			}
			this.screen.entrust_type = 1;
			this.screen.left.setVisibility(View.VISIBLE);
			this.screen.right.setVisibility(View.GONE);
			this.screen.buttonTab1.setBackgroundResource(R.drawable.baiyin_title_backgroud_front_color_left);
			this.screen.buttonTab1.setTextColor(-1);
			this.screen.buttonTab2.setBackgroundResource(R.drawable.baiyin_title_backgroud_frame_right);
			// The inactive tab gets the frame background and this blue text, while the active tab
			// gets white text.
			this.screen.buttonTab2.setTextColor(Color.parseColor("#3cb3f4"));
			this.screen.editTextSellAmount.setFocusable(true);
			this.screen.editTextSellAmount.setFocusableInTouchMode(true);
		} else if (view == this.screen.buttonTab2) {
			this.screen.left.setVisibility(View.GONE);
			this.screen.right.setVisibility(View.VISIBLE);
			this.screen.entrust_type = 2;
			this.screen.buttonTab2.setBackgroundResource(R.drawable.baiyin_title_backgroud_front_color_right);
			this.screen.buttonTab2.setTextColor(-1);
			this.screen.buttonTab1.setBackgroundResource(R.drawable.baiyin_title_backgroud_frame_left);
			this.screen.buttonTab1.setTextColor(Color.parseColor("#3cb3f4"));
			// Saves the user's amount before overwriting it with textView3's text, so switching
			// back to tab 1 can restore it.
			this.screen.editTextSellAmountOldValue = this.screen.editTextSellAmount.getText().toString();
			this.screen.editTextSellAmount.setText(this.screen.textView3.getText().toString());
			// Only setFocusable(false) is called here, so tab 1 must set both focusable flags
			// again to make the field editable.
			this.screen.editTextSellAmount.setFocusable(false);
		}

	}
}
