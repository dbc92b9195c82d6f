/*
 * Both methods lock the counter returned by owner.getTaskCounter() and change that object's
 * taskCount, so every TaskCounter built with the same owner shares one count and one lock instead
 * of using its own field.
 */
package com.zalnolia.tools.androidpn.client;

import com.zalnolia.tools.callback.ResourceHelper;

public class TaskCounter {
    final NotificationService service;
    final NotificationService owner;
    public int taskCount;
    
    public TaskCounter(NotificationService service, NotificationService service2) {
    	this.service = service;
        owner = service2;
        taskCount = 0;
    }
    
    public void increment() {
    	synchronized(owner.getTaskCounter()) {
    		owner.getTaskCounter().taskCount += 1;
    		
            ResourceHelper.printDebug("Incremented task count to " + taskCount);
    	}
    }
    
    public void decrement() {
        synchronized(owner.getTaskCounter()) {
        	owner.getTaskCounter().taskCount -= 1;
        	
        	ResourceHelper.printDebug("Decremented task count to " + taskCount);
        }
    }
}
