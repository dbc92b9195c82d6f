/*
 * Receives the loan-list response for CertInstallFragment and sends the user on to the next
 * screen. Errors close the given loading dialog, and code GT0020 also opens a non-cancelable
 * prompt. That prompt's two buttons reach the fragment through this object's owner field. A result
 * with a non-empty list array opens LoanRecordListActivity, and any other result opens
 * ApplyFinancingOneActivity. Both success paths then finish the host activity.
 */
package com.pribevik.weirongzi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.activity.ApplyFinancingOneActivity;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.activity.LoanRecordListActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class LoanListCallback extends BaseResponseHandler {
    final CertInstallFragment owner;
    private final Dialog loadingDialog;

    LoanListCallback(CertInstallFragment owner, BaseActivity activity, Dialog loadingDialog) {
        super(activity);
        this.owner = owner;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void handleError(String errorCode, String errorMsg) {
        super.handleError(errorCode, errorMsg);
        // This error path needs the dialog passed to the constructor to be non-null.
        if (loadingDialog.isShowing()) {
            //关闭进度框
            loadingDialog.dismiss();
        }
        // Other error codes add nothing here beyond what super.handleError does.
        if ("GT0020".equals(errorCode)) {
            new AlertDialog.Builder(owner.getActivity())
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("手机号尚未绑定或已过期，需重新绑定才能继续交易!")
                    .setPositiveButton("绑定", new BindPhoneClickListener(this))
                    .setNegativeButton("取消", new CancelClickListener(this))
                    .create()
                    .show();
        }
    }

    @Override
    protected void onObjectResult(JSONObject jsonObject) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            //关闭进度框
            loadingDialog.dismiss();
        }
        if (jsonObject == null || "null".equals(jsonObject)) {
            //没有数据
            Intent intent = new Intent(owner.getActivity(), ApplyFinancingOneActivity.class);
            owner.startActivity(intent);
        } else {
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // A missing list key and an empty array both lead to the application flow.
            if (jsonArray != null && jsonArray.length() > 0) {
                //有贷款数据，则进入列表页
                Intent intent = new Intent(owner.getActivity(), LoanRecordListActivity.class);
                intent.putExtra("pre_activity", "install");
                // The array travels as its toString() JSON text, so the receiving screen has to
                // parse it back.
                intent.putExtra("loan_list", jsonArray.toString());
                owner.startActivity(intent);
            } else {
                //如果当前没有贷款记录，则进入申请流程
                Intent intent = new Intent(owner.getActivity(), ApplyFinancingOneActivity.class);
                owner.startActivity(intent);
            }
        }
        // This runs after either branch, so this screen closes once the next activity has been
        // started.
        owner.finishActivity();
    }
}
