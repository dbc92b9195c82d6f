package com.android.dazhihui.yyznetapi;

import android.content.Context;

/** The user's transfer bank accounts (depository and other banks) through the JSON API (YyzNetApi). */
public class YyzApi {

    public static void queryBankAccounts(Context context, ResponseListener listener) {
        YyzNetApi.call("queryBankAccounts", listener);
    }
}
