/*
 * Runnable whose run calls start on the manager fetched from the stored NotificationService at the
 * moment it runs, not when the task was built.
 */
package com.zalnolia.tools.callbacks;

import com.zalnolia.tools.androidpn.client.NotificationService;

public class StartServiceTask implements Runnable {
    final NotificationService service;

    public StartServiceTask(final NotificationService context) {
        super();
        service = context;
    }

    public void run() {
        service.getManager().start();
    }
}
