package com.android.dazhihui.trade.newstockbuy;

import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.BasePack;
import com.android.dazhihui.net.HttpResponseHandler;
import com.android.dazhihui.net.NetResponse;

/**
 * Whether the user has already signed the risk warning: if so the caller goes on with its record
 * (callback.onResult), otherwise the warning page opens to be read and signed.
 */
class WarningQueryListener extends HttpResponseHandler {
    final RiskWarming warming;
    final WindowsManager manager;
    final String record;

    WarningQueryListener(RiskWarming warming, WindowsManager manager, String record) {
        this.warming = warming;
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void onCompleted(NetResponse response) {
        manager.dismissNetLoadingDialog();
        BasePack pack = (BasePack) response.getResult();
        if (pack != null && pack.errorcode == 0) {
            if (warming.callback != null) {
                warming.callback.onResult(warming.cacheKey, record);
            }
        } else {
            manager.changeTo(RiskWarming.class);
        }
    }

    @Override
    public void onException(Exception e) {
        manager.dismissNetLoadingDialog();
        Toast.makeText(manager, "查询风险揭示签署状态失败", Toast.LENGTH_SHORT).show();
    }
}
