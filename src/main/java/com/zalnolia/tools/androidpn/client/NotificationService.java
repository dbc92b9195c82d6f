/*
 * Android service that owns a PushClient and a single-thread executor and reacts to connectivity
 * changes. onCreate makes sure the shared PubSubDatabase exists, builds the PushClient and submits
 * a ConnectTask. The static connect(service) registers the network receiver and then starts the
 * client. While registered, the receiver submits a StartServiceTask when a network is connected
 * and a StopServiceTask otherwise. onDestroy unregisters the receiver, stops the client and shuts
 * the executor down.
 */
package com.zalnolia.tools.androidpn.client;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.zalnolia.tools.callback.ResourceHelper;
import com.zalnolia.tools.callbacks.ConnectTask;
import com.zalnolia.tools.callbacks.StartServiceTask;
import com.zalnolia.tools.callbacks.StopServiceTask;

/**
 * 推送后台服务：持有推送连接（PushClient）和执行连接步骤的单线程池。
 * 创建时在线程池上启动：登记网络变化广播并连接；网络恢复时重连，网络断开时断开；
 * 销毁时断开并关闭线程池。
 */
public class NotificationService extends Service {

    private static final String tag = LogTags.forClass(NotificationService.class);

    private final ExecutorService executorService;
    private final TaskExecutor taskExecutor;
    private final TaskCounter taskCounter;
    private PushClient manager;
    private BroadcastReceiver connectivityReceiver;

    /**
     * These are built in the constructor, before onCreate, so they already exist when PushClient's
     * constructor fetches them from this service.
     */
    public NotificationService() {
        executorService = Executors.newSingleThreadExecutor();
        taskExecutor = new TaskExecutor(this, this);
        taskCounter = new TaskCounter(this, this);
    }

    @Override
    public void onCreate() {
        ResourceHelper.logDebug(tag, "onCreate()...");
        super.onCreate();
        if (PubSubDatabase.instance == null) {
            PubSubDatabase.instance = new PubSubDatabase(getApplicationContext());
        }
        // PushClient's constructor creates a Handler, so it has to run here on the main thread.
        manager = new PushClient(this);
        taskExecutor.submit(new ConnectTask(this));
    }

    @Override
    public void onDestroy() {
        ResourceHelper.logDebug(tag, "onDestroy()...");
        stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public TaskCounter getTaskCounter() {
        return taskCounter;
    }

    public PushClient getManager() {
        return manager;
    }

    /**
     * 启动推送：登记网络变化广播并连接
     */
    public static void connect(NotificationService service) {
        // The receiver is registered before start(). Registration returns early when a receiver
        // already exists, so repeated calls never add a second one.
        service.registerConnectivityReceiver();
        service.manager.start();
    }

    /** 在线程池上连接 */
    public void connect() {
        taskExecutor.submit(new StartServiceTask(this));
    }

    /** 在线程池上断开 */
    public void disconnect() {
        taskExecutor.submit(new StopServiceTask(this));
    }

    private void stop() {
        // Unregistering first keeps network events from submitting a new connect while the client
        // is stopping. The executor is shut down last.
        unregisterConnectivityReceiver();
        if (manager != null) {
            manager.stop();
        }
        executorService.shutdown();
    }

    private synchronized void registerConnectivityReceiver() {
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // No active network, or one that is not yet connected, counts as offline and leads
                // to disconnect().
                if (info != null && info.isConnected()) {
                    connect();
                } else {
                    disconnect();
                }
            }
        };
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Does nothing when no receiver is registered, so stop() may run more than once.
     */
    private synchronized void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }
}
