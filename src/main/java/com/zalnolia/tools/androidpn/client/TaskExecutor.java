/*
 * Forwards tasks to the owner's executor service; submit returns the Future, or null when the task
 * is null or that executor is shut down or terminated, so callers must check for null.
 */
package com.zalnolia.tools.androidpn.client;

import java.util.concurrent.Future;

public class TaskExecutor {
    final NotificationService service;
    final NotificationService owner;

    public TaskExecutor(NotificationService service, NotificationService service2) {

        this.service = service;
        owner = service2;
    }

    public Future submit(Runnable task) {
        Future result = null;
        if (!owner.getExecutorService().isTerminated() && 
            !owner.getExecutorService().isShutdown() && 
            task != null)
        {
            result = owner.getExecutorService().submit(task);
        }
        return result;
    }
}
