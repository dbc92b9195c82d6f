/*
 * Opens a NoticeDialog with the notice style, showing the agreement text captured at construction.
 * Each click builds and shows a new dialog.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;

/**
 * 小协议查看监听器
 */
class AgreementViewClickListener implements View.OnClickListener {

    final LoanSupplementActivity activity;
    private final String content;

    AgreementViewClickListener(LoanSupplementActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        com.pribevik.weirongzi.dialog.NoticeDialog noticeDialog = new com.pribevik.weirongzi.dialog.NoticeDialog(activity,
                com.pribevik.weirongzi.StyleRes.noticeDialogStyle, content);
        noticeDialog.show();
    }
}
