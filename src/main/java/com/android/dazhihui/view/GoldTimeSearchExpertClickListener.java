/*
 * Opens GoldTimeAsk with the activity's expert list and a starting position of 0, using the bundle
 * keys BUNDLE_LDB_EXPERT_LIST and BUNDLE_LDB_EXPERT_POSITION.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

class GoldTimeSearchExpertClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeSearchActivity activity;
	
	GoldTimeSearchExpertClickListener(GoldTimeSearchActivity goldTimeSearchActivity) {
		this.activity = goldTimeSearchActivity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", activity.mExpertList);
		bundle.putInt("BUNDLE_LDB_EXPERT_POSITION", 0);
		activity.changeTo(GoldTimeAsk.class, bundle);
	}
	
}
