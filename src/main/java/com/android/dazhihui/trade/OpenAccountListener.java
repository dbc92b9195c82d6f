/*
 * Dismisses the prompt and opens FundOpenForm with a bundle holding the company code under cid and
 * its display name under cname, so the form receives that company preset.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 定时定额转账页“尚未开通上海登记账户”提示的“开通”：到上海登记（基金公司代码 19）的开户申请页。
 */
class OpenAccountListener implements DialogInterface.OnClickListener {
    final FundFixedMenu menu;

    OpenAccountListener(FundFixedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("cid", "19");
        bundle.putString("cname", "上海登记");
        this.menu.changeTo(FundOpenForm.class, bundle);
    }
}
