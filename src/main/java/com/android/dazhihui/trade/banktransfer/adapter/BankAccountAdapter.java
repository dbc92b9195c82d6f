package com.android.dazhihui.trade.banktransfer.adapter;

import android.content.Context;

import com.android.dazhihui.trade.banktransfer.model.AccountInfo;

import java.util.List;

/**
 * The third-party depository bank accounts: bank name and currency; the selected row is marked, and a tapped row is reported to the OnBankSelectListener.
 */
public class BankAccountAdapter extends BankSelectAdapter<AccountInfo> {

    public BankAccountAdapter(List<AccountInfo> items, Context context) {
        super(items, context);
    }

    @Override
    String textOf(AccountInfo item) {
        return item.mBankName + "  " + currency(item.mMoneyType);
    }
}
