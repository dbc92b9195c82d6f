package com.android.dazhihui.image;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A size-bounded cache of files in one directory. Each key has valueCount files named key.i, and a
 * journal file records every edit (DIRTY), publish (CLEAN key lengths), removal (REMOVE) and read
 * (READ), so the cache is rebuilt on open. Least recently used entries are removed when the total
 * size exceeds maxSize.
 */
public final class DiskLruCache implements Closeable {
	static final String JOURNAL_FILE = "journal";
	static final String JOURNAL_FILE_TMP = "journal.tmp";
	static final String MAGIC = "libcore.io.DiskLruCache";
	static final String VERSION_1 = "1";
	private static final String CLEAN = "CLEAN";
	private static final String DIRTY = "DIRTY";
	private static final String REMOVE = "REMOVE";
	private static final String READ = "READ";
	/** The journal is compacted once it holds this many lines that no longer matter. */
	private static final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;

	final File directory;
	private final File journalFile;
	private final File journalFileTmp;
	private final int appVersion;
	private final long maxSize;
	final int valueCount;
	private long size = 0;
	Writer journalWriter;
	private final LinkedHashMap<String, JournalEntry> lruEntries = new LinkedHashMap<String, JournalEntry>(
			0, 0.75f, true);
	int redundantOpCount;
	private long nextSequenceNumber = 0;

	/** Trims and compacts on one background thread. */
	private final ThreadPoolExecutor executorService = new ThreadPoolExecutor(0, 1, 60L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	private final JournalTrimTask cleanupCallable = new JournalTrimTask(this);

	private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.appVersion = appVersion;
		this.journalFile = new File(directory, JOURNAL_FILE);
		this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	/**
	 * Opens the cache in directory, creating it if needed. A journal that cannot be read (other
	 * version, damaged) makes the directory be emptied and a new cache started.
	 */
	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
			throws IOException {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		if (valueCount <= 0) {
			throw new IllegalArgumentException("valueCount <= 0");
		}
		DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
		if (cache.journalFile.exists()) {
			try {
				cache.readJournal();
				cache.processJournal();
				cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true), 8192);
				return cache;
			} catch (IOException journalIsCorrupt) {
				cache.delete();
			}
		}
		directory.mkdirs();
		cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
		cache.rebuildJournal();
		return cache;
	}

	private static String readAsciiLine(InputStream in) throws IOException {
		StringBuilder result = new StringBuilder(80);
		while (true) {
			int c = in.read();
			if (c == -1) {
				throw new EOFException();
			} else if (c == '\n') {
				break;
			}
			result.append((char) c);
		}
		int length = result.length();
		if (length > 0 && result.charAt(length - 1) == '\r') {
			result.setLength(length - 1);
		}
		return result.toString();
	}

	private void readJournal() throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(journalFile), 8192);
		try {
			String magic = readAsciiLine(in);
			String version = readAsciiLine(in);
			String appVersionString = readAsciiLine(in);
			String valueCountString = readAsciiLine(in);
			String blank = readAsciiLine(in);
			if (!MAGIC.equals(magic) || !VERSION_1.equals(version)
					|| !Integer.toString(appVersion).equals(appVersionString)
					|| !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
				throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
						+ valueCountString + ", " + blank + "]");
			}
			while (true) {
				try {
					readJournalLine(readAsciiLine(in));
				} catch (EOFException endOfJournal) {
					break;
				}
			}
		} finally {
			closeQuietly(in);
		}
	}

	private void readJournalLine(String line) throws IOException {
		String[] parts = line.split(" ");
		if (parts.length < 2) {
			throw new IOException("unexpected journal line: " + line);
		}
		String key = parts[1];
		if (parts[0].equals(REMOVE) && parts.length == 2) {
			lruEntries.remove(key);
			return;
		}
		JournalEntry entry = lruEntries.get(key);
		if (entry == null) {
			entry = new JournalEntry(this, key);
			lruEntries.put(key, entry);
		}
		if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
			entry.readable = true;
			entry.currentEditor = null;
			try {
				for (int i = 0; i < valueCount; i++) {
					entry.lengths[i] = Long.parseLong(parts[2 + i]);
				}
			} catch (NumberFormatException e) {
				throw new IOException("unexpected journal line: " + line);
			}
		} else if (parts[0].equals(DIRTY) && parts.length == 2) {
			entry.currentEditor = new Editor(entry);
		} else if (parts[0].equals(READ) && parts.length == 2) {
			// Reading only moved the entry to the front of the LRU order, done by get above.
		} else {
			throw new IOException("unexpected journal line: " + line);
		}
	}

	/** Adds up the size of readable entries and deletes files left by unfinished edits. */
	private void processJournal() throws IOException {
		deleteIfExists(journalFileTmp);
		for (Iterator<JournalEntry> i = lruEntries.values().iterator(); i.hasNext();) {
			JournalEntry entry = i.next();
			if (entry.currentEditor == null) {
				for (int t = 0; t < valueCount; t++) {
					size += entry.lengths[t];
				}
			} else {
				entry.currentEditor = null;
				for (int t = 0; t < valueCount; t++) {
					deleteIfExists(entry.getCleanFile(t));
					deleteIfExists(entry.getDirtyFile(t));
				}
				i.remove();
			}
		}
	}

	/** Writes a new journal holding only the current state, replacing the old one. */
	synchronized void rebuildJournal() throws IOException {
		if (journalWriter != null) {
			journalWriter.close();
		}
		Writer writer = new BufferedWriter(new FileWriter(journalFileTmp), 8192);
		writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
		for (JournalEntry entry : lruEntries.values()) {
			if (entry.currentEditor != null) {
				writer.write(DIRTY + ' ' + entry.key + '\n');
			} else {
				writer.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
			}
		}
		writer.close();
		journalFileTmp.renameTo(journalFile);
		journalWriter = new BufferedWriter(new FileWriter(journalFile, true), 8192);
	}

	private static void deleteIfExists(File file) throws IOException {
		if (file.exists() && !file.delete()) {
			throw new IOException();
		}
	}

	private static void deleteContents(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IOException("not a directory: " + dir);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			if (!file.delete()) {
				throw new IOException("failed to delete file: " + file);
			}
		}
	}

	/**
	 * A snapshot of the entry for key, or null if there is none readable. The snapshot holds open
	 * streams on the value files, so it sees the values as they were when taken.
	 */
	public synchronized Snapshot get(String key) throws IOException {
		checkNotClosed();
		validateKey(key);
		JournalEntry entry = lruEntries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}
		InputStream[] ins = new InputStream[valueCount];
		try {
			for (int i = 0; i < valueCount; i++) {
				ins[i] = new FileInputStream(entry.getCleanFile(i));
			}
		} catch (FileNotFoundException e) {
			// A file was deleted by hand.
			return null;
		}
		redundantOpCount++;
		journalWriter.append(READ + ' ' + key + '\n');
		if (journalRebuildRequired()) {
			executorService.submit(cleanupCallable);
		}
		return new Snapshot(ins);
	}

	/** An editor for key, or null if another edit of it is in progress. */
	public synchronized Editor edit(String key) throws IOException {
		checkNotClosed();
		validateKey(key);
		JournalEntry entry = lruEntries.get(key);
		if (entry == null) {
			entry = new JournalEntry(this, key);
			lruEntries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		Editor editor = new Editor(entry);
		entry.currentEditor = editor;
		journalWriter.write(DIRTY + ' ' + key + '\n');
		journalWriter.flush();
		return editor;
	}

	private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		JournalEntry entry = editor.entry;
		if (entry.currentEditor != editor) {
			throw new IllegalStateException();
		}
		// A first edit must write every value.
		if (success && !entry.readable) {
			for (int i = 0; i < valueCount; i++) {
				if (!entry.getDirtyFile(i).exists()) {
					editor.abort();
					throw new IllegalStateException("edit didn't create file " + i);
				}
			}
		}
		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success) {
				if (dirty.exists()) {
					File clean = entry.getCleanFile(i);
					dirty.renameTo(clean);
					long oldLength = entry.lengths[i];
					long newLength = clean.length();
					entry.lengths[i] = newLength;
					size = size - oldLength + newLength;
				}
			} else {
				deleteIfExists(dirty);
			}
		}
		redundantOpCount++;
		entry.currentEditor = null;
		if (entry.readable | success) {
			entry.readable = true;
			journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
			if (success) {
				entry.sequenceNumber = nextSequenceNumber++;
			}
		} else {
			lruEntries.remove(entry.key);
			journalWriter.write(REMOVE + ' ' + entry.key + '\n');
		}
		if (size > maxSize || journalRebuildRequired()) {
			executorService.submit(cleanupCallable);
		}
	}

	/** True when the journal holds at least 2000 redundant lines, as many as live entries. */
	boolean journalRebuildRequired() {
		return redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD
				&& redundantOpCount >= lruEntries.size();
	}

	/** Drops the entry for key; false if there is none or it is being edited. */
	public synchronized boolean remove(String key) throws IOException {
		checkNotClosed();
		validateKey(key);
		JournalEntry entry = lruEntries.get(key);
		if (entry == null || entry.currentEditor != null) {
			return false;
		}
		for (int i = 0; i < valueCount; i++) {
			File file = entry.getCleanFile(i);
			if (!file.delete()) {
				throw new IOException("failed to delete " + file);
			}
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}
		redundantOpCount++;
		journalWriter.append(REMOVE + ' ' + key + '\n');
		lruEntries.remove(key);
		if (journalRebuildRequired()) {
			executorService.submit(cleanupCallable);
		}
		return true;
	}

	public boolean isClosed() {
		return journalWriter == null;
	}

	private void checkNotClosed() {
		if (journalWriter == null) {
			throw new IllegalStateException("cache is closed");
		}
	}

	/** Trims to size and writes buffered journal lines to disk. */
	public synchronized void flush() throws IOException {
		checkNotClosed();
		trimToSize();
		journalWriter.flush();
	}

	/** Aborts edits in progress, trims, and closes the journal. */
	@Override
	public synchronized void close() throws IOException {
		if (journalWriter == null) {
			return;
		}
		for (JournalEntry entry : new java.util.ArrayList<JournalEntry>(lruEntries.values())) {
			if (entry.currentEditor != null) {
				entry.currentEditor.abort();
			}
		}
		trimToSize();
		journalWriter.close();
		journalWriter = null;
	}

	/** Removes least recently used entries until the size fits maxSize. */
	void trimToSize() throws IOException {
		for (String key : new java.util.ArrayList<String>(lruEntries.keySet())) {
			if (size <= maxSize) {
				break;
			}
			remove(key);
		}
	}

	/** Closes the cache and deletes everything in its directory. */
	public void delete() throws IOException {
		close();
		deleteContents(directory);
	}

	private void validateKey(String key) {
		if (key.contains(" ") || key.contains("\n") || key.contains("\r")) {
			throw new IllegalArgumentException("keys must not contain spaces or newlines: \"" + key + "\"");
		}
	}

	static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}

	/** The values of one entry as they were when get returned. */
	public final class Snapshot implements Closeable {
		private final InputStream[] ins;

		private Snapshot(InputStream[] ins) {
			this.ins = ins;
		}

		public InputStream getInputStream(int index) {
			return ins[index];
		}

		@Override
		public void close() {
			for (InputStream in : ins) {
				closeQuietly(in);
			}
		}
	}

	/** Edits the values of one entry; commit publishes them, abort throws them away. */
	public final class Editor {
		final JournalEntry entry;
		/** Set by EditorOutputStream when a write fails; commit then removes the entry. */
		boolean hasErrors;

		private Editor(JournalEntry entry) {
			this.entry = entry;
		}

		/**
		 * A stream writing value index. I/O errors do not throw; they make commit drop the entry.
		 */
		public OutputStream newOutputStream(int index) throws IOException {
			synchronized (DiskLruCache.this) {
				if (entry.currentEditor != this) {
					throw new IllegalStateException();
				}
				return new EditorOutputStream(this, new FileOutputStream(entry.getDirtyFile(index)));
			}
		}

		public void commit() throws IOException {
			if (hasErrors) {
				completeEdit(this, false);
				remove(entry.key);
			} else {
				completeEdit(this, true);
			}
		}

		public void abort() throws IOException {
			completeEdit(this, false);
		}
	}
}
