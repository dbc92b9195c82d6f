/*
 * Retries PushClient.connect on a growing delay until the thread is interrupted or
 * NodeSync.stopped is set. attempts counts the calls to connect and selects the wait. An interrupt
 * that arrives during the sleep posts a ReconnectFailedTask on the client's handler.
 */
package com.zalnolia.tools.androidpn.client;

import android.os.Handler;

import com.zalnolia.tools.callbacks.ReconnectFailedTask;
import com.zalnolia.tools.callback.ResourceHelper;

/**
 * A thread class for reconnecting to the server.
 * 
 */
public class ReconnectThread extends Thread {

    private static final String tag = LogTags.forClass(ReconnectThread.class);

    private final PushClient connection;
    private int attempts;

    ReconnectThread(PushClient connection) {
        this.connection = connection;
        this.attempts = 0;
    }

    /**
     * attempts 0–7 wait 10 s, 8–13 wait 60 s and 14–20 wait 5 min, after which every wait is 10
     * min; for example, after 8 connects the wait is 60 s.
     */
    private int getDelaySeconds() {
    	int delaySeconds;
    	
    	if (attempts > 20) { // 10分
    		delaySeconds = 10 * 60;
    	} else if (attempts > 13) { // 5分
    		delaySeconds = 5 * 60;
    	} else if (attempts > 7) { // 1分
    		delaySeconds = 60;
    	} else { // 10秒钟尝试一次
    		delaySeconds = 10;
    	}
    	
        return delaySeconds;
    }

    public static PushClient getConnection(ReconnectThread thread) {
        return thread.connection;
    }

    @Override
    public void run() {
        try {
            // Retry until interrupted or stopped.
            while (!isInterrupted() && !NodeSync.stopped) {
                ResourceHelper.logDebug(tag, "Trying to reconnect in "	+ getDelaySeconds() + " seconds");
                Thread.sleep(1000L * getDelaySeconds());
                
                connection.connect();
                
                attempts++;
            }
        } catch (InterruptedException e) {
        	// An interrupt seen only by the loop check, outside the sleep, ends the thread without
        	// posting this task.
        	Handler handler = connection.getHandler();
            handler.post(new ReconnectFailedTask(this, e));
        }
    }

}
