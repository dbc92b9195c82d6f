/*
 * Handles a dialog button click by calling `confirm_back(0)`, then saving the checkbox state to
 * `Globe.sIsNeedTipUpdate` and persisting it under `NEEDTIPUPDATE`.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

class BulletConfirmCheckListener implements DialogInterface.OnClickListener {
	final BulletScreen screen;
	private final CheckBox checkBox;
	BulletConfirmCheckListener(final BulletScreen _screen, CheckBox checkBox){
		this.screen=_screen;
		this.checkBox = checkBox;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// Unlike the cancel and positive listeners, the screen is notified before the preference
		// is written, so `confirm_back` still sees the old global value.
		screen.confirm_back(0);
		if(this.checkBox.isChecked()){
			Globe.sIsNeedTipUpdate = 1;
		}else{
			Globe.sIsNeedTipUpdate = 0;
		}
		// Persisting uses a fresh `RmsAdapter`, which is closed after the single put.
		RmsAdapter rmsAdapter = RmsAdapter.get();
		rmsAdapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
		rmsAdapter.close();
	}
	
}
