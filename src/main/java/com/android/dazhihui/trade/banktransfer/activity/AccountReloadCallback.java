/*
 * Receives the reply that reloads the other-bank cards after a card was added. It rebuilds the
 * shared BankTransferData.thirdPartyBanks list and refreshes the screen's adapter. The loading
 * dialog is dismissed in both onSuccess and onError, so it closes whichever way the request ends.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.widget.Toast;

import com.android.dazhihui.trade.banktransfer.BankTransferData;
import com.android.dazhihui.trade.banktransfer.model.NonThreePartyBankModel;
import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bank cards after one was added: the other-bank cards of the reply ("list", keys as the
 * model's fields) replace the shown ones; the selection may now point elsewhere, so it counts as
 * changed.
 */
class AccountReloadCallback implements ResponseListener {
    final AccountSelectActivity activity;

    AccountReloadCallback(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        activity.dismissNetLoadingDialog();
        // A null reply, or one without a "list" array, leaves the earlier cards untouched, yet the
        // selection is still marked changed below.
        JSONArray list = reply == null ? null : reply.optJSONArray("list");
        if (list != null) {
            // The static list is cleared and refilled in place rather than replaced, so anything
            // holding that list object sees the new cards. Entries that are not JSON objects are
            // skipped, so the count can shrink.
            BankTransferData.thirdPartyBanks.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                NonThreePartyBankModel bank = new NonThreePartyBankModel();
                bank.setCif_account(o.optString("cif_account"));
                bank.setBank_branch(o.optString("bank_branch"));
                bank.setBank_branch_name(o.optString("bank_branch_name"));
                bank.setPayee_account(o.optString("payee_account"));
                bank.setPayee_name(o.optString("payee_name"));
                // Missing keys come back from optString as empty strings, and a missing money_type
                // comes back from optInt as 0.
                bank.setMoney_type(o.optInt("money_type"));
                bank.setRemark(o.optString("remark"));
                bank.setProvince_code(o.optString("province_code"));
                bank.setCity_code(o.optString("city_code"));
                bank.setProvince_name(o.optString("province_name"));
                bank.setCity_name(o.optString("city_name"));
                bank.setBusin_account(o.optString("busin_account"));
                bank.setBank_no(o.optString("bank_no"));
                bank.setPayee_account_type(o.optString("payee_account_type"));
                BankTransferData.thirdPartyBanks.add(bank);
            }
        }
        // This is set even when no list arrived. With bank type 1, the back arrow then returns
        // result 512 with the current selection instead of RESULT_OK.
        activity.changed = true;
        // The adapter may not be built yet, but the cards are stored either way.
        if (activity.thirdPartyAdapter != null) {
            activity.thirdPartyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String error) {
        activity.dismissNetLoadingDialog();
        Toast.makeText(activity, "获取银行卡列表失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
