/*
 * Picks a fund company from a radio group. Radio ids start at 1, so id 1 selects row 0 of
 * fundcompany, whose second column fills usenum before sendFundInfo.
 */
package com.android.dazhihui.trade;

import android.widget.RadioGroup;

class FundVoteEntrustCompanyCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustCompanyCheckListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		entrust.rg_Selection = checkedId - 1;
		entrust.usenumSpinnerId = entrust.rg_Selection;
		entrust.usenum.setText(entrust.fundcompany[entrust.usenumSpinnerId][1]);
		entrust.sendFundInfo();
		entrust.clicked = true;
		// menuDialog may be null, so it is cancelled only when present.
		if (entrust.menuDialog != null)
			entrust.menuDialog.cancel();
	}
}
