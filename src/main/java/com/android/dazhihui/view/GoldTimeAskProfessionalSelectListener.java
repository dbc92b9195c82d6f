/*
 * Applies a choice from the professional popup: it shows the chosen text in mProfessinalView and
 * sets mCurrentUserInfo to the LdbUserInfoVo at the same position in mExpertList.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.MenuListPopupWindow;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;

class GoldTimeAskProfessionalSelectListener implements MenuListPopupWindow.OnSelectItmeListener {
	//all outer variables
	final GoldTimeAskProfessionalClickListener parent;
	
	GoldTimeAskProfessionalSelectListener(GoldTimeAskProfessionalClickListener goldTimeAskProfessionalClickListener) {
		this.parent = goldTimeAskProfessionalClickListener;
	}

	@Override
	public void select(int position, String message) {
			if (message != null) {
				parent.ask.mProfessinalView.setText(message);
				// The popup shows mProfessionalList, but the position indexes mExpertList, so both
				// lists must be in the same order and mExpertList must hold that position.
				parent.ask.mCurrentUserInfo = (LdbUserInfoVo) parent.ask.mExpertList.get(position);
			}
	}
}
