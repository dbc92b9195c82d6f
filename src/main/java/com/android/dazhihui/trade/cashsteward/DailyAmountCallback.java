/*
 * Handles the reply for the monthly list of purchases and redemptions. On success the screen's
 * records are emptied and rebuilt from the reply, then the adapter is redrawn. An error only shows
 * a toast and keeps the old rows.
 */
package com.android.dazhihui.trade.cashsteward;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cash steward's purchases and redemptions of the last month ("list": BUSINESS_FLAG "1"
 * purchase / other redemption, INIT_DATE, CURR_TIME, BUSINESS_BALANCE, DEAL_FLAG "1" success)
 * replace the rows of DailyAmount.
 */
class DailyAmountCallback implements ResponseListener {
    final DailyAmount screen;

    DailyAmountCallback(DailyAmount screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        JSONArray list = reply == null ? null : reply.optJSONArray("list");
        // The list is cleared before the null check, so a null reply or one without "list" empties
        // the screen's rows.
        screen.records.clear();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                DailyAmount.AmountRecord record = new DailyAmount.AmountRecord();
                // Any flag other than "1", including a missing one, becomes type 0.
                record.type = "1".equals(item.optString("BUSINESS_FLAG")) ? 1 : 0;
                record.date = item.optString("INIT_DATE");
                record.time = item.optString("CURR_TIME");
                // A missing or non-numeric BUSINESS_BALANCE gives 0.
                record.amount = item.optDouble("BUSINESS_BALANCE", 0);
                record.success = "1".equals(item.optString("DEAL_FLAG"));
                screen.records.add(record);
            }
        }
        screen.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        screen.showToast(error);
    }
}
