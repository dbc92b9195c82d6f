/*
 * Handles the GT1010 loan-list reply that ends the UKey signing sequence. A null result, or a
 * missing or empty list, opens ApplyFinancingOneActivity. A non-empty list is passed to
 * LoanRecordListActivity as a JSON string extra. In both cases the current Activity applies the
 * exit transition and finishes. Error code GT0020 brings up a non-cancelable prompt whose buttons
 * are BindPhoneClickListener and DismissClickListener; any other error shows a short toast.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pribevik.weirongzi.activity.ApplyFinancingOneActivity;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.activity.LoanRecordListActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class LoanListCallback extends BaseResponseHandler {
    final UkeySignCallback parent;
    private final Dialog dialog;
    private final Context context;

    LoanListCallback(UkeySignCallback parent, BaseActivity activity, Dialog dialog, Context context) {
        super(activity);
        this.parent = parent;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        // The dialog may be null here, so it is checked before use, as in the error path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null reply leads to the same screen as an empty list.
        if (result == null || "null".equals(result)) {
            Intent intent = new Intent(context, ApplyFinancingOneActivity.class);
            context.startActivity(intent);
        } else {

            JSONArray list = result.optJSONArray("list");
            if (list != null && list.length() > 0) {
                Intent intent = new Intent(context, LoanRecordListActivity.class);
                // Intent extras cannot hold a JSONArray, so the list travels as its JSON text and
                // the receiving activity must parse it back.
                intent.putExtra("loan_list", list.toString());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ApplyFinancingOneActivity.class);
                context.startActivity(intent);
            }
        }
        ((Activity) context).overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
        ((Activity) context).finish();
    }

    @Override
    protected void handleError(String string, final String message) {
        // The base handler runs first here, before the dialog is closed and the prompt is shown.
        super.handleError(string, message);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if ("GT0020".equals(string)) {
            // setCancelable(false) means the prompt can only be left through one of its two
            // buttons.
            new AlertDialog.Builder(context).setCancelable(false).setTitle("提示")
                    .setMessage("手机号尚未绑定或已过期，需重新绑定才能继续交易!")
                    .setPositiveButton("绑定", new BindPhoneClickListener(this, context))
                    .setNegativeButton("取消", new DismissClickListener(this)).create().show();
        } else {
            Toast.makeText(context, "贷款列表获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
