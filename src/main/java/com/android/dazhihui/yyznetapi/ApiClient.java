package com.android.dazhihui.yyznetapi;

import android.content.Context;
import android.net.Uri;

/**
 * A named method of an app (appId) through the JSON API (YyzNetApi); params is the URL-encoded
 * JSON of the method's values, as the screen builds it.
 */
public class ApiClient {

    public static void request(Context context, String appId, String method, String params, ResponseListener listener) {
        YyzNetApi.call(method, listener, "app_id", appId, "params", Uri.decode(params));
    }
}
