package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import com.zalnolia.tools.callback.ResourceHelper;

/**
 * Keeps the PushClient it was built with, set once at construction.
 * Receives the server's push signal (a ClientIQ): acknowledges it with an empty result and syncs
 * the subscribed nodes again, so new items are fetched, stored and notified.
 */
public class ClientPacketListener implements PacketListener {

    private static final String tag = LogTags.forClass(ClientPacketListener.class);

	private final PushClient connection;

	public ClientPacketListener(PushClient connection) {
		this.connection = connection;
	}

	@Override
	public void processPacket(Packet packet) {
		ResourceHelper.logDebug(tag, "processPacket()...");
		if (!(packet instanceof ClientIQ)) {
			return;
		}
		ClientIQ iq = (ClientIQ) packet;
		if (iq.getType() != IQ.Type.SET && iq.getType() != IQ.Type.GET) {
			return;
		}
		// 回执：同id的空结果
		ClientIQ result = new ClientIQ();
		result.setType(IQ.Type.RESULT);
		result.setPacketID(iq.getPacketID());
		result.setTo(iq.getFrom());
		result.setFrom(iq.getTo());
		if (connection.getConnection() != null) {
			connection.getConnection().sendPacket(result);
		}
		// 有新内容：允许各节点重新同步
		NodeSync.syncedNodes.clear();
		NodeSync.syncSubscriptions();
	}

}
