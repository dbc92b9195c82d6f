/*
 * Closes the signing-confirmation dialog, hands the menu's userInfo to FundFixedEntrust, and opens
 * RiskInfo with screenId 30592 and type "9999".
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 定时定额转账签约确认信息的确定键：与菜单里的“账户签约”相同，带着账户信息进签署协议页
 * （RiskInfo，type 9999）。
 */
class ConfirmListener implements DialogInterface.OnClickListener {
    final FundFixedMenu menu;

    ConfirmListener(FundFixedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 30592);
        bundle.putString("type", "9999");
        // The shared params are set before changeTo, so they are already in place when RiskInfo
        // starts.
        FundFixedEntrust.setSharedParams(this.menu.userInfo);
        this.menu.changeTo(RiskInfo.class, bundle);
    }
}
