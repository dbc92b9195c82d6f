/*
 * Opens BehaviorInfo for the code typed on the declaration screen, passing the code and, when
 * accounts are loaded, the selected account's type and code; the result returns to BehaviorDeclare
 * under request code 100.
 */
package com.android.dazhihui.trade.hgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 行为宣告详情按钮监听器
 */
class BehaviorDeclareInfoClickListener implements View.OnClickListener{
    final BehaviorDeclare behaviorDeclare;
    
    BehaviorDeclareInfoClickListener(BehaviorDeclare behaviorDeclare){
    	this.behaviorDeclare=behaviorDeclare;
    }

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(behaviorDeclare, BehaviorInfo.class);
        Bundle bundle = new Bundle();
        // The typed code is copied into mCode first, so the activity holds the same value that
        // goes into the bundle.
        behaviorDeclare.mCode = behaviorDeclare.mCodeEt.getText().toString();
        bundle.putString("code", behaviorDeclare.mCode);
        // Account extras are skipped when the shared account table is null or empty; otherwise the
        // spinner position picks the row, column 0 being the type and column 1 the code.
        if (TradeOrders.SH_AND_HK_ACCOUNT != null && TradeOrders.SH_AND_HK_ACCOUNT.length > 0) {
            bundle.putString("AccountType", TradeOrders.SH_AND_HK_ACCOUNT[behaviorDeclare.mAccountSpinner.getSelectedItemPosition()][0]);
            bundle.putString("AccountCode", TradeOrders.SH_AND_HK_ACCOUNT[behaviorDeclare.mAccountSpinner.getSelectedItemPosition()][1]);
        }
        intent.putExtras(bundle);
        behaviorDeclare.startActivityForResult(intent, 100);
	}
}
