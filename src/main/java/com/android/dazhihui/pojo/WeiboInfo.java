/*
 * Mutable holder for a user id, access token, token secret and a long time value, with
 * toStringArray giving them as a fixed four-slot string array.
 */
package com.android.dazhihui.pojo;

public class WeiboInfo {
	private String _UserId;
	private String _AccessToken;
	private String _TokenSecret;
	private long time;

	public long getTime() {
		return time;
	}

	public String get_AccessToken() {
		return _AccessToken;
	}

	public String get_TokenSecret() {
		return _TokenSecret;
	}

	public String get_UserId() {
		return _UserId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void set_AccessToken(String _AccessToken) {
		this._AccessToken = _AccessToken;
	}

	public void set_TokenSecret(String _TokenSecret) {
		this._TokenSecret = _TokenSecret;
	}

	public void set_UserId(String _UserId) {
		this._UserId = _UserId;
	}

	/**
	 * Order is user id, access token, token secret, time; a null string becomes the text null, and
	 * time is its decimal form, so 0 gives "0".
	 */
	public String[] toStringArray() {
		String[] data = new String[4];
		if (_UserId == null)
			data[0] = "null";
		else
			data[0] = _UserId;
		if (_AccessToken == null)
			data[1] = "null";
		else
			data[1] = _AccessToken;
		if (_TokenSecret == null)
			data[2] = "null";
		else
			data[2] = _TokenSecret;
		data[3] = String.valueOf(time);
		return data;
	}

}
