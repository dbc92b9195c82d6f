/*
 * Turns JSON responses wrapped in a header/body envelope into calls on a subclass. The JSONObject
 * onSuccess reads header.errorCode. On the success code the body goes to onObjectResult or
 * onArrayResult. On session_missing with an activity, its loading dialog is dismissed and the
 * login timeout dialog is shown. Every other code reaches handleError with the header's errorCode
 * and errorMsg. Subclasses must implement onObjectResult and may override onArrayResult and
 * handleError, which do nothing by default.
 */
package com.pribevik.weirongzi.util;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pribevik.weirongzi.LoginFlow;
import com.pribevik.weirongzi.activity.BaseActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 请求返回抽象类
 */
public abstract class BaseResponseHandler extends JsonHttpResponseHandler {
    /**
     * Activity
     */
    private BaseActivity activity;

    /**
     * The activity may be null; a session_missing response then goes to handleError instead of the
     * timeout dialog.
     */
    protected BaseResponseHandler(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    /**
     * 加载失败
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                  JSONObject errorResponse) {
        // Only this JSONObject failure variant is overridden; it reports code 4003 with a
        // parse-failure message whatever the status or throwable.
        handleError("4003", "数据解析失败");
    }

    /**
     * 返回Response
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
    }

    /**
     * 返回Response
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        JSONObject header = response.optJSONObject("header");
        String code = header.optString("errorCode");
        boolean successs = code.equals("000000");
        if (successs) {
            Logger2.logDebug("yhtb", response.toString());
            // The body type is decided by the first character of its string form: an object
            // renders starting with "{", an array with "[". A missing body yields "", so no
            // callback runs and handleError is not called either.
            if (response.optString("body").startsWith("{")) {
                // 返回的body下为{}
                JSONObject body = response.optJSONObject("body");

                onObjectResult(body);
            } else if (response.optString("body").startsWith("[")) {
                // 返回的body下为[]
                JSONArray array = response.optJSONArray("body");
                onArrayResult(array);
            }
        } else if (response.optJSONObject("header").optString("errorCode").equals("session_missing")) {
            if (activity != null) {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                LoginFlow.showTimeoutDialog((Context) activity);
            } else {
                handleError(response.optJSONObject("header").optString("errorCode"),
                        response.optJSONObject("header").optString("errorMsg"));
            }
        } else if ("GT0013".equals(response.optJSONObject("header").optString("errorCode"))) {
            Logger2.logDebug("yhtb", response.optJSONObject("header").toString());
            handleError(response.optJSONObject("header").optString("errorCode"),
                    response.optJSONObject("header").optString("errorMsg"));
        } else {
            Logger2.logDebug("yhtb", response.optJSONObject("header").toString());
            handleError(response.optJSONObject("header").optString("errorCode"),
                    response.optJSONObject("header").optString("errorMsg"));
        }
    }

    protected abstract void onObjectResult(JSONObject body);

    /**
     * 处理返回的JSONArray数据
     */
    protected void onArrayResult(JSONArray array) {

    }

    /**
     * 处理错误返回的信息
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    protected void handleError(String errCode, String errMsg) {

    }

}
