package com.android.dazhihui.vo.news;

import java.io.Serializable;

/**
 * One comment of a topic's comment list JSON, filled by Gson from the keys named like the fields.
 * The first item of the first page is the topic itself.
 */
public class JsonCommentItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String ctime;
	/** Commenter's display name. */
	private String ip;
	/** Display name of the user replied to. */
	private String reip;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getIp() {
		return ip;
	}

	public String getReip() {
		return reip;
	}
}
