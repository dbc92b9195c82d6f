/*
 * Handles a tap on a push notification. It records the item as read for the current XMPP user in
 * the shared PubSubDatabase. It then looks up the item's title, summary and content and opens
 * NotificationDetailsActivity with them. Each start does its work synchronously inside
 * onStartCommand and then stops the service, so nothing carries over between starts.
 */
package com.zalnolia.tools.androidpn.client;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.zalnolia.tools.callback.ResourceHelper;

/**
 * 点击推送通知时启动（参数 "nodeId"、"itemId"）：把该条目记为已读（pubsub_read），
 * 再打开 NotificationDetailsActivity 显示它的标题、摘要，链接为条目内容。
 */
public class ExamineNotificationService extends Service {

    private static final String tag = LogTags.forClass(ExamineNotificationService.class);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, and the service still stops itself below.
        if (intent != null) {
            try {
                examine(intent.getStringExtra("nodeId"), intent.getStringExtra("itemId"));
            } catch (Exception e) {
                // Any failure in examine is only logged, so the stopSelf call below is always
                // reached.
                ResourceHelper.logException(e);
            }
        }
        // stopSelf(startId) stops the service only if no later start is pending.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void examine(String nodeId, String itemId) {
        ResourceHelper.logDebug(tag, "examine " + nodeId + " " + itemId);
        if (nodeId == null || itemId == null) {
            return;
        }
        // The database singleton is created lazily, as in NotificationService, because this
        // service can run while it is still null.
        if (PubSubDatabase.instance == null) {
            PubSubDatabase.instance = new PubSubDatabase(getApplicationContext());
        }
        SQLiteDatabase db = PubSubDatabase.instance.getWritableDatabase();

        ContentValues read = new ContentValues();
        read.put("uid", getSharedPreferences("client_preferences", Context.MODE_PRIVATE).getString("XMPP_USERNAME", ""));
        read.put("node_id", nodeId);
        read.put("item_id", itemId);
        // With CONFLICT_IGNORE, a row that the table's constraints reject is skipped instead of
        // raising an error. The uid is the empty string when no account is saved.
        db.insertWithOnConflict(PubSubDatabase.readTable, null, read, SQLiteDatabase.CONFLICT_IGNORE);

        String title = null;
        String summary = null;
        String content = null;
        Cursor cursor = db.query(PubSubDatabase.itemsTable, new String[] { "title", "summary", "content" },
                "node_id=? and item_id=?", new String[] { nodeId, itemId }, null, null, null);
        try {
            // If no item matches, all three values stay null and the details screen still opens
            // with empty text.
            if (cursor.moveToFirst()) {
                title = cursor.getString(0);
                summary = cursor.getString(1);
                content = cursor.getString(2);
            }
        } finally {
            cursor.close();
        }

        Intent details = new Intent(this, NotificationDetailsActivity.class);
        // A service has no task of its own, so the activity must be started in a new task.
        details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        details.putExtra("title", title);
        // The summary travels as "message" and the content as "uri", the keys
        // NotificationDetailsActivity reads.
        details.putExtra("message", summary);
        details.putExtra("uri", content);
        startActivity(details);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
