/*
 * Opens MinuteScreen for the activity's current stock code and name. It calls startActivity
 * directly and never finishes the search activity, so the search activity stays on the back stack
 * beneath it.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GoldTimeSearchMinuteClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeSearchActivity activity;
	
	GoldTimeSearchMinuteClickListener(GoldTimeSearchActivity goldTimeSearchActivity) {
		this.activity = goldTimeSearchActivity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("code", activity.stockCode);
		bundle.putString("name", activity.stockName);
		Intent intent = new Intent(activity, MinuteScreen.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
}
