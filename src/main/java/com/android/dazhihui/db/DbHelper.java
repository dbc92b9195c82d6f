/*
 * Opens the message database at version 1 and creates one table per MessageEntity constant from
 * its createSql statement.
 */
package com.android.dazhihui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息数据库（yyz_messages.db）。
 */
public class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "yyz_messages.db";
	private static final int DB_VERSION = 1;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (MessageEntity table : MessageEntity.values()) {
			db.execSQL(table.createSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade runs the same create statements again for every table.
		onCreate(db);
	}
}
