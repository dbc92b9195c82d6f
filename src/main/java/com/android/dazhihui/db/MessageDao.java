/*
 * Writes push messages and their read and star flags through one lazily created DbHelper that all
 * calls share.
 */
package com.android.dazhihui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.dazhihui.model.MyMessage;

/**
 * 推送消息的保存与已读、收藏标记。
 */
public class MessageDao {
	private static DbHelper sHelper;

	/**
	 * Synchronized so that concurrent first calls create only one helper. Using the application
	 * context keeps the helper from holding on to an activity.
	 */
	private static synchronized SQLiteDatabase db(Context context) {
		if (sHelper == null) {
			sHelper = new DbHelper(context.getApplicationContext());
		}
		return sHelper.getWritableDatabase();
	}

	private static String table() {
		return MessageEntity.MESSAGES_TABLE.getTableName();
	}

	/** 保存一条新消息；msgId 已存在或写入失败时为 false。 */
	public static boolean save(Context context, MyMessage m) {
		ContentValues v = new ContentValues();
		v.put(MessageEntity.MSG_ID, m.getMsgId());
		v.put(MessageEntity.TITLE, m.getTitle());
		v.put(MessageEntity.SUMMARY, m.getSummary());
		v.put(MessageEntity.BODY, m.getBody());
		v.put(MessageEntity.BODY_FORMAT, m.getBodyFormat());
		v.put(MessageEntity.PUB_TIME, m.getPubTime());
		v.put(MessageEntity.MSG_TYPE, m.getMsgType());
		v.put(MessageEntity.MSG_DETAIL_TYPE, m.getMsgDetailType());
		v.put(MessageEntity.SHOW_TYPE, m.getShowType());
		v.put(MessageEntity.FROM_SYSTEM, m.getFromSystem());
		v.put(MessageEntity.FROM_ID_TYPE, m.getFromIdType());
		v.put(MessageEntity.FROM_ID, m.getFromId());
		v.put(MessageEntity.DEST_ID_TYPE, m.getDestIdType());
		v.put(MessageEntity.DEST_ID, m.getDestId());
		v.put(MessageEntity.LINK_URL, m.getLinkUrl());
		// Booleans are stored as 1 or 0.
		v.put(MessageEntity.IS_ENCRYPT, m.getIsEncrypt() ? 1 : 0);
		v.put(MessageEntity.IS_READ, m.getIsRead() ? 1 : 0);
		v.put(MessageEntity.IS_STAR, m.getIsStar() ? 1 : 0);
		// CONFLICT_IGNORE skips a row that breaks a table constraint instead of raising an error.
		return db(context).insertWithOnConflict(table(), null, v, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	public static boolean setRead(Context context, String msgId, boolean read) {
		return setFlag(context, msgId, MessageEntity.IS_READ, read);
	}

	public static boolean setStar(Context context, String msgId, boolean star) {
		return setFlag(context, msgId, MessageEntity.IS_STAR, star);
	}

	/**
	 * Sets the given column to 1 or 0 on rows whose MSG_ID equals msgId, passed as a bound
	 * argument. Returns true only when at least one row changed, so an unknown id gives false.
	 */
	private static boolean setFlag(Context context, String msgId, String column, boolean on) {
		ContentValues v = new ContentValues();
		v.put(column, on ? 1 : 0);
		return db(context).update(table(), v, MessageEntity.MSG_ID + "=?", new String[] { msgId }) > 0;
	}
}
