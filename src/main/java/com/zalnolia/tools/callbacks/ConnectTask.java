/*
 * Runnable wrapper whose run hands the stored NotificationService to the static
 * NotificationService.connect, so the connect can be posted wherever a Runnable is accepted.
 */
package com.zalnolia.tools.callbacks;

import com.zalnolia.tools.androidpn.client.NotificationService;

public class ConnectTask implements Runnable {
    final NotificationService service;

    public ConnectTask(final NotificationService context) {
        super();
        service = context;
    }

    public void run() {
        NotificationService.connect(service);
    }
}
