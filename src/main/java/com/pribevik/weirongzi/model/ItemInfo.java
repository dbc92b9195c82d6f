package com.pribevik.weirongzi.model;

/**
 * One choice of a picker: the text shown (key) and the value it stands for.
 */
public class ItemInfo {
	private final String key;
	private final String value;

	public ItemInfo(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
