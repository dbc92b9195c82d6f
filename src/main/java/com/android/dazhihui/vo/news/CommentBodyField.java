/*
 * Comment request body whose values are held as strings; the numeric type is converted with
 * String.valueOf and every other argument is stored as given.
 */
package com.android.dazhihui.vo.news;

public class CommentBodyField extends FieldBase {
	private String type = "";
	private String mac = "";
	private String user = "";
	private String nick = "";
	private String opid = "";
	private String rpid = "";
	/**
	 * Both constructors overwrite this default, so content is whatever the caller passes, null
	 * included.
	 */
	private String content = "0";

	/**
	 * With this constructor rpid keeps its empty default; only the seven-argument form sets it.
	 */
	public CommentBodyField(int type, String mac, String user, String nick, String opid,
			String content) {
		this.type = String.valueOf(type);
		this.mac = mac;
		this.user = user;
		this.nick = nick;
		this.opid = opid;
		this.content = content;
	}

	public CommentBodyField(int type, String mac, String user, String nick, String opid,
			String rpid, String content) {
		this.type = String.valueOf(type);
		this.mac = mac;
		this.user = user;
		this.nick = nick;
		this.opid = opid;
		this.rpid = rpid;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getMac() {
		return mac;
	}

	public String getOpid() {
		return opid;
	}

	public String getType() {
		return type;
	}

	public String getUser() {
		return user;
	}
}
