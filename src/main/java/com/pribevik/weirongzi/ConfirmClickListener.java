/*
 * Dialog button listener that calls LoginFlow.finishAllActivities on any click.
 */
package com.pribevik.weirongzi;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginFlow.finishAllActivities();
	}
}
