package com.android.dazhihui.vo;

import com.android.dazhihui.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The K-line data page (F10_Sjm.json): the header "columns" name each data type (key → keyName),
 * and "data" lists the entries, each drawn with the name of its type and opened by its news id.
 */
public class KLineDataLayVo {

	private Map<String, String> map = new HashMap<String, String>();
	private List<DataLayItem> items = new ArrayList<DataLayItem>();

	public void clear() {
		map.clear();
		items.clear();
	}

	public void decode(String content) {
		// Cleared before parsing, so a failure leaves only what was decoded so far.
		clear();
		try {
			content = content.substring(content.indexOf("["));
			JSONObject jsonObj = new JSONArray(content).getJSONObject(0);
			JSONObject header = jsonObj.getJSONObject("header");
			JSONArray columns = header.getJSONArray("columns");
			for (int i = 0; i < columns.length(); i++) {
				JSONObject col = columns.getJSONObject(i);
				map.put(col.optString("key"), col.optString("keyName"));
			}
			JSONArray data = jsonObj.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				DataLayItem item = new DataLayItem();
				item.type = obj.optString("type");
				item.title = obj.optString("title");
				item.newsid = obj.optString("newsid");
				item.newsDate = obj.optString("newsDate");
				item.url = obj.optString("url");
				// "yyyy-MM-dd HH:mm:ss" is shown by its date part.
				int space = item.newsDate.indexOf(' ');
				item.foramtDate = space > 0 ? item.newsDate.substring(0, space) : item.newsDate;
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String, String> getMap() {
		return map;
	}

	public List<DataLayItem> getItems() {
		return items;
	}

	public static class DataLayItem {
		public String type;
		public String title;
		public String foramtDate;
		public String newsid;
		public String newsDate;
		public String url;
		/** Touch area, set when the item is drawn. */
		public Rectangle rect;
	}
}
