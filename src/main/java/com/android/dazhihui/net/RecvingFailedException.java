/*
 * Checked NetworkEventException for failed receives, built from a message or from an error code
 * with its cause.
 */
package com.android.dazhihui.net;

public class RecvingFailedException extends NetworkEventException {

	private static final long serialVersionUID = 7919038408552318983L;

	public RecvingFailedException(String message) {
		super(message);
	}

	public RecvingFailedException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
