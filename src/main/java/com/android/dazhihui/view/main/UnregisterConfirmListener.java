package com.android.dazhihui.view.main;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Confirmed unregistering: the verified mobile account and the trade login are forgotten, so the
 * entry disappears until a mobile number is verified again.
 */
class UnregisterConfirmListener implements DialogInterface.OnClickListener {
    final UserCenterSetting setting;

    UnregisterConfirmListener(UserCenterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Storage(setting.getApplication()).reset();
        TradeHelper.clear();
        UserCenterSetting.access$4400(setting).setVisibility(View.GONE);
        UserCenterSetting.access$4500(setting).setVisibility(View.GONE);
        Toast.makeText(setting, "已恢复默认设置", Toast.LENGTH_SHORT).show();
    }
}
