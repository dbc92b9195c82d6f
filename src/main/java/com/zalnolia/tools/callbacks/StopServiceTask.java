/*
 * Runnable whose run calls stop on the manager fetched from the stored NotificationService at the
 * moment it runs, not when the task was built.
 */
package com.zalnolia.tools.callbacks;

import com.zalnolia.tools.androidpn.client.NotificationService;

public class StopServiceTask implements Runnable {
    final NotificationService service;

    public StopServiceTask(final NotificationService context) {
        super();
        service = context;
    }

    public void run() {
        service.getManager().stop();
    }
}
