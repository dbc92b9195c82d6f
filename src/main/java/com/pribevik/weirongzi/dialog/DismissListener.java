/*
 * Button listener that closes whichever dialog it is attached to, whichever button was pressed.
 */
package com.pribevik.weirongzi.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
