package com.android.dazhihui.vo.news;

import java.io.Serializable;

/**
 * One interaction (discussion topic) item of the news JSON, filled by Gson from the keys named
 * like the fields; passed between screens as a Serializable extra ("data").
 */
public class JsonHDItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String summary;
	private String otime;
	/** Poster's display name (or masked address). */
	private String ip;
	private String img;
	/** Reply count. */
	private String recoverc;
	/** Browse count. */
	private String browsec;
	/** Like count. */
	private String good;
	/** "0" unless the topic is pinned. */
	private String istop;
	/** Poster's user class: "2" verified, "1" plain, others member. */
	private String udType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getOtime() {
		return otime;
	}

	public void setOtime(String otime) {
		this.otime = otime;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getImg() {
		return img;
	}

	public String getRecoverc() {
		return recoverc;
	}

	public String getBrowsec() {
		return browsec;
	}

	public String getGood() {
		return good;
	}

	public String getIstop() {
		return istop;
	}

	public String getUdType() {
		return udType;
	}
}
