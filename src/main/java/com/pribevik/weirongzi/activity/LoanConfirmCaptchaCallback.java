/*
 * Handles the captcha request reply. A failure shows an alert with the captcha-failure title plus
 * the code and message, then runs the base handling. A successful reply needs no action here.
 */
package com.pribevik.weirongzi.activity;

import org.json.JSONObject;

import com.pribevik.weirongzi.dialog.ErrorAlert;
import com.pribevik.weirongzi.util.BaseResponseHandler;

/**
 * 获取验证码回调
 */
class LoanConfirmCaptchaCallback extends BaseResponseHandler {
    final LoanConfirmActivity activity;

    LoanConfirmCaptchaCallback(LoanConfirmActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        ErrorAlert.showError(activity, "验证码获取失败", errorCode, errorMsg);
        super.handleError(errorCode, errorMsg);
    }

    @Override
    protected void onObjectResult(JSONObject obj) {
    }
}
