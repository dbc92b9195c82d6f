/*
 * Validates the financing term chosen in the term dialog. The last entry in activity.items means a
 * custom term typed into termInput, while any other index takes its text from the adapter. On
 * success the term text is shown, the dialog is dismissed and refreshTerms runs. Any failed check
 * shows a toast and returns with the dialog still open.
 */
package com.pribevik.weirongzi.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 融资期限确认监听器
 */
class LoanTermConfirmListener implements DialogInterface.OnClickListener {

    final ApplyFinancingOneActivity activity;
    private final EditText termInput;
    private final com.pribevik.weirongzi.adapter.ItemInfoArray termAdapter;

    LoanTermConfirmListener(ApplyFinancingOneActivity activity, EditText termInput,
                            com.pribevik.weirongzi.adapter.ItemInfoArray termAdapter) {
        this.activity = activity;
        this.termInput = termInput;
        this.termAdapter = termAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 显示或隐藏弹框外框
        activity.setDialogShowing(dialog, true);
        if (activity.selectedIndex == activity.items.length - 1) {// 如果是自定义融资期限
            if (TextUtils.isEmpty(termInput.getText())) {
                // 显示或隐藏弹框外框
                activity.setDialogShowing(dialog, false);
                activity.showToast("请输入融资期限！");
                return;
            }
            // Text that does not parse, such as digits beyond the int range, becomes
            // Integer.MAX_VALUE. The maxTerm check below then rejects it, unless maxTerm is itself
            // Integer.MAX_VALUE.
            int term;
            try {
                term = Integer.parseInt(termInput.getText().toString());
            } catch (NumberFormatException e) {
                term = Integer.MAX_VALUE;
            }
            // Both bounds are inclusive. With minTerm 7 and maxTerm 180, the terms 7 and 180 pass,
            // while 6 and 181 get the matching toast.
            if (term < activity.minTerm) {
                // 显示或隐藏弹框外框
                activity.setDialogShowing(dialog, false);
                activity.showToast("融资期限不能少于" + activity.minTerm + "天！");
                return;
            }
            if (term > activity.maxTerm) {
                // 显示或隐藏弹框外框
                activity.setDialogShowing(dialog, false);
                activity.showToast("融资期限不能超过" + activity.maxTerm + "天！");
                return;
            }
            activity.amountView.setText(term + "天");
            // currentTerm is only updated for a custom term, so picking a preset leaves it
            // unchanged.
            activity.currentTerm = term;
        } else {
            activity.amountView.setText(termAdapter.getItemText(activity.selectedIndex));
        }
        dialog.dismiss();
        activity.refreshTerms();
    }
}
