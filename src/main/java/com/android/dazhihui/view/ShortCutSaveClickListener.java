/*
 * Saves the chosen shortcuts only when exactly four items are checked.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

/**
 * save 点击
 * 
 *
 */
class ShortCutSaveClickListener implements View.OnClickListener {
	
	private final ShortCutSettingScreen screen;
	
	ShortCutSaveClickListener(ShortCutSettingScreen screen){
		super();
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		int checkedSum = screen.getCheckedItemSum();
		// More than four checked opens dialog 0, and fewer than four opens dialog 1. In both cases
		// nothing is saved and the screen stays open.
		if (checkedSum > 4) {
			screen.showDialog(0);
		}else{
			if (checkedSum < 4) {
				screen.showDialog(1);
			}else{
				// With exactly four checked, ids[0] to ids[3] are copied into
				// Globe.ShortCutChoice, saved under SHORTCUT_CHOICE, and the screen closes.
				for (int i = 0; i < checkedSum; i++) {
					Globe.ShortCutChoice[i] = screen.ids[i] ;
				}
				RmsAdapter rms = RmsAdapter.get();
				rms.put("SHORTCUT_CHOICE", Globe.ShortCutChoice);
				rms.close();
				screen.finish();
			}
		}
	}
}
