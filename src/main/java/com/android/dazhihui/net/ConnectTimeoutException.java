/*
 * Marks a network connect timeout as a checked NetworkEventException, carrying either a message or
 * an error code with its cause.
 */
package com.android.dazhihui.net;

public class ConnectTimeoutException extends NetworkEventException {
	private static final long serialVersionUID = 7634229665316967241L;
	public ConnectTimeoutException(String message) {
		super(message);
	}

	public ConnectTimeoutException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

}
