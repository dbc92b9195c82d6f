/*
 * Opens AddWarningScreen for the tapped warning. The position indexes Globe.sWarningSets directly,
 * the same list WarnListAdapter draws from, so row and entry match.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.AddWarningScreen;

class WarnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MessageWarnFragment fragment;

	WarnItemClickListener(MessageWarnFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The Bundle carries screenId 8002 plus the warning's name and code, and the entry itself
		// is also stored in Globe.warningItem.
		Bundle bundle = new Bundle();
		bundle.putInt("screenId", 8002);
		bundle.putString("name", Globe.sWarningSets.get(arg2).getmWarningName());
		bundle.putString("code", Globe.sWarningSets.get(arg2).getmWarningCode());
		Globe.warningItem = Globe.sWarningSets.get(arg2);
		((WindowsManager) fragment.getActivity()).changeTo(
				AddWarningScreen.class, bundle);

	}
}
