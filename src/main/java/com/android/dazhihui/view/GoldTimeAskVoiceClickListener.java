/*
 * Starts voice recognition for GoldTimeAsk. Any exception thrown while starting it is caught and
 * shown as the notice_micro_phone toast, and the stack trace is printed.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

class GoldTimeAskVoiceClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskVoiceClickListener (GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(View v) {
		try {
			ask.startVoiceRecognitionActivity();
		} catch (Exception e) {
			ask.showToast(ask.getString(R.string.notice_micro_phone));
			e.printStackTrace();
		}
	}
	
}
