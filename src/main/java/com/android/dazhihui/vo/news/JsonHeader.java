/*
 * Read-only response header: no constructor or setter assigns its fields, so each getter returns
 * null until something outside this class fills them.
 */
package com.android.dazhihui.vo.news;

public class JsonHeader {
	private String error;
	private String keyName; // 所有有意义的数据的key
	private String next; // 下一页
	private String prev; // 上一页
	private String service; // 服务号
	private String type;

	public String getError() {
		return this.error;
	}

	public String getKeyName() {
		return this.keyName;
	}

	public String getNext() {
		return this.next;
	}

	public String getPrev() {
		return this.prev;
	}

	public String getService() {
		return this.service;
	}

	public String getType() {
		return this.type;
	}

	@Override
	public String toString() {
		// Leaves out service; a null field prints as the text "null".
		return "type:" + this.type + " | keyName:" + this.keyName + " | error:" + this.error
				+ " prev:" + this.prev + " |next:" + this.next;
	}
}
