package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.ConnectionListener;

/**
 * Keeps the PushClient it was built with, set once at construction.
 */
public class ClientConnectionListener implements ConnectionListener {

    private static final String tag = LogTags.forClass(ClientConnectionListener.class);
	private final PushClient connection;

	public ClientConnectionListener(PushClient connection) {
		this.connection = connection;
	}

}
