/*
 * Per-key record for a DiskLruCache. It holds the lengths of the key's value files, whether a
 * clean copy is readable, the editor now writing it, and a sequence number. Clean files are named
 * key.i and temporary files key.i.tmp, both in the cache directory.
 */
package com.android.dazhihui.image;

import java.io.File;
import java.io.IOException;

final class JournalEntry { // 日志
	final DiskLruCache cache;
	final String key; // 文件键

	final long[] lengths; // 文件大小
	boolean readable; // 是可读

	DiskLruCache.Editor currentEditor; // 缓存编写构造器
	long sequenceNumber;

	JournalEntry(DiskLruCache cache, String key) {
		this.cache = cache;
		this.key = key;
		// One length slot per value, fixed by the cache's valueCount.
		lengths = new long[cache.valueCount];
	}

	/** 读取日志Lengths */
	private void readLengths(String[] strings) throws IOException {
		// A journal line must give exactly valueCount lengths; a different count, or any part that
		// is not a number, raises IOException.
		if (strings.length != cache.valueCount) {
			throw invalidLengthError(strings);
		}

		try {
			for (int i = 0; i < strings.length; i++) {
				lengths[i] = Long.parseLong(strings[i]);
			}
		} catch (NumberFormatException e) {
			throw invalidLengthError(strings);
		}
	}

	/**
	 * Always throws; the return type only lets callers write throw invalidLengthError(...).
	 */
	private IOException invalidLengthError(String[] strings) throws IOException {
		throw new IOException("unexpected journal line: "
				+ java.util.Arrays.toString(strings));
	}

	/** 得到保存文件组，根据键指定下标 */
	public File getCleanFile(int i) {
		return new File(cache.directory, key + "." + i);
	}

	/** 得到文件长度组名 */
	public String getLengthsString() {
		// Each length is preceded by a space; lengths {12, 0} give " 12 0".
		StringBuilder result = new StringBuilder();
		for (long size : lengths) {
			result.append(' ').append(size);
		}
		return result.toString();
	}

	/** 得到临时文件,下标 */
	public File getDirtyFile(int i) {
		return new File(cache.directory, key + "." + i + ".tmp");
	}
}
