/*
 * Constants for a read-marks table: its name, its column names, a per-type count limit of 300 and
 * two news-type codes; BaseColumns adds _ID.
 */
package com.android.dazhihui.rms;

import android.provider.BaseColumns;

public class NewsReadMarkEntry implements BaseColumns {
	public static final String TABLE_NAME = "read_marks";

	// column name
	public static final String ITEM_ID = "item_id";
	public static final String TYPE = "news_type";
	public static final String TIME = "time";

	public static final int MAX_COUNT_PER_TYPE = 300;

	public static final int TYPE_MAIN_DYNAMIC = 0;
	public static final int TYPE_HEADLINE = 1;
}
