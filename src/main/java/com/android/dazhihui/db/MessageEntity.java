/*
 * Holds the SQLite table for pushed messages and its column names, and builds the statement that
 * creates it. The column names are static and shared by every constant, while each constant
 * carries its own table name.
 */
package com.android.dazhihui.db;

/**
 * 消息数据库中的表及其列（推送消息 MyMessage 的各字段，msgId 唯一）。
 */
public enum MessageEntity {
	MESSAGES_TABLE("mymessages");

	public static final String MSG_ID = "msg_id";
	public static final String TITLE = "title";
	public static final String SUMMARY = "summary";
	public static final String BODY = "body";
	public static final String BODY_FORMAT = "body_format";
	public static final String PUB_TIME = "pub_time";
	public static final String MSG_TYPE = "msg_type";
	public static final String MSG_DETAIL_TYPE = "msg_detail_type";
	public static final String SHOW_TYPE = "show_type";
	public static final String FROM_SYSTEM = "from_system";
	public static final String FROM_ID_TYPE = "from_id_type";
	public static final String FROM_ID = "from_id";
	public static final String DEST_ID_TYPE = "dest_id_type";
	public static final String DEST_ID = "dest_id";
	public static final String LINK_URL = "link_url";
	public static final String IS_ENCRYPT = "is_encrypt";
	public static final String IS_READ = "is_read";
	public static final String IS_STAR = "is_star";

	private final String tableName;

	MessageEntity(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * IF NOT EXISTS lets this run on every open without failing on an existing table. msg_id is
	 * UNIQUE, so SQLite rejects a second row with the same id unless the insert names another
	 * conflict rule. The three flag columns default to 0, so a row inserted without them reads as
	 * unread, unstarred and not encrypted.
	 */
	String createSql() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MSG_ID + " TEXT UNIQUE, " + TITLE + " TEXT, " + SUMMARY + " TEXT, " + BODY + " TEXT, "
				+ BODY_FORMAT + " TEXT, " + PUB_TIME + " TEXT, " + MSG_TYPE + " TEXT, " + MSG_DETAIL_TYPE + " TEXT, "
				+ SHOW_TYPE + " TEXT, " + FROM_SYSTEM + " TEXT, " + FROM_ID_TYPE + " TEXT, " + FROM_ID + " TEXT, "
				+ DEST_ID_TYPE + " TEXT, " + DEST_ID + " TEXT, " + LINK_URL + " TEXT, " + IS_ENCRYPT
				+ " INTEGER DEFAULT 0, " + IS_READ + " INTEGER DEFAULT 0, " + IS_STAR + " INTEGER DEFAULT 0)";
	}
}
