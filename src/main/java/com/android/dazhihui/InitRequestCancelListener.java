/*
 * When the dialog is cancelled, takes the init request from the BootstrapManager singleton, runs
 * allCleanUp on the network object held by the shared BaseThread, and then sends the request again
 * through sendMarketRequest with false as its second argument.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.Request;

/**
 * 对话框取消时，清理网络并重新发送初始化请求
 */
class InitRequestCancelListener implements DialogInterface.OnCancelListener {
    final WindowsManager windowsManager;

    InitRequestCancelListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Request req = BootstrapManager.getInstance().getInitRequest();

        BaseThread.getInstance().getNetWork().allCleanUp();
        BaseThread.getInstance().getNetWork().sendMarketRequest(req, false);
    }
}
