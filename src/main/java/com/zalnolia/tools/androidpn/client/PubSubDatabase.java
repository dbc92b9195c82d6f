/*
 * Wraps the local SQLite store of pubsub nodes, items, subscriptions and read marks. onCreate
 * builds the four tables, each in its own try so that a failure in one still lets the others be
 * created, and seeds the root collection node. execSql and querySql are synchronized on the
 * helper. Each of them opens the database, runs one statement and closes it again, so calls never
 * share an open handle. Writes report failure through a returned message, and reads report it only
 * through an empty or partial result.
 */
package com.zalnolia.tools.androidpn.client;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalnolia.tools.callback.ResourceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubSubDatabase extends SQLiteOpenHelper {
	public static PubSubDatabase instance;
	/**
	 * Id of the node row inserted at creation as a collection with an empty name and an empty
	 * parent.
	 */
	public static String rootNodeId = "ebank_root";
	
	public static String nodesTable = "pubsub_nodes";
	public static String itemsTable = "pubsub_items";
	public static String subscriptionsTable = "pubsub_subscriptions";
	public static String readTable = "pubsub_read";
	/**
	* <p>执行数据库操作</p>
	*
	* @param sql sql语句
	* @return 若执行异常则返回该异常的字符串，sql为空返回"sql is null"，正常返回null
	*/
	public synchronized Object execSql(String sql) {
		String ret = null;
		if (!TextUtils.isEmpty(sql)) {
			SQLiteDatabase db = null;
			try {
				ResourceHelper.logInfo("XMPP", "exec sql:" + sql);
				// A writable handle is opened on every call because the previous call closed it;
				// the first open of a missing file runs onCreate.
				db = getWritableDatabase();
				db.execSQL(sql);
	
			} catch (SQLiteException e) {
				ret = e.getMessage();
				ResourceHelper.logException(e);
			} catch (Exception e) {
				ret = e.getMessage();
				ResourceHelper.logException(e);
			} finally {
				if (db != null && db.isOpen()) {
					// Closed after every statement, whether it succeeded or failed, so the next
					// call reopens the file.
					db.close();
				}
			}
		} else {
			ret = "sql is null";
		}
		
		return ret;
	}
	
	public synchronized JSONArray querySql(String sql) {
		// An empty array is returned for null or empty sql, and also when the query fails before
		// any row is read.
		JSONArray ret = new JSONArray();
		
		if (!TextUtils.isEmpty(sql)) {
			ResourceHelper.printDebug("exec sql:" + sql);
			
			SQLiteDatabase db = null;
			Cursor cursor = null;
			
			try {
				db = getReadableDatabase();
				cursor = db.rawQuery(sql, null);
				
				while (cursor.moveToNext()) {
					int count = cursor.getColumnCount();
					JSONObject json = new JSONObject();
					
					for (int i = 0; i < count; ++i) {
						String key = cursor.getColumnName(i);
						String value = cursor.getString(i);
						
						// Every column is read as a string, and null or empty values become "", so
						// a row with a null title gives {"title": ""} instead of leaving out the
						// key.
						if (TextUtils.isEmpty(value)) {
							value = "";
						}
						
						json.put(key, value);
					}
					
					ret.put(json);
				}
			} catch (Exception e) {
				// On an error partway through the loop, the rows already added are kept, so the
				// result can be partial with no sign of failure beyond the log.
				ResourceHelper.logException(e);
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				
				if (db != null && db.isOpen()) {
					db.close();	
				}
			}
		}
		
		return ret;
	}

	/**
	 * 回调接口
	 * @param db 数据库对象
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try { // 创建Node表
			StringBuilder sql = new StringBuilder();
			sql.append("create table ").append(nodesTable).append("(")
				.append("node_id").append(" varchar(20) primary key,").append("node_name").append(" varchar(20),")
				.append("type").append(" varchar(20), ").append("parent_id").append(" varchar(20),")
				.append("reserve1").append(" varchar(20),").append("reserve2").append(" varchar(20)")				
				.append(")");
			
			ResourceHelper.logInfo("XMPP", "create table pubsub_nodes SQL:" + sql.toString());
			db.execSQL(sql.toString());
			
			sql.setLength(0);
			// Seeds the root node so the tree has a top collection from the first open.
			sql.append("INSERT INTO " + nodesTable + " (node_id ,node_name ,type , parent_id) ")
				.append(" VALUES ('" + rootNodeId + "' ,'' ,'collection' , '')");
			
			db.execSQL(sql.toString());
			
		} catch (Exception e) {
			ResourceHelper.printDebug("create table pubsub_nodes failed");
			ResourceHelper.logException(e);
		}
		
		try { // 创建Items表
			StringBuilder sql = new StringBuilder();
			// Items are keyed by item_id and node_id together, so the same item id may appear
			// under different nodes, but only once per node.
			sql.append("create table ").append(itemsTable).append("(")
				.append("item_id").append(" varchar(20) ,").append("node_id").append(" varchar(20),")
				.append("title").append(" varchar(50), ").append("summary").append(" varchar(100),")
				.append("content").append(" varchar(100),").append("type").append(" varchar(20),")
				.append("time").append(" varchar(20),").append("reserve1").append(" varchar(20),")
				.append("reserve2").append(" varchar(20),")			
				.append(" primary key(").append("item_id").append(",").append("node_id")
				.append("))");				
			
			ResourceHelper.logInfo("XMPP", "create table pubsub_items SQL:" + sql.toString());
			db.execSQL(sql.toString());
		} catch (Exception e) {
			ResourceHelper.printDebug("create table pubsub_items failed");
			ResourceHelper.logException(e);
		}
		
		try { // 创建subscription表
			StringBuilder sql = new StringBuilder();
			// One row per user and subscribed node; the composite key rejects a duplicate
			// subscription.
			sql.append("create table ").append(subscriptionsTable).append("(")
				.append("uid").append(" varchar(20) ,").append("node_id").append(" varchar(20),")
				.append("reserve1").append(" varchar(20),").append("reserve2").append(" varchar(20),")			
				.append(" primary key(").append("uid").append(",")
				.append("node_id").append(")")
				.append(")");				
			
			ResourceHelper.logInfo("XMPP", "create table subscription SQL:" + sql.toString());
			db.execSQL(sql.toString());
		} catch (Exception e) {
			ResourceHelper.printDebug("create table subscription failed");
			ResourceHelper.logException(e);
		}
		
		try { // 创建readTable表
			StringBuilder sql = new StringBuilder();
			// Each row, one per user, node and item, marks that item as read; the key allows each
			// mark only once.
			sql.append("create table ").append(readTable).append("(")
				.append("uid").append(" varchar(20) ,").append("node_id").append(" varchar(20),")
				.append("item_id").append(" varchar(20),").append("reserve1").append(" varchar(20),")
				.append("reserve2").append(" varchar(20),")			
				.append(" primary key(").append("uid").append(",")
				.append("node_id").append(",").append("item_id")
				.append(")")
				.append(")");				
			
			ResourceHelper.logInfo("XMPP", "create table pubsub_read SQL:" + sql.toString());
			db.execSQL(sql.toString());
		} catch (Exception e) {
			ResourceHelper.printDebug("create table pubsub_read failed");
			ResourceHelper.logException(e);
		}
	}

	/**
	 * 回调接口
	 * @param db 数据库对象
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		db.isReadOnly();
	}

	/**
	 * 回调接口
	 * @param db 数据库对象
	 * @param oldVersion 老版本
	 * @param newVersion 新版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

	protected PubSubDatabase() {
		super(null, null, 0, (SQLiteDatabase.OpenParams) null);
	}

	/**
	 * The store file "pubsub.db", version 1; NotificationService keeps one as instance.
	 */
	public PubSubDatabase(Context context) {
		super(context, "pubsub.db", null, 1);
	}
}
