/*
 * Checked NetworkEventException for failures while parsing socket data, built from a message or an
 * error code and cause.
 */
package com.android.dazhihui.net;

public class ParsingSockDataException extends NetworkEventException {

	private static final long serialVersionUID = -3679181748832123042L;

	public ParsingSockDataException(String message) {
		super(message);
	}

	public ParsingSockDataException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
