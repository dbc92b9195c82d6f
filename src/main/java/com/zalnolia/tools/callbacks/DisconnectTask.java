/*
 * Runnable that closes a PushClient's connection when one is up, then calls finishTask whether or
 * not anything was closed.
 */
package com.zalnolia.tools.callbacks;

import com.zalnolia.tools.androidpn.client.PushClient;
import com.zalnolia.tools.callback.ResourceHelper;

/**
 * 断开服务
 */
public class DisconnectTask implements Runnable {
    final PushClient self;
    final PushClient client;

    public DisconnectTask(final PushClient instance) {
        client = instance;
        self = instance;
    }

    public void run() {
        if (PushClient.isConnected(self)) {
            ResourceHelper.logDebug(PushClient.getTag(), "terminatePersistentConnection()... run()");
            // The packet listener is detached before disconnect, so it receives nothing from the
            // connection being torn down.
            self.getConnection().removePacketListener(self.getPacketListener());
            self.getConnection().disconnect();
        }
        self.finishTask();
    }
}
