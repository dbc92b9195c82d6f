/*
 * Gates taps on the CashSteward menu behind a chain of checks and navigates only when every check
 * passes.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.n.TradeHelper;

class CashStewardItemClickListener implements AdapterView.OnItemClickListener {
    final CashSteward cashSteward;

    CashStewardItemClickListener(final CashSteward cashSteward) {
        this.cashSteward = cashSteward;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The checks run in order. Invalid accounts are reported; a null or empty
        // TradeLogin.str_1925 is requested with send12448 and the tap is dropped, so the user must
        // tap again; a failed "23" check shows a message; a failed "21"/"22" check calls
        // ifGoToSign.
        if (!TradeHelper.checkValidClientAccounts()) {
            TradeHelper.notifyInvalidAccount(this.cashSteward);
        } else if (TradeLogin.str_1925 == null || TradeLogin.str_1925.length == 0) {
            this.cashSteward.send12448();
        } else if (!TradeLogin.getState1925("23")) {
            this.cashSteward.showMessageQuit("\u60a8\u5c1a\u672a\u7b7e\u7f72\u8be5\u4ea7\u54c1\u7684\u7535\u5b50\u5408\u540c\u7b7e\u540d\u7ea6\u5b9a\u4e66\uff0c\u8bf7\u524d\u5f80\u67dc\u53f0\u7b7e\u7f72\u7ea6\u5b9a\u4e66\u3002");
        } else if (!TradeLogin.getState1925("21", "22")) {
            this.cashSteward.ifGoToSign();
        } else {
            // Row 0 opens ESign with screenId 3162, row 1 opens MoneyInfo, row 2 opens
            // AccountTermination, and any other row does nothing.
            switch (position) {
                case 0: {
                    final Bundle data1 = new Bundle();
                    data1.putInt("screenId", 3162);
                    this.cashSteward.changeTo(ESign.class, data1);
                    break;
                }
                case 1: {
                    this.cashSteward.changeTo(MoneyInfo.class);
                    break;
                }
                case 2: {
                    this.cashSteward.changeTo(AccountTermination.class);
                    break;
                }
            }
        }
    }
}
