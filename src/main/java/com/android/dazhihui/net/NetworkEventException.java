/*
 * Checked base exception for network failures, built from a message or from an error code with its
 * cause.
 */
package com.android.dazhihui.net;

public class NetworkEventException extends Exception {

	private static final long serialVersionUID = -5151380810305072575L;

	public NetworkEventException(String message) {
		super(message);
	}

	public NetworkEventException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
