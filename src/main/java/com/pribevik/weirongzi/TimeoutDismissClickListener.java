/*
 * A dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.pribevik.weirongzi;

import android.content.DialogInterface;

class TimeoutDismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
