/*
 * Opens SearchStockScreen with searchType 2 and the activity's expert list, which it carries under
 * BUNDLE_LDB_EXPERT_LIST so the list reaches the next screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

class GoldTimeSearchStockButtonListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeSearchActivity activity;
	
	GoldTimeSearchStockButtonListener(GoldTimeSearchActivity goldTimeSearchActivity) {
		this.activity =goldTimeSearchActivity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("searchType", 2);
		bundle.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", activity.mExpertList);
		activity.changeTo(SearchStockScreen.class, bundle);
	}
	
}
