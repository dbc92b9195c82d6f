/*
 * Holds one list entry's id, content, date and user, two int type codes, and an untyped stock
 * object. The class has getters only.
 */
package com.android.dazhihui.vo.ldb;

public class LdbListReVo {
	private String id = "";
	private String content = "";
	private String date = "";
	private String uid = "";
	private String uname = "";
	private int gtype;
	private int type;
	private Object stock;

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getGtype() {
		return gtype;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the stock
	 */
	public Object getStock() {
		return stock;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @return the uname
	 */
	public String getUname() {
		return uname;
	}

	/**
	 * Prints only id, content, date, uid and uname; gtype, type and stock are left out.
	 */
	@Override
	public String toString() {
		return "id" + id + " |\u3000" + " content" + content + " |" + "date:"
				+ date + " |" + "uid:" + uid + " |" + "uname:" + uname + "\n";
	}
}
