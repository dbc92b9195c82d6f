package com.android.dazhihui.yyznetapi;

import android.content.Context;

import com.pribevik.supportlib.net.RequestCallback;

/** The branches of a typed account through the JSON API (YyzNetApi); the whole reply goes to the callback. */
public class BranchInfoApi {

    public static void fetch(Context context, String account, RequestCallback callback) {
        YyzNetApi.call("fetchBranchInfo", callback, "account", account);
    }
}
