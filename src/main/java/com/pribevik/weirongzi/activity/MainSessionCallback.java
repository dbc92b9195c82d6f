/*
 * Stores the sessionid field under the session preference key, or an empty string when the field
 * is absent. Errors go to the base handler with no extra handling.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.PreferenceStore;

import org.json.JSONObject;

/**
 * 获取session回调
 */
class MainSessionCallback extends BaseResponseHandler {

    final MainActivity activity;

    MainSessionCallback(MainActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        String session = response.optString("sessionid");
        PreferenceStore.getInstance(activity.getApplicationContext()).putString2("session", session);
    }
}
