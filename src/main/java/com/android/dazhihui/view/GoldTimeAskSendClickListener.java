/*
 * Checks and sends a GoldTimeAsk question. Empty input shows a hint toast, a missing or empty
 * Globe.phoneNumber shows dialog 230, and otherwise sendData() is called.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

import org.json.JSONException;

class GoldTimeAskSendClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskSendClickListener (GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(View v) {
		if (ask.mInputView.getText().length() > 0 && !ask.mInputView.getText().toString().equals("")) {
			if (Globe.phoneNumber == null || Globe.phoneNumber.length() == 0) {
				ask.showDialog(230);
			} else {
				try {
					ask.sendData();
				} catch (JSONException e) {
					// A JSONException from sendData is only printed, so the user gets no message
					// when it fails.
					e.printStackTrace();
				}
			}
		} else {
			ask.showToast(ask.getResources().getString(R.string.gold_time_ask_content_hint));
		}
	}
}
