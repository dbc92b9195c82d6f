package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.PacketListener;

/**
 * Keeps the PushClient it was built with, set once at construction.
 */
public class ClientPacketListener implements PacketListener {

    private static final String tag = LogTags.forClass(ClientPacketListener.class);

	private final PushClient connection;

	public ClientPacketListener(PushClient connection) {
		this.connection = connection;
	}

}
