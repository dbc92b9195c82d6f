/*
 * Smack packet listener that reads subscribed node names from a PubSubResponse and, for each one,
 * adds it to the shared NodeSync.subscribedNodes list, stores a user and node row in
 * PubSubDatabase and calls NodeSync.syncNode. It has no fields and works entirely through static
 * state: PushClient.connection, PushClient.jid and PubSubDatabase.instance.
 */
package com.zalnolia.tools.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import com.zalnolia.tools.androidpn.client.NodeSync;
import com.zalnolia.tools.androidpn.client.PubSubDatabase;
import com.zalnolia.tools.androidpn.client.PushClient;
import com.zalnolia.tools.androidpn.client.packet.PubSubResponse;

/**
 * Carries no state, so instances differ only by identity.
 * Handles the reply to NodeSync.syncSubscriptions once: each subscribed node is recorded (in
 * NodeSync.subscribedNodes and the subscriptions table) and synced.
 */
public class EmptyHolder implements PacketListener {

    public void processPacket(Packet packet) {
        if (PushClient.connection != null) {
            // Removed before the type check, so even a packet of another type ends this listener's
            // registration.
            PushClient.connection.removePacketListener(this);
        }
        if (!(packet instanceof PubSubResponse)) {
            return;
        }
        // StringUtils.parseName keeps the part of the JID before '@', e.g. user@host/res gives
        // user.
        String uid = StringUtils.parseName(PushClient.jid);
        for (Object o : ((PubSubResponse) packet).items) {
            // Each item must be a String; any other type throws ClassCastException here.
            String node = (String) o;
            if (!NodeSync.subscribedNodes.contains(node)) {
                NodeSync.subscribedNodes.add(node);
            }
            // With no database instance the node is still added to the list and synced; only the
            // row is skipped.
            if (PubSubDatabase.instance != null) {
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                values.put("node_id", node);
                // CONFLICT_IGNORE skips a row that breaks a table constraint instead of throwing,
                // so a repeated reply does not fail.
                PubSubDatabase.instance.getWritableDatabase().insertWithOnConflict(
                        PubSubDatabase.subscriptionsTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            NodeSync.syncNode(node);
        }
    }
}
