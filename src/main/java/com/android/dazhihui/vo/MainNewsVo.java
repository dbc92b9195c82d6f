/*
 * Holds one news item parsed from JSON and tracks whether it has been opened. decode(String)
 * parses the text and hands the object to decode(JSONObject), which fills the fields. getUrl
 * records the item's id in the shared Globe.newsIdMap, and isShowed checks that map. So any item
 * with the same id reports as shown once getUrl has been called on one of them.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.Globe;

import org.json.JSONObject;

public class MainNewsVo {
	
	public static final String TYPE_TXS = "datatxs";
	public static final String TYPE_GDXW = "datagdxw";
	public static final String TYPE_XWQD = "dataxwqd";
	public static final String TYPE_GGYW = "datagsxw"; 
	
	private int type;
	private String id = "";
	private String title;
	private String content;
	private String time;
	private String source;
	private String url;
	
	private boolean isShow = false;
	private int mGroupIndex;
	
	
	public void decode(String jsonStr){
		try {
			decode(new JSONObject(jsonStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keys are read in order with getString, which throws on a missing key. The exception is
	 * printed and not rethrown, so every field after the missing key keeps its old value. For
	 * example, with no "otime", id, url and source stay as they were.
	 */
	public void decode(JSONObject json){
		try {
			title = json.getString("title");
			content = json.getString("summary");
			time = json.getString("otime");
			try {
				id = json.optString("id");
				if(id != null){
					id = id.trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			url = json.getString("url");
			source = json.getString("source");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Drops the first five characters and keeps at most the next eleven. A 19-character value
	 * yields its characters 5 through 15. A value of five characters or fewer is returned as is.
	 */
	public String getTime() {
		String result;
		if(time.length() > 5){
			result = time.substring(5);
			if(result.length() > 11){
				result = result.substring(0,11);
			}
		}else{
			result = time;
		}
		return result;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getSource() {
		return source;
	}

	/**
	 * This getter has a side effect: it marks the item as shown and stores a non-empty id in
	 * Globe.newsIdMap, which is what isShowed reads.
	 */
	public String getUrl() {
		isShow = true;
		if(id != null && id.length() > 0){
			Globe.newsIdMap.put(id, id);
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * A null id is turned into an empty string here, so callers get a non-null value.
	 */
	public String getId() {
		if(id == null) id = ""; 
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * True only for a non-empty id that getUrl has already put into the global map.
	 */
	public boolean isShowed(){
		if(id != null && id.length() > 0 && Globe.newsIdMap.get(id) != null){
			return true;
		}else{
			return false;
		}
	}
	
	public int getmGroupIndex() {
		return mGroupIndex;
	}
	
	public void setmGroupIndex(int mGroupIndex) {
		this.mGroupIndex = mGroupIndex;
	}

}
