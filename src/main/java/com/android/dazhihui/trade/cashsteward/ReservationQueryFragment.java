/*
 * Lists the reservation records through the shared order-list page, with columns pairing HEADERS
 * to FIELDS by index. Tapping a row builds a cancel request only when its status text is exactly
 * "已预约".
 */
package com.android.dazhihui.trade.cashsteward;

import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

import java.util.Hashtable;

/**
 * 预约查询: the client's withdrawals (12646): amount, dates, status and number; a reservation still
 * waiting can be cancelled on tap (12644, 1026 "0", with its number, amount and dates).
 */
public class ReservationQueryFragment extends EntrustTodayPage {
    private static final String[] HEADERS = { "预约金额", "开始日期", "结束日期", "状态", "预约编号" };
    private static final String[] FIELDS = { "2384", "1022", "1023", "1043", "1042" };

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12646");
        // Asks with 1206 set to 0 and 1277 set to 100, the same values the order tabs send.
        return holder == null ? null : holder.setInt("1206", 0).setInt("1277", 100);
    }

    @Override
    protected DataHolder buildCancel(Hashtable<String, String> row) {
        DataHolder holder = TradeHelper.getDataHolder("12644");
        // Any other status, or no template, returns null, and EntrustTodayPage then shows no
        // dialog for the tap.
        if (holder == null || !"已预约".equals(row.get("1043"))) {
            return null;
        }
        // The cancel echoes the row's own number, amount and dates; a field missing from the row
        // map is passed on as null.
        return holder.setString("1026", "0").setString("1042", row.get("1042")).setString("2384", row.get("2384"))
                .setString("1022", row.get("1022")).setString("1023", row.get("1023"));
    }

    @Override
    protected String[] getHeaders() {
        return HEADERS;
    }

    @Override
    protected String[] getFields() {
        return FIELDS;
    }

    @Override
    public void refreshData() {
        // Lets the withdraw screen's handler, which calls refreshData, reload this list through
        // the shared refresh.
        refresh();
    }
}
