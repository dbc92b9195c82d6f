/*
 * Mutable record of one message: an int id plus code, name and message text. Its only constructor
 * takes all four values, so an instance cannot be built empty; the setters can replace each one
 * afterwards.
 */
package com.android.dazhihui.pojo;

public class WarningMessage {
	private int mMessId;
	private String mCode;
	private String mName;
	private String mMessage;
	public WarningMessage(int id, String code, String name, String message) {
		mMessId = id;
		mCode = code;
		mName = name;
		mMessage = message;
	}
	public String getmCode() {
		return mCode;
	}
	public int getmMessId() {
		return mMessId;
	}
	public String getmMessage() {
		return mMessage;
	}
	public String getmName() {
		return mName;
	}
	public void setmCode(String mCode) {
		this.mCode = mCode;
	}
	public void setmMessId(int mMessId) {
		this.mMessId = mMessId;
	}
	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
}
