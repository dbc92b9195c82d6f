/*
 * Puts the text of a selected popup item into GoldTimeAsk's input field and moves the cursor to
 * its end; a null message leaves the field unchanged.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.MenuListPopupWindow;

class GoldTimeAskExpertSelectListener implements MenuListPopupWindow.OnSelectItmeListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskExpertSelectListener(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void select(int position, String message) {
		if (message != null) {
			ask.mInputView.setText(message);
			ask.mInputView.setSelection(message.length());
		}
	}
}
