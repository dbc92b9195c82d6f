/*
 * Sends pubsub GET requests over the shared PushClient connection and keeps their progress in
 * static state. syncNode asks for a given node at most once until syncedNodes is cleared, while
 * syncSubscriptions asks for the subscription list on every call. Each request gets a fresh id,
 * and a reply listener filtered on that id is registered before the packet is sent, so the reply
 * cannot arrive before anyone is listening. The stopped flag is read by ReconnectThread to end its
 * retry loop.
 */
package com.zalnolia.tools.androidpn.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import com.zalnolia.tools.androidpn.client.packet.PubSubRequest;
import com.zalnolia.tools.androidpn.client.packet.PubSubResponse;
import com.zalnolia.tools.callbacks.EmptyHolder;
import com.zalnolia.tools.callbacks.StringHolder;
import com.zalnolia.tools.callback.ResourceHelper;

public class NodeSync {
	/**
	 * ReconnectThread checks this at the top of each pass, so setting it ends the retry loop at
	 * the next check.
	 */
	public static boolean stopped = false;
	public static List syncedNodes = new ArrayList(); // 正在同步的节点id保存在这里。syncNode方法会把id加到这里。
	public static boolean subscribeStarted = false; // 是否开始了订阅同步
	public static List subscribedNodes = new ArrayList();
	
	/**
	 * 生成一个uuid，避免重复
	 * @return 生成的uuid
	 */
	public static String newRequestId() {
		String uuid = UUID.randomUUID().toString();
		// A random UUID string has 36 characters with four hyphens; removing them leaves a
		// 32-character hex id.
		uuid = uuid.replaceAll("-", "");
		
		return uuid;
	}
	
	/**
	 * 同步此节点
	 * @param parentNodeId 上级节点id
	 */
	public static void syncNode(String parentNodeId) 	{
		// Duplicate ids are skipped, so a node already requested is not asked for again until
		// ClientPacketListener clears the list.
		if (!NodeSync.syncedNodes.contains(parentNodeId)) {
			NodeSync.syncedNodes.add(parentNodeId);
			ResourceHelper.logInfo("XMPP", "======开始同步节点====== " + parentNodeId + ", size :" + NodeSync.syncedNodes.size());
			
			PubSubRequest pubsubRequest = new PubSubRequest(parentNodeId);
			pubsubRequest.setType(IQ.Type.GET);
			pubsubRequest.setFrom(PushClient.jid);
			pubsubRequest.setTo("pubsub.ermp");
			pubsubRequest.setPacketID(NodeSync.newRequestId());
			
			PacketTypeFilter filter = new PacketTypeFilter(Packet.class);
			AndFilter andFilter = new AndFilter(
					new PacketIDFilter(pubsubRequest.getPacketID()), filter);
			
			StringHolder listener = new StringHolder(parentNodeId);
			PushClient.connection.addPacketListener(listener, andFilter);
			PushClient.connection.sendPacket(pubsubRequest);
		}
	}

	/**
	 * 同步关系
	 */
	public static void syncSubscriptions() {
		NodeSync.subscribeStarted = true;
		ResourceHelper.logInfo("XMPP", "xxxxxx开始订阅关系同步xxxxxx " + NodeSync.subscribeStarted);
		
		PubSubResponse disco = new PubSubResponse();
		disco.setType(IQ.Type.GET);
		disco.setFrom(PushClient.jid);
		disco.setTo("pubsub.ermp");
		disco.setPacketID(NodeSync.newRequestId());
		
		PacketTypeFilter filter = new PacketTypeFilter(Packet.class);
		AndFilter andFilter = new AndFilter(new PacketIDFilter(disco.getPacketID()), filter);
		
		EmptyHolder listener = new EmptyHolder();
		PushClient.connection.addPacketListener(listener, andFilter);
		PushClient.connection.sendPacket(disco);
	}
}
