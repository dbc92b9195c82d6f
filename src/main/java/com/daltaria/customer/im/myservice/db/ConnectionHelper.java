/*
 * getInstance is synchronized, so all callers share one helper. It keeps only the application
 * context, so no Activity passed in stays referenced.
 */
package com.daltaria.customer.im.myservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * IM 消息库（im_message.db）的单例。表 im_message 的列对应 IMMessage 的字段，
 * 供消息缓存、未读加载、聊天记录清理几个服务共用。
 */
public class ConnectionHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "im_message.db";
	/**
	 * onUpgrade does nothing, so raising this number alone leaves an existing table as it is.
	 */
	private static final int DB_VERSION = 1;

	private static ConnectionHelper instance;

	private ConnectionHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized ConnectionHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet. _id is assigned automatically, and
		// the read flag is kept as an integer.
		db.execSQL("create table im_message(_id integer primary key autoincrement, sender text, receiver text,"
				+ " type integer, content text, url text, file_name text, time text, length integer,"
				+ " read integer, status integer, extra text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
