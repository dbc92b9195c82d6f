/*
 * Bound to one warning row's button; a tap stores that warning's id as the screen's only ids entry
 * and then shows dialog 102.
 */
package com.android.dazhihui.view;

import android.view.View;

class WarningDeleteListener implements View.OnClickListener
{
	final WarningListAdapter adapter;
	private final int warningId;

	WarningDeleteListener(WarningListAdapter warningListAdapter, int warningItemId) {
		adapter = warningListAdapter;
		warningId = warningItemId;
	}

	@Override
	public void onClick(View v)
	{
		adapter.screen.ids = new int[] { warningId };
		adapter.screen.showDialog(102);
	}
}
