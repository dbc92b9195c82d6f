package com.zalnolia.tools.callbacks;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

import com.zalnolia.tools.androidpn.client.PubSubDatabase;
import com.zalnolia.tools.androidpn.client.PushClient;
import com.zalnolia.tools.androidpn.client.packet.PubSubRequest;

/**
 * Holds one string fixed at construction; null is accepted as is.
 * The string is the node whose items NodeSync.syncNode asked for; the reply (matched by packet
 * id) is handled once: new items are stored under that node and notified, except on the node's
 * first sync, which only fills the store.
 */
public class StringHolder implements PacketListener {
    private final String text;

    public StringHolder(final String text) {
        this.text = text;
    }

    public void processPacket(Packet packet) {
        if (PushClient.connection != null) {
            PushClient.connection.removePacketListener(this);
        }
        if (!(packet instanceof PubSubRequest) || PubSubDatabase.instance == null) {
            return;
        }
        List items = ((PubSubRequest) packet).items;
        SQLiteDatabase db = PubSubDatabase.instance.getWritableDatabase();
        boolean firstSync = DatabaseUtils.queryNumEntries(db, PubSubDatabase.itemsTable,
                "node_id=?", new String[] { text }) == 0;
        for (Object o : items) {
            Map item = (Map) o;
            String itemId = (String) item.get("id");
            if (itemId == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("item_id", itemId);
            values.put("node_id", text);
            values.put("title", (String) item.get("title"));
            values.put("summary", (String) item.get("summary"));
            values.put("content", (String) item.get("content"));
            values.put("type", (String) item.get("type"));
            values.put("time", (String) item.get("time"));
            long row = db.insertWithOnConflict(PubSubDatabase.itemsTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (row != -1 && !firstSync && PushClient.notifier != null) {
                String title = (String) item.get("title");
                PushClient.notifier.showNotification(text, itemId, title, title,
                        (String) item.get("summary"), (String) item.get("content"));
            }
        }
    }
}
