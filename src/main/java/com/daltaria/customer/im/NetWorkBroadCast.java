/*
 * Tracks device connectivity in static flags that other code reads through the public connected
 * field. Each connectivity broadcast resets all four flags and then sets them again from
 * ConnectivityManager, so they reflect only the latest broadcast.
 */
package com.daltaria.customer.im;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.ali.fixHelper;
import com.daltaria.customer.im.utils.ImLogger;

public class NetWorkBroadCast extends BroadcastReceiver{
    /**
     * Only the API 23+ branch sets this flag, so on older devices it stays false.
     */
    private static boolean hasNetwork = false;//检测到具有有效连接, 不一定可以正常上网
    private static boolean wifiConnected = false;//检测到WIFI连接
    private static boolean mobileConnected = false;//检测到移动网络连接
    public static boolean connected = false;//检测到WIFI或移动网络连接

    static {
        fixHelper.fixfunc(new int[]{26483,26484,26485});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        ImLogger.log("Connectivity Change...");
        checkNetworkState(context);
    }

    private void checkNetworkState(Context context) {
        // The flags are cleared first so a lost connection is not reported from an earlier
        // broadcast. A null context returns with every flag false.
        hasNetwork = false;
        wifiConnected = false;
        mobileConnected = false;
        connected =false;

        if (context == null) return;

        //api23之后的获取activeNetworkinfo方法有变化，写一个分支语句
        // 此处检查所有网络连接
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 23 and later, every network is scanned, not just the active one. A connected
        // network that is neither WIFI nor MOBILE sets hasNetwork but leaves connected false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null && networks.length > 0) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        hasNetwork = true;
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            wifiConnected = true;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            mobileConnected = true;
                        }

                    }
                }
            }

        } else {
            // Before API 23, only the active network is inspected, so at most one of the two type
            // flags can become true.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            //WLAN连接优先
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (networkInfo.isConnected()) {
                    wifiConnected = true;
                }
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (networkInfo.isConnected()) {
                    mobileConnected = true;
                }
            }
        }

        // WIFI is checked first. If both WIFI and mobile are connected on API 23+, both flags are
        // true, connected becomes true, and only the WIFI message is logged.
        if (wifiConnected == true) {
            connected = true;
            ImLogger.log("Wifi网络连接有效!");
            return;
        }

        if (mobileConnected == true) {
            connected = true;
            ImLogger.log("移动网络连接有效!");
            return;
        }

        ImLogger.log("没有有效网络连接");
    }
}
