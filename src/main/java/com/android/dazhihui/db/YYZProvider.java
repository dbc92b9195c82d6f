/*
 * ContentProvider for the mymessages authority that opens a writable SQLite database through
 * DbHelper when the provider is created. A static UriMatcher recognises the collection path
 * mymessages and the single-row path mymessages/#, and resolveTable turns either match into
 * MessageEntity.MESSAGES_TABLE.
 */
package com.android.dazhihui.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 对外提供信息查询功能的ContentProvider
 */
public class YYZProvider extends ContentProvider {
	/**
	 * 构建UriMatcher实例用于匹配比对Uri
	 */
	private static UriMatcher uriMatcher = null;

	static {
		initUriMatcher();
	}

	/**
	 * Runs once from the static block; codes 16 and 17 are the values resolveTable switches on, so
	 * both places must change together.
	 */
	static void initUriMatcher() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.obravan.dazhihui.mymessages", "mymessages",
				16);
		uriMatcher.addURI("com.obravan.dazhihui.mymessages", "mymessages/#",
				17);
	}

	private SQLiteDatabase database;
	private DbHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// The database is opened here, when the provider is created, and kept in a field for the
		// provider's lifetime.
		dbHelper = new DbHelper(getContext());
		database = dbHelper.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
					  String[] selectionArgs) {
		return 0;
	}

	/**
	 * 比对Uri所对应的数据库表
	 *
	 * @param uri url
	 * @return Table
	 */
	private MessageEntity resolveTable(Uri uri) {
		// Stays null for any URI that matches neither pattern.
		MessageEntity tableName = null;
		/**
		 * Uri的路径要和addURI时注册的路径一致才能匹配
		 */
		switch (uriMatcher.match(uri)) {
			case 16: // "content://com.obravan.dazhihui.mymessages/mymessages"
				tableName = MessageEntity.MESSAGES_TABLE;
				break;
			case 17: // "content://com.obravan.dazhihui.mymessages/mymessages/#"
				// The # pattern only matches digits, and parseId reads the last path segment as a
				// long.
				long id = ContentUris.parseId(uri);
				// An id of zero or less leaves tableName null, so mymessages/0 resolves to no
				// table while mymessages/5 resolves to MESSAGES_TABLE.
				if (id <= 0) {
					break;
				}
				tableName = MessageEntity.MESSAGES_TABLE;
				break;

			default:
				break;
		}
		return tableName;
	}
}
