/*
 * Exception that can carry an HTTP status code and the name of the failing method. The
 * message-only constructors leave statusCode at -1 and methodName empty. The status-code
 * constructors also build both values into the message. For example, (404, "get") gives the
 * message "HTTPResponseCode: 404  MethodName: get", and toString appends the same text once more.
 */
package com.daltaria.customer.im.utils;

public class OauthException extends Exception {

	private static final long serialVersionUID = -5978731751916183264L;

	private int statusCode = -1;

	private String methodName = "";

	public OauthException(String msg) {
		super(msg);
	}

	public OauthException(String msg, Exception cause) {
		super(msg, cause);

	}

	public OauthException(int statusCode, String methodName) {
		super("HTTPResponseCode: " + statusCode + "  MethodName: " + methodName);
		this.statusCode = statusCode;
		this.methodName = methodName;
	}

	public OauthException(Exception cause, int statusCode, String methodName) {
		super("HTTPResponseCode: " + statusCode + "  MethodName: " + methodName,
				cause);
		this.statusCode = statusCode;
		this.methodName = methodName;
	}

	public OauthException(String msg, int statusCode, String methodName) {
		super(msg + "  HTTPResponseCode: " + statusCode + "  MethodName: "
				+ methodName);
		this.statusCode = statusCode;
		this.methodName = methodName;
	}

	public OauthException(String msg, Exception cause, int statusCode,
			String methodName) {
		super(msg + "  HTTPResponseCode: " + statusCode + "  MethodName: "
				+ methodName, cause);
		this.statusCode = statusCode;
		this.methodName = methodName;
	}

	/**
	 * Return statusCode
	 * 
	 * @return statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Return methodName
	 * 
	 * @return methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	@Override
	public String toString() {
		// Also runs for the message-only constructors, where it appends -1 and an empty method
		// name.
		return super.toString() + "  HTTPResponseCode: " + statusCode
				+ "  MethodName: " + methodName;
	}
}
