/*
 * Only a click on the add_warn_set view does anything: it opens SearchStockScreen with
 * "searchType" set to 1, switching through the host activity, which must be a WindowsManager.
 * Other view ids are ignored.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.SearchStockScreen;
import com.obravan.dazhihui.R;

class WarnAddClickListener implements View.OnClickListener{
	final MessageWarnFragment fragment;

	WarnAddClickListener(MessageWarnFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_warn_set:
			Bundle bundle = new Bundle();
			bundle.putInt("searchType", 1);
			((WindowsManager) fragment.getActivity()).changeTo(
					SearchStockScreen.class, bundle);
			break;

		default:
			break;
		}
	}
}
