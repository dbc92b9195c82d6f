package com.android.dazhihui.yyznetapi;

import android.content.Context;

/** Funds matching typed text, through the JSON API (YyzNetApi); the content carries "list". */
public class FundSearchApi {

    public static void search(Context context, String keyword, ResponseListener listener) {
        YyzNetApi.call("searchFund", listener, "keyword", keyword);
    }
}
