/*
 * Click handler that sets TradeLogin.LOGINING_PAGE to 4, switches off TradeHelper.canHeart, then
 * finishes the AccountList screen.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.trade.n.TradeHelper;

/* 退出 */
class AccountListExitListener implements View.OnClickListener {
	final AccountList accountList;

	AccountListExitListener(AccountList accountList) {
		this.accountList = accountList;
	}

	@Override
	public void onClick(View view) {
		TradeLogin.LOGINING_PAGE = 4;
		TradeHelper.canHeart=false;
		accountList.finish();
	}
}
