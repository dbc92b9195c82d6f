/*
 * Tracks connectivity changes and keeps the global network-available flag in step with them. On
 * each connectivity broadcast it scans every known network, and one connected network counts as
 * online. Otherwise the offline path runs: it stops the warning service, clears the network
 * layer's blocking check list, signals that loading is complete and removes the worker thread's
 * handler. The resumed toast appears only on an offline-to-online transition, whereas the lost
 * toast is shown on every broadcast that finds no connection.
 */
package com.android.dazhihui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

public class NetworkConnectivityReceiver extends BroadcastReceiver {

    /**
     * 网络异常处理.
     */
    private void onNetworkClosed(Context context) {
        Functions.Log(">>> network connection lost");
        Globe.sNetAvailable = false;
        Toast.makeText(context, R.string.network_exception, Toast.LENGTH_SHORT)
                .show();
        WarningService.stopService(context);
        BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
        BaseThread.getInstance().notifyLoadingComplete();
        BaseThread.getInstance().removeHandler();
    }

    /**
     * 网络恢复处理.
     */
    private void onNetworkResumed(Context context) {
        Functions.Log(">>> network connection available");
        // Checking the old flag first keeps repeated connected broadcasts from showing the toast
        // again.
        if (!Globe.sNetAvailable) {
            Globe.sNetAvailable = true;
            Toast.makeText(context, R.string.network_resumed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] allNetwork = manager.getAllNetworkInfo();
            boolean connected = false;
            // A null array is treated the same as no connected network, so the offline path runs.
            if (allNetwork != null) {
                int size = allNetwork.length;
                for (int i = 0; i < size; i++) {
                    if (allNetwork[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
            if (connected) {
                onNetworkResumed(context);
            } else {
                onNetworkClosed(context);
            }
        }
    }
}
