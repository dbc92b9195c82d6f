package com.android.dazhihui.yyznetapi;

import android.content.Context;

/**
 * A dated query through the JSON API (YyzNetApi): type and product code as the screen gives them
 * (the cash steward's daily amounts send "8", "952100"), begin and end date (yyyyMMdd) and a flag.
 */
public class YyzNetRequest {

    public static void query(Context context, String type, String code, String beginDate, String endDate, String flag,
            ResponseListener listener) {
        YyzNetApi.call("query", listener, "type", type, "code", code, "begin_date", beginDate, "end_date", endDate,
                "flag", flag);
    }
}
