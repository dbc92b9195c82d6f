/*
 * Checks the fund code typed on the dividend screen and opens a ConfirmDialog with the code, the
 * fund name and the chosen mode text.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

class FundDividendConfirmListener implements View.OnClickListener
{
	final FundDividend dividend;

	FundDividendConfirmListener(FundDividend dividend)
	{
		this.dividend = dividend;
	}

	public void onClick(View view)
	{
		// An empty code gives toast 0, and any other length but six gives toast 1. MODENAME is
		// indexed by the dividtype spinner's current position.
		if (dividend.fundcode.getText().toString().length() == 0)
			dividend.showToast(0);
		else if (dividend.fundcode.getText().toString().length() != 6)
			dividend.showToast(1);
		else
			new ConfirmDialog(dividend, dividend.screenId, dividend.fundcode.getText().toString(),
					dividend.fundname.getText().toString(), dividend.MODENAME[dividend.dividtype.getSelectedItemPosition()]); // 进行交易确认
	}
}
