/*
 * Checks the fund purchase form before confirming. A missing code or amount gives toast 0, and a
 * code that is not six characters gives toast 1.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

class FundEntrustBuyClickListener implements View.OnClickListener
{
	final FundEntrust entrust;

	FundEntrustBuyClickListener(FundEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(View view)
	{
		if (entrust.fundcode.getText().toString().length() == 0
				|| entrust.buynum.getText().toString().length() == 0)
			entrust.showToast(0);
		else if (entrust.fundcode.getText().toString().length() != 6)
			entrust.showToast(1);
		else
		// 根据权限等级决定处理方式
		{
			// When TradeLogin.myFundLevel is below the fund's fundLevel, isConfirm runs first.
			// Otherwise the ConfirmDialog opens at once with code, name and amount.
			if (TradeLogin.myFundLevel < entrust.fundLevel)
				// 用户等级低于基金等级时先确认
				entrust.isConfirm();
			else
				// 进行交易确认
				new ConfirmDialog(entrust, entrust.screenId, entrust.fundcode
						.getText().toString(), entrust.fundname.getText()
						.toString(), entrust.buynum.getText().toString());
		}
	}
}
