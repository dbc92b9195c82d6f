package com.android.dazhihui.util;

/**
 * The flags are strings, so compare them with equals rather than ==.
 */
public class RequestFactory$EncryptedType {
	final RequestFactory factory;
	public RequestFactory$EncryptedType(RequestFactory factory)
	{
		this.factory = factory;
	}
	
	/**未加密**/
	public static final String NOT_SECRET = "0";
	/**加密**/
	public static final String SECRET = "1";
}
