/*
 * LRU map of image bytes: access order is on, so get refreshes an entry, and a put that brings the
 * size to 33 evicts the least recently used entry.
 */
package com.android.dazhihui.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告图片原始字节的内存缓存，超过 32 张时丢掉最久未用的一张。
 */
public class RawBitmapCache extends LinkedHashMap<Integer, byte[]> {
	private static final long serialVersionUID = 1L;
	private static final int MAX_ENTRIES = 32;

	public RawBitmapCache() {
		super(16, 0.75f, true);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<Integer, byte[]> eldest) {
		return size() > MAX_ENTRIES;
	}
}
