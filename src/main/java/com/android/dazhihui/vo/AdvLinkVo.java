package com.android.dazhihui.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * The saved link file of one advert type: its version and the href of each picture index
 * (AdvFileSaveUtil.readHrefVo).
 */
public class AdvLinkVo {
	private int version;
	private Map<Integer, String> hrefs = new HashMap<Integer, String>();

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/** A later href for the same index replaces the earlier one. */
	public void add(int index, String href) {
		hrefs.put(Integer.valueOf(index), href);
	}

	/** Number of indexes that have a link. */
	public int getCount() {
		return hrefs.size();
	}

	/** The href of the picture at index, or null when there is none. */
	public String getUrl(int index) {
		return hrefs.get(Integer.valueOf(index));
	}
}
