package com.android.dazhihui.vo.news;

import java.io.Serializable;

/**
 * One news item of the my-stock news JSON, filled by Gson from the keys named like the fields.
 */
public class JsonNewsItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String url;
	private String type;
	private String otime;
	private String source;
	private String stockname;
	private String stockcode;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getOtime() {
		return otime;
	}

	public String getSource() {
		return source;
	}

	public String getStockname() {
		return stockname;
	}

	public String getStockcode() {
		return stockcode;
	}
}
