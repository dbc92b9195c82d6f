/*
 * Closes the activity's loading dialog, then either fills its content text with the result or
 * shows a short failure toast.
 */
package com.android.dazhihui.view.mywallet;

import android.widget.Toast;

import com.android.dazhihui.yyznetapi.INetworkCallback;

/**
 * Answer of the voucher instruction request: 0 brings the instruction text, 1 a failure.
 */
class InstructionCallback implements INetworkCallback {
    final VoucherInstructionActivity activity;

    InstructionCallback(VoucherInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int what, Object result) {
        activity.dismissNetLoadingDialog();
        // Any code other than 0 takes the toast branch.
        if (what == 0) {
            // A null result leaves the text empty rather than showing "null".
            activity.contentText.setText(result != null ? result.toString() : "");
        } else {
            Toast.makeText(activity, "获取使用说明失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
