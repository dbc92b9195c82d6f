/*
 * Runnable that reports a reconnect failure: run fetches the connection behind the stored
 * ReconnectThread and passes the stored InterruptedException to that connection's listener through
 * reconnectionFailed.
 */
package com.zalnolia.tools.callbacks;

import com.zalnolia.tools.androidpn.client.ReconnectThread;

/**
 * 重新连接失败
 */
public class ReconnectFailedTask implements Runnable {
    final ReconnectThread connection;
    private final InterruptedException error;

    public ReconnectFailedTask(final ReconnectThread instance, final InterruptedException err) {
        super();
        connection = instance;
        error = err;
    }

    public void run() {
        ReconnectThread.getConnection(connection).getConnectionListener().reconnectionFailed(error);
    }
}
