/*
 * Picks a fund from a radio group list. It copies that fund's row into fundmessageById, fills the
 * name and code fields from the row, and cancels the menu dialog if one is open.
 */
package com.android.dazhihui.trade;

import android.widget.RadioGroup;

class FundVoteEntrustFundCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustFundCheckListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Radio ids start at 1; the row's codeIndex and nameIndex columns give the code and the name.
		entrust.rg_Selection = checkedId - 1;
		entrust.fundnameSpinnerId = entrust.rg_Selection;
		// fundmessageById keeps the whole selected row, not just its name and code.
		entrust.fundmessageById = entrust.fundmessage[entrust.fundnameSpinnerId];
		entrust.fundname.setText(entrust.fundmessage[entrust.fundnameSpinnerId][entrust.nameIndex]);
		// codedit is set to false just before fundcode.setText, so the flag is already false while
		// that text change is handled.
		entrust.codedit = false;
		entrust.fundcode.setText(entrust.fundmessage[entrust.fundnameSpinnerId][entrust.codeIndex]);
		entrust.fundcode.setSelection(entrust.fundcode.getText().length()); // 将光标移动最后面
		entrust.clicked = true;
		if (entrust.menuDialog != null)
			entrust.menuDialog.cancel();
	}
}
