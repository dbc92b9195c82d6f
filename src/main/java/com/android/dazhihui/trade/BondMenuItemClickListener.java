/*
 * Routes taps on the BondMenu list. The tapped row is highlighted first, then the client accounts
 * are checked, and a screen is opened for rows 0 to 2 only when the accounts are valid.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.n.TradeHelper;

class BondMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BondMenu bondMenu;

    BondMenuItemClickListener(final BondMenu bondMenu) {
        this.bondMenu = bondMenu;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The row is highlighted before the account check, so it stays marked even when navigation
        // is refused.
        this.bondMenu.mAdapter.setSelectPosition(position);
        this.bondMenu.mAdapter.notifyDataSetInvalidated();
        if (!TradeHelper.checkValidClientAccounts()) {
            TradeHelper.notifyInvalidAccount(this.bondMenu);
            return;
        }
        // Rows 0 and 1 both open BondTrading and are told apart only by screenId 0 or 1; row 2
        // opens PledgeInquire; any other position does nothing.
        switch (position) {
            case 0: {
                final Bundle data1 = new Bundle();
                data1.putInt("screenId", 0);
                this.bondMenu.changeTo(BondTrading.class, data1);
                break;
            }
            case 1: {
                final Bundle data2 = new Bundle();
                data2.putInt("screenId", 1);
                this.bondMenu.changeTo(BondTrading.class, data2);
                break;
            }
            case 2: {
                this.bondMenu.changeTo(PledgeInquire.class);
                break;
            }
        }
    }
}
