/*
 * Fills the page's mobile number field from the reserved-phone query. An error clears the field
 * before the base handling, and a reply sets the field to mobile_tel.
 */
package com.pribevik.weirongzi.activity;

import org.json.JSONObject;

import com.pribevik.weirongzi.util.BaseResponseHandler;

/**
 * 获取预留手机号码回调
 */
class LoanConfirmPhoneCallback extends BaseResponseHandler {
    final LoanConfirmActivity activity;

    LoanConfirmPhoneCallback(LoanConfirmActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        activity.mobileText.setText("");
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
        // optString gives an empty string for a missing key, so a reply without mobile_tel leaves
        // the field blank.
        if (obj.optString("mobile_tel") != null) {
            activity.mobileText.setText(obj.optString("mobile_tel"));
        }
    }
}
