/*
 * Closes the prompt only. No request is sent and no field of OTCMenu is changed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * “开通 OTC 产品转让协议”提示的取消键：暂不开通，只关闭提示。
 */
class OpenAccountCancelListener implements DialogInterface.OnClickListener {
    final OTCMenu menu;

    OpenAccountCancelListener(OTCMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
