/*
 * Posts a status-bar notification for a pushed item, shaped by flags read from the private
 * client_preferences store on each call. When notifications are disabled the call ends early.
 * Otherwise an optional toast is shown, the notification's defaults are built from the sound and
 * vibrate flags, and tapping the notification starts ExamineNotificationService with the item's
 * node id and item id.
 */
package com.zalnolia.tools.androidpn.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zalnolia.tools.callback.ResourceHelper;

import java.util.Random;

/**
 * This class is to notify the user of messages with NotificationManager.
 */
public class NotificationHelper {

    private static final String tag = LogTags.forClass(NotificationHelper.class);

	/**
	 * Seeded from the clock; supplies both the PendingIntent request code and the notification id.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;

	private SharedPreferences preferences;

	private NotificationManager notificationManager;

	/**
	 * @param context 上下文
	 */
	public NotificationHelper(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private int getIconId() {
		return preferences.getInt("NOTIFICATION_ICON", 0);
	}
	
	private boolean isNotificationEnabled() {
		return preferences.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	private boolean isSoundEnabled() {
		return preferences.getBoolean("SETTINGS_SOUND_ENABLED", true);
	}
	
	private boolean isVibrateEnabled() {
		return preferences.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
	}
	
	private boolean isToastEnabled() {
		return preferences.getBoolean("SETTINGS_TOAST_ENABLED", false);
	}

    /**
     * Shows a status bar icon/notification for a particular notificaiton.
     * 
     * @param nodeId 节点
     * @param itemId 条目id
     * @param itemTitle 条目标题
     * @param tickerText 标题
     * @param message 概要
     * @param content  主文本
     */
    public void showNotification(String nodeId,
    							 String itemId,
    							 String itemTitle,
    							 String tickerText, 
                                 String message,
                                 String content) {
		ResourceHelper.logDebug(tag, "notify()...");
		ResourceHelper.logDebug(tag, "notificationId=" + itemId);
		ResourceHelper.logDebug(tag, "notificationTitle=" + tickerText);
		ResourceHelper.logDebug(tag, "notificationMessage=" + message);

		// With no stored settings, notifications, sound and vibration are on and the toast is off,
		// so a fresh install gets a notification with lights, sound and vibration.
		if (!isNotificationEnabled()) { // 關閉通知
			ResourceHelper.logDebug(tag, "Notificaitons disabled.");
			return;
		}
		
		if (isToastEnabled()) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}

		// Notification
		Notification notification = new Notification();
        notification.icon = getIconId();
        // Lights are always set; sound and vibration are OR'd in, so sound on with vibrate off
        // gives DEFAULT_LIGHTS | DEFAULT_SOUND.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        
        if (isSoundEnabled()) {
        	notification.defaults |= Notification.DEFAULT_SOUND; 
        }
        
        if (isVibrateEnabled()) {
        	notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.tickerText = tickerText;
        
        try {
        	Intent notificationIntent = new Intent();
        	notificationIntent.setClass(context, ExamineNotificationService.class);  
        	notificationIntent.putExtra("nodeId", nodeId); 
        	notificationIntent.putExtra("itemId", itemId); 
            // 通知栏出现此消息 ，点击通知栏上的消息的时候的操作
            PendingIntent pendingIntent = PendingIntent.getService(context, random.nextInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
            // The PendingIntent above uses a random request code, which keeps each notification's
            // intent distinct, so FLAG_UPDATE_CURRENT does not overwrite the node and item extras
            // of an earlier one unless two codes collide.
            notification.setLatestEventInfo(context, tickerText, message, pendingIntent);
        } catch (Exception e) {
        	// A failure here is only logged; the notification is still posted, but without this
        	// event info or tap action.
        	ResourceHelper.logException(e);
        }  

		// A random id makes each call post a new notification instead of replacing an earlier one.
		notificationManager.notify(random.nextInt(), notification);
		
	}

}
