package com.android.dazhihui.vo;

/**
 * A row of the DZLH list: code, name and the state text (sszt) shown in its own column.
 */
public class DZLHItem {
	private String code;
	private String name;
	private String sszt;

	public DZLHItem(String code, String name, String sszt) {
		this.code = code;
		this.name = name;
		this.sszt = sszt;
	}

	public String getSszt() {
		return sszt;
	}
}
