/*
 * Handles a refresh of the loan records on the record list screen. Success closes the dialog, and
 * for a non-empty list array it logs the array and hands its JSON text to parseLoanRecords.
 * Failure runs the base handler first, then closes the dialog and shows the error message in a
 * ConfirmDialog2.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;

import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 刷新借款记录列表回调
 */
class LoanRecordRefreshCallback extends BaseResponseHandler {

    final LoanRecordListActivity activity;
    private final Dialog dialog;

    LoanRecordRefreshCallback(LoanRecordListActivity activity, BaseActivity base, Dialog dialog) {
        super(base);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        // The dialog may be null here, so both paths check it before use.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        com.pribevik.weirongzi.dialog.ConfirmDialog2 noticeDialog = new com.pribevik.weirongzi.dialog.ConfirmDialog2(activity,
                com.pribevik.weirongzi.StyleRes.confirmDialogStyle, errorMsg);
        noticeDialog.show();
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (response != null && !"null".equals(response)) {
            JSONArray array = response.optJSONArray("list");
            if (array != null && array.length() > 0) {
                Logger2.logMessage(array.toString());
                activity.parseLoanRecords(array.toString());
            }

        }
    }
}
