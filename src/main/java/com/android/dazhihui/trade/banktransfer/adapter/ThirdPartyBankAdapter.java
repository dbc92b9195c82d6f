package com.android.dazhihui.trade.banktransfer.adapter;

import android.content.Context;

import com.android.dazhihui.trade.banktransfer.model.NonThreePartyBankModel;

import java.util.List;

/**
 * The other bank cards: bank branch, payee and card number, currency; the selected row is marked, and a tapped row is reported to the OnBankSelectListener.
 */
public class ThirdPartyBankAdapter extends BankSelectAdapter<NonThreePartyBankModel> {

    public ThirdPartyBankAdapter(List<NonThreePartyBankModel> items, Context context) {
        super(items, context);
    }

    @Override
    String textOf(NonThreePartyBankModel item) {
        return item.getBank_branch_name() + "  " + item.getPayee_name() + "\n" + item.getPayee_account() + "  " + currency(item.getMoney_type());
    }
}
