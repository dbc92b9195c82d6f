package com.android.dazhihui.vo;

/**
 * One node of the futures menu tree read from the quote server: its name, how it is shown, its
 * type, the first letter used by the letter index, and either a request id or (for a branch,
 * reqId -1) the number of child nodes.
 */
public class NodeVo {
	private String name;
	private int showMethod;
	private int type;
	private int startChar;
	private int reqId;
	private int chidNodCount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowMethod(int showMethod) {
		this.showMethod = showMethod;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStartChar() {
		return startChar;
	}

	public void setStartChar(int startChar) {
		this.startChar = startChar;
	}

	public int getReqId() {
		return reqId;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public int getChidNodCount() {
		return chidNodCount;
	}

	public void setChidNodCount(int chidNodCount) {
		this.chidNodCount = chidNodCount;
	}
}
