/*
 * Network event exception for a failed send, carrying a message and optionally its underlying
 * cause.
 */
package com.android.dazhihui.net;

public class SendingFailedException extends NetworkEventException {
  private static final long serialVersionUID = -2900975779044644465L;

  public SendingFailedException(String message) {
    super(message);
  }

  public SendingFailedException(String message, Throwable cause) {
    super(message, cause);
  }
}
