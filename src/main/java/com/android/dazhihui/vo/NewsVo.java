package com.android.dazhihui.vo;

import com.android.dazhihui.Globe;

/**
 * One news list row (title, time, source, link, optional image and summary), filled by JpNewsVo
 * and the list screens.
 */
public class NewsVo {
	private String id = "";
	private String title;
	private String time;
	private String url;
	private String imgUrl;
	private String origins;
	private String content;
	private String countId;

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

	/** The full "yyyy-MM-dd HH:mm:ss" text as received; lists format it themselves. */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Opening an item reads its url, so a non-empty id is recorded in Globe.newsIdMap here and
	 * hasShowd returns true afterwards (same rule as MainNewsVo).
	 */
	public String getUrl() {
		if (id != null && id.length() > 0) {
			Globe.newsIdMap.put(id, id);
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/** The source (origin) of the item. */
	public String getOrigins() {
		return origins;
	}

	public void setOrigins(String origins) {
		this.origins = origins;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCountId() {
		return countId;
	}

	public void setCountId(String countId) {
		this.countId = countId;
	}

	/** True once the item's id is in the shared read map. */
	public boolean hasShowd() {
		return id != null && id.length() > 0 && Globe.newsIdMap.get(id) != null;
	}
}
