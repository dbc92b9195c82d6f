package com.zalnolia.tools.androidpn.client;

import org.jivesoftware.smack.ConnectionListener;

import com.zalnolia.tools.callback.ResourceHelper;

/**
 * Keeps the PushClient it was built with, set once at construction.
 * A connection lost by error is closed and handed to the reconnect thread; the other events are
 * only logged.
 */
public class ClientConnectionListener implements ConnectionListener {

    private static final String tag = LogTags.forClass(ClientConnectionListener.class);
	private final PushClient connection;

	public ClientConnectionListener(PushClient connection) {
		this.connection = connection;
	}

	@Override
	public void connectionClosed() {
		ResourceHelper.logDebug(tag, "connectionClosed()...");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		ResourceHelper.logDebug(tag, "connectionClosedOnError()...");
		if (connection.getConnection() != null && connection.getConnection().isConnected()) {
			connection.getConnection().disconnect();
		}
		connection.startReconnectionThread();
	}

	@Override
	public void reconnectingIn(int seconds) {
		ResourceHelper.logDebug(tag, "reconnectingIn()..." + seconds);
	}

	@Override
	public void reconnectionFailed(Exception e) {
		ResourceHelper.logDebug(tag, "reconnectionFailed()...");
	}

	@Override
	public void reconnectionSuccessful() {
		ResourceHelper.logDebug(tag, "reconnectionSuccessful()...");
	}

}
