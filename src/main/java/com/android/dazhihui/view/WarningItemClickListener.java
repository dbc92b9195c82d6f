/*
 * Opens AddWarningScreen for the tapped warning, passing screenId 8002 and the warning's name and
 * code, and sets Globe.warningItem to that warning.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;

class WarningItemClickListener implements AdapterView.OnItemClickListener
{
	final MessageWarnScreen screen;

	WarningItemClickListener(MessageWarnScreen messageWarnScreen) {
		screen = messageWarnScreen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes Globe.sWarningSets, the same list WarningListAdapter shows, so rows
		// and entries line up.
		Bundle bundle = new Bundle();
		bundle.putInt("screenId", 8002);
		bundle.putString("name", Globe.sWarningSets.get(position).getmWarningName());
		bundle.putString("code", Globe.sWarningSets.get(position).getmWarningCode());
		Globe.warningItem = Globe.sWarningSets.get(position);
		screen.changeTo(AddWarningScreen.class, bundle);
	}
}
