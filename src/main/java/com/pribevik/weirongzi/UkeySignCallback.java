/*
 * Runs the UKey signing sequence. On the first reply it reads ukey_serial_no and md5, stores md5
 * in AppConfig.md5Code and signs it with CertHelper.rawSign. It then posts GT1009, answered by
 * UkeyVerifyCallback, which calls requestLoginCert to post GT1010 for the account, answered by
 * LoanListCallback. Both requests go to channel/run with id gtja_loan and reuse the same dialog.
 */
package com.pribevik.weirongzi;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.HttpUtil;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.UrlParams;

import org.json.JSONObject;

class UkeySignCallback extends BaseResponseHandler {
    private final Context context;
    private final Dialog dialog;

    UkeySignCallback(BaseActivity activity, Context context, Dialog dialog) {
        super(activity);
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        String ukeySerialNo = result.optString("ukey_serial_no");
        String cifAccount = result.optString("cif_account");
        String originalSign = result.optString("md5");
        AppConfig.md5Code = originalSign;
        // The signature is made over the md5 string from the reply, and the application context is
        // passed to the signer.
        String md5Sign = CertHelper.getInstance().rawSign(context.getApplicationContext(), originalSign);

        Logger2.logMessage("md5:" + originalSign + "md5_code:" + md5Sign);
        submitSignature(dialog, context, ukeySerialNo, md5Sign, AppConfig.accountNo);
    }

    /**
     * Package-visible so that UkeyVerifyCallback can call it. It casts context to BaseActivity, so
     * the context must be one.
     */
    void requestLoginCert(Dialog dialog, Context context) {
        UrlParams loanParams = UrlParams.of("id", "gtja_loan").put("tranCode", "GT1010")
                .put("password", AppConfig.accountNo);
        String loanInfoUrl = ApiClient.buildUrl("channel/run", loanParams);
        HttpUtil.send(context, loanInfoUrl, new LoanListCallback(this, (BaseActivity) context, dialog, context));
    }

    private void submitSignature(Dialog dialog, Context context, String ukeySerialNo, String md5Sign,
                                 String accountNo) {
        // cert_sn is the serial chosen by CertQueryCallback during login, so this request depends
        // on the login chain having set AppConfig.certSn.
        UrlParams submitParams = UrlParams.of("id", "gtja_loan").put("tranCode", "GT1009")
                .put("cert_sn", AppConfig.certSn).put("ukey_serial_no", ukeySerialNo)
                .put("md5_code", md5Sign).put("password", accountNo);
        String submitUrl = ApiClient.buildUrl("channel/run", submitParams);
        HttpUtil.send(context, submitUrl, new UkeyVerifyCallback(this, (BaseActivity) context, dialog, context));
    }

    @Override
    protected void handleError(String string, String message) {
        // The dialog may be null, so it is checked before being closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(context, "流水号申请失败，请稍后再试", Toast.LENGTH_SHORT).show();
        super.handleError(string, message);
    }
}
