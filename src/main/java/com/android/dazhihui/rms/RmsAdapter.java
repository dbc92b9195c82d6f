package com.android.dazhihui.rms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.dazhihui.DzhApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The app's record store: one key/value table kept in an SQLite file, so values survive restarts,
 * plus the read marks of news items (table NewsReadMarkEntry.TABLE_NAME). Callers take the one
 * instance with get(), read or write, then call close(), which closes the database; the next call
 * opens it again. A key that was never put gives 0 from getInt/getLong, null from getString and the
 * array getters.
 */
public class RmsAdapter extends SQLiteOpenHelper {
	private static final String DB_NAME = "dzh_rms.db";
	private static final String TABLE = "rms";
	private static RmsAdapter sInstance;

	private RmsAdapter(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static synchronized RmsAdapter get() {
		if (sInstance == null) {
			sInstance = new RmsAdapter(DzhApplication.getAppInstance());
		}
		return sInstance;
	}

	public static RmsAdapter getInstance() {
		return get();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value BLOB)");
		db.execSQL("CREATE TABLE " + NewsReadMarkEntry.TABLE_NAME + " (" + NewsReadMarkEntry._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + NewsReadMarkEntry.ITEM_ID + " TEXT, "
				+ NewsReadMarkEntry.TYPE + " INTEGER, " + NewsReadMarkEntry.TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Closes the database; the next read or write opens it again. */
	@Override
	public synchronized void close() {
		super.close();
	}

	private synchronized byte[] read(String key) {
		Cursor c = getWritableDatabase().query(TABLE, new String[] { "value" }, "key=?",
				new String[] { key }, null, null, null);
		try {
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}

	private synchronized void write(String key, byte[] value) {
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("value", value);
		getWritableDatabase().replace(TABLE, null, cv);
	}

	private String readText(String key) {
		byte[] b = read(key);
		return b == null ? null : new String(b, java.nio.charset.Charset.forName("UTF-8"));
	}

	public void put(String key, String value) {
		if (value == null) {
			synchronized (this) {
				getWritableDatabase().delete(TABLE, "key=?", new String[] { key });
			}
		} else {
			write(key, value.getBytes(java.nio.charset.Charset.forName("UTF-8")));
		}
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, byte[] value) {
		write(key, value);
	}

	/** Stored as u16 count, then each string in writeUTF form (a null element is kept as null). */
	public void put(String key, String[] value) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bo);
			out.writeShort(value.length);
			for (String s : value) {
				out.writeBoolean(s != null);
				if (s != null) {
					out.writeUTF(s);
				}
			}
			write(key, bo.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stored as one byte per element, 1 for true. */
	public void put(String key, boolean[] value) {
		byte[] b = new byte[value.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (value[i] ? 1 : 0);
		}
		write(key, b);
	}

	public String getString(String key) {
		return readText(key);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	/** def when the key was never put or its text is not a number. */
	public int getInt(String key, int def) {
		String s = readText(key);
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public long getLong(String key) {
		String s = readText(key);
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public byte[] getByteArray(String key) {
		return read(key);
	}

	public String[] getStringArray(String key) {
		byte[] b = read(key);
		if (b == null) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
			String[] r = new String[in.readUnsignedShort()];
			for (int i = 0; i < r.length; i++) {
				r[i] = in.readBoolean() ? in.readUTF() : null;
			}
			return r;
		} catch (IOException e) {
			return null;
		}
	}

	public boolean[] getBoolArray(String key) {
		byte[] b = read(key);
		if (b == null) {
			return null;
		}
		boolean[] r = new boolean[b.length];
		for (int i = 0; i < b.length; i++) {
			r[i] = b[i] != 0;
		}
		return r;
	}

	/**
	 * Marks a news item (type NewsReadMarkEntry.TYPE_*) read, stamped with the item's time in
	 * seconds. Only the newest MAX_COUNT_PER_TYPE marks of a type are kept.
	 */
	public synchronized void markItemRead(int type, String itemId, int time) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = new String[] { String.valueOf(type), itemId };
		db.delete(NewsReadMarkEntry.TABLE_NAME, NewsReadMarkEntry.TYPE + "=? AND "
				+ NewsReadMarkEntry.ITEM_ID + "=?", args);
		ContentValues cv = new ContentValues();
		cv.put(NewsReadMarkEntry.ITEM_ID, itemId);
		cv.put(NewsReadMarkEntry.TYPE, type);
		cv.put(NewsReadMarkEntry.TIME, time);
		db.insert(NewsReadMarkEntry.TABLE_NAME, null, cv);
		db.delete(NewsReadMarkEntry.TABLE_NAME, NewsReadMarkEntry.TYPE + "=? AND "
				+ NewsReadMarkEntry._ID + " NOT IN (SELECT " + NewsReadMarkEntry._ID + " FROM "
				+ NewsReadMarkEntry.TABLE_NAME + " WHERE " + NewsReadMarkEntry.TYPE + "=? ORDER BY "
				+ NewsReadMarkEntry.TIME + " DESC, " + NewsReadMarkEntry._ID + " DESC LIMIT ?)",
				new String[] { String.valueOf(type), String.valueOf(type),
						String.valueOf(NewsReadMarkEntry.MAX_COUNT_PER_TYPE) });
	}

	public synchronized boolean queryIsRead(int type, String itemId) {
		Cursor c = getWritableDatabase().query(NewsReadMarkEntry.TABLE_NAME,
				new String[] { NewsReadMarkEntry._ID }, NewsReadMarkEntry.TYPE + "=? AND "
						+ NewsReadMarkEntry.ITEM_ID + "=?",
				new String[] { String.valueOf(type), itemId }, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}
