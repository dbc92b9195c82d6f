package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * The body of one news article (detail JSON: title, otime, source, id, content). Unlike the list
 * item MainNewsVo it keeps the full time and the HTML body, which getContent(int) wraps into a page
 * at the reader's font size.
 */
public class NewsContentVo {
	/** Font size levels used by the detail screens (FONT_SMALL, FONT_MIDDLE, FONT_BIG). */
	private static final int FONT_SMALL = 1;
	private static final int FONT_BIG = 3;

	private String id = "";
	private String title;
	private String time;
	private String source;
	private String content;

	/**
	 * Missing keys read as empty strings, so a decoded item always has non-null fields; the id is
	 * trimmed.
	 */
	public void decode(JSONObject json) {
		title = json.optString("title");
		time = json.optString("otime");
		source = json.optString("source");
		id = json.optString("id").trim();
		content = json.optString("content");
	}

	public String getId() {
		if (id == null) id = "";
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

	/** The time as received, normally "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The body, "" when none is set. */
	public String getContent() {
		return content == null ? "" : content;
	}

	/** The body exactly as set or decoded (may be null); this is what favorites store. */
	public String getOrigialContent() {
		return content;
	}

	/**
	 * The body as an HTML page for a WebView at a font size level: 1 small (15px), 3 big (21px),
	 * anything else middle (18px). Images are fitted to the screen width.
	 */
	public String getContent(int fontLevel) {
		int px = fontLevel == FONT_SMALL ? 15 : (fontLevel == FONT_BIG ? 21 : 18);
		return "<html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
				+ "<style>body{font-size:" + px + "px;line-height:1.6;word-wrap:break-word;}"
				+ "img{max-width:100%;height:auto;}</style></head><body>"
				+ getContent() + "</body></html>";
	}
}
