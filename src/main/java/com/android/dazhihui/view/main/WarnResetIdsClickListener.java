/*
 * Dialog button handler that drops the pending warning ids, so a later confirm through the
 * delete-ok listener finds null and sends nothing.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class WarnResetIdsClickListener implements android.content.DialogInterface.OnClickListener {
	final MessageWarnFragment fragment;

	WarnResetIdsClickListener(MessageWarnFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.ids = null;
	}
}
