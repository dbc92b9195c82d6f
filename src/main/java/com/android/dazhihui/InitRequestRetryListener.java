/*
 * Retry button handler that takes the init request from BootstrapManager, clears all network state
 * through BaseThread's network object and sends the request again as a market request.
 * InitRequestCancelListener runs the same steps when a dialog is cancelled, and this handler runs
 * them whichever button is pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.Request;

/**
 * 点击后清理网络并重新发送初始化请求
 */
class InitRequestRetryListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    InitRequestRetryListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Request req = BootstrapManager.getInstance().getInitRequest();

        BaseThread.getInstance().getNetWork().allCleanUp();
        BaseThread.getInstance().getNetWork().sendMarketRequest(req, false);
    }
}
