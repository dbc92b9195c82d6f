/*
 * Sends URL requests through one shared AsyncHttpClient with a 50-second timeout. send first has
 * prepareRequest store the final URL and package name in static fields and set the Cookie header
 * from the stored session. It then passes those fields and the handler to client.a.
 */
package com.pribevik.weirongzi.util;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pribevik.weirongzi.WeiRongZiApplication;

public class HttpUtil {
    private static String requestUrl;

    private static String packageName;

    private static AsyncHttpClient client = new AsyncHttpClient(true);

    static {
        client.setTimeout(50000);
    }

    /**
     * 准备请求
     */
    private static void prepareRequest(Context context, String url) {
        // The parameter is appended with "&", so url is expected to already carry a query string.
        requestUrl = url + "&gt_sys_source=gtjaandroid";
        Logger2.logDebug("yhtb", requestUrl);
        // Falls back to a fixed package name when the application has no package info.
        if (WeiRongZiApplication.packageInfo != null) {
            packageName = WeiRongZiApplication.packageInfo.packageName;
        } else {
            packageName = "com.pribevik.weirongzi";
        }

        // The session cookie is set when a session is stored, and cleared otherwise.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("session"))) {
            client.addHeader("Cookie", "_session_id="
                    + PreferenceStore.getInstance(context.getApplicationContext()).getString("session"));
            Logger2.logDebug("session:", PreferenceStore.getInstance(context.getApplicationContext()).getString("session"));
        } else {
            client.addHeader("Cookie", "");
        }
    }

    /***
     * 发送请求
     */
    public static void send(Context context, String url, JsonHttpResponseHandler handler) {
        prepareRequest(context, url);
        client.a(requestUrl, packageName, handler);
    }
}
