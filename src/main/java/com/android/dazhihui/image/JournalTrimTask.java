/*
 * Callable that, while holding the cache's lock, trims the DiskLruCache to size and rebuilds its
 * journal when a rebuild is required, then resets the redundant-operation count.
 */
package com.android.dazhihui.image;

import java.io.IOException;
import java.util.concurrent.Callable;

class JournalTrimTask implements Callable<Void> {
	final DiskLruCache cache;

	JournalTrimTask(DiskLruCache cache) {
		this.cache = cache;
	}

	public Void trimAndRebuildJournal() throws IOException {
		// Holding the cache's monitor keeps other synchronized cache operations out while trimming
		// and rebuilding.
		synchronized (cache) {
			if (cache.journalWriter == null) {
				return null; // 缓存已关闭
			}
			cache.trimToSize();
			if (cache.journalRebuildRequired()) {
				cache.rebuildJournal();
				cache.redundantOpCount = 0;
			}
		}
		return null;
	}

	@Override
	public Void call() throws IOException {
		return trimAndRebuildJournal();
	}
}
