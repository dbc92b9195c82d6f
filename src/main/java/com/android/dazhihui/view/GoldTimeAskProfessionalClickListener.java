/*
 * Opens the professional picker popup under mProfessionalLayout, hiding the system input first.
 * The popup is created once and stored in ask.mProfessionalPopup; later clicks reuse it and only
 * reload mProfessionalList.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.View;

import com.android.dazhihui.MenuListPopupWindow;
import com.obravan.dazhihui.R;

class GoldTimeAskProfessionalClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskProfessionalClickListener(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(View v) {
		ask.hiddenSystemInput();
		if (ask.mProfessionalPopup == null) {
			ask.mProfessionalPopup = new MenuListPopupWindow(ask, ask.mProfessionalList);
			ask.mProfessionalPopup.setBackground(R.drawable.bg_search_normallist);
			ask.mProfessionalPopup.setTextColor(Color.BLACK);
			// The select listener receives this listener, not the activity, and reaches
			// GoldTimeAsk through parent.ask.
			ask.mProfessionalPopup.setOnSelectItmeListener(new GoldTimeAskProfessionalSelectListener(this));
		} else {
			ask.mProfessionalPopup.setList(ask.mProfessionalList);
		}
		// The width is set on every click, so the list matches the current width of
		// mProfessionalLayout.
		ask.mProfessionalPopup.setListViewWidth(ask.mProfessionalLayout.getWidth());
		ask.mProfessionalPopup.showMenuListWindow(ask.mProfessionalLayout);
	}
	
}
