package com.android.dazhihui.trade.cashsteward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.dazhihui.trade.n.DataHolder;

/**
 * State of the cash steward / fund business shared across its screens for the trade session:
 * the user's info from the 12052 query (userInfo), the cash steward signing state (signState: 2
 * after termination, with signFlag "0"), and whether it was entered from an outside link.
 */
public class SessionState {
    public static DataHolder userInfo;
    public static int signState;
    public static String signFlag;
    public static boolean tradeEntry;

    /** Opens the cash steward main screen; params go along as the "params" extra. */
    public static void start(Activity activity, String[] params) {
        Intent intent = new Intent(activity, CashStewardExMain.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /** Whether the user info carries an open-end fund account (1114). */
    public static boolean hasFundAccount() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getValue("1114"));
    }
}
