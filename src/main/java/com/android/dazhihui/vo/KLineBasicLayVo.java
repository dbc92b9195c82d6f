/*
 * Parses a JSON reply into one ColumnItem per entry of header.columns, filling each item from the
 * data object stored under that column's key.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLineBasicLayVo {

	private String errorType;
	private List<ColumnItem> colItems = new ArrayList<ColumnItem>();

	public void clear() {
		colItems.clear();
	}

	public void decode(String content) {
		// The list is cleared first, so each call replaces the items. If parsing fails part way,
		// the columns already added stay.
		colItems.clear();
		try {
			int index = content.indexOf("[");
			content = content.substring(index);

			JSONArray json = new JSONArray(content);
			JSONObject jsonObj = json.getJSONObject(0);

			JSONObject data = jsonObj.getJSONObject("data");
			JSONObject header = jsonObj.getJSONObject("header");

			errorType = header.optString("error");

			JSONArray columns = header.getJSONArray("columns");
			for (int i = 0; i < columns.length(); i++) {
				JSONObject col = columns.getJSONObject(i);
				ColumnItem colItem = this.new ColumnItem();
				colItem.keyName = col.optString("keyName");
				colItem.typ = col.optString("typ");
				colItem.key = col.optString("key");

				// A column whose key is missing from data throws here, which ends parsing for that
				// column and every later one.
				JSONObject columnData = data.getJSONObject(colItem.key);
				colItem.newsDate = columnData.optString("newsDate");
				colItem.url = columnData.optString("url");
				// typ "2" flattens each object in the title array into "key : value" strings. typ
				// "1" keeps a single title string. Any other typ leaves title null and titles
				// empty. optString gives "" for a missing typ, so equals is never called on null.
				if (colItem.typ.equals("2")) {
					JSONArray arrTiles = columnData.getJSONArray("title");
					for (int j = 0; j < arrTiles.length(); j++) {
						JSONObject titleObj = arrTiles.getJSONObject(j);
						Iterator<String> iter = titleObj.keys();
						while (iter.hasNext()) {
							String key = iter.next();
							colItem.titles.add(key + " : "
									+ titleObj.optString(key));
						}
					}
				} else if (colItem.typ.equals("1")) {
					colItem.title = columnData.optString("title");
				}

				colItems.add(colItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getErrorType() {
		return errorType;
	}

	public List<ColumnItem> getItems() {
		return colItems;
	}

	public class ColumnItem {
		public String keyName;
		public String typ;
		public String key;
		public String newsDate;
		public String url;
		public String title;
		public List<String> titles;

		public ColumnItem() {
			titles = new ArrayList<String>();
		}
	}

}
