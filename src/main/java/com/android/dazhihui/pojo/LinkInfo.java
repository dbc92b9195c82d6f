/*
 * Describes one conditional link. validtype and typeKey are parallel comma-separated lists that
 * AdvInfo.calculateItem matches index by index against the device's values, and link is returned
 * when all entries match.
 */
package com.android.dazhihui.pojo;

import java.io.Serializable;

public class LinkInfo implements Serializable {

	/**
	 * Each entry names a condition key such as "vlogin" or "version"; the entry at the same index
	 * in typeKey holds the accepted text.
	 */
	public String validtype = "";
	public String typeKey = "";
	public String link = "";

	public LinkInfo() {
		super();
	}

	public String getLink() {
		return link;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public String getValidtype() {
		return validtype;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public void setValidtype(String validtype) {
		this.validtype = validtype;
	}

}
