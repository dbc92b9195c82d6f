/*
 * Confirm handler that passes the pending fragment.ids to the WindowsManager host's
 * sendToDelWarning and then nulls them; with no ids pending it returns at once.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.WindowsManager;

class WarnDeleteOkListener implements android.content.DialogInterface.OnClickListener {
	final MessageWarnFragment fragment;

	WarnDeleteOkListener(MessageWarnFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.ids == null)
			return;
		((WindowsManager) fragment.getActivity()).sendToDelWarning(fragment.ids);
		fragment.ids = null;
	}
}
