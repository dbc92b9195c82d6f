/*
 * Parses a JSON array reply whose first object may hold a "header" section and a "data" section.
 * The header gives paging strings, an error code and a map from type numbers to names; the data
 * gives a list of StockTopic items. decode fills these fields and the getters read them
 * afterwards. The current page is set only through setCurPage, never by decode.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTopicVo {
	private final String ATTRI_HEADER = "header";
	private final String ATTRI_DATA = "data";
	private int mError;
	private String mFirstPage;
	private String mLastPage;
	private String mNextPage;
	private String mCurPage = null;
	/**
	 * Keyed by each header column's "type" number. A repeated type keeps the last name seen, and
	 * entries from earlier decode calls are kept.
	 */
	private HashMap<Integer, String> mTypes = new HashMap<Integer, String>();
	private ArrayList<StockTopic> mTopics = new ArrayList<StockTopic>();
	
	/**
	 * Missing header keys give 0 for the error and "" for the page strings. An empty array or
	 * malformed text throws JSONException, which is printed; whatever was decoded before the
	 * failure is kept.
	 */
	public void decode(String data)
	{
		JSONArray jsonArray = null;
		
		try {
			jsonArray = new JSONArray(data);
			
			JSONObject jso = jsonArray.getJSONObject(0);
			if(!jso.isNull(ATTRI_HEADER))
			{
				JSONObject panel = jso.getJSONObject(ATTRI_HEADER);
				mError = panel.optInt("error");
				mFirstPage = panel.optString("firstPage");
				this.mLastPage = panel.optString("lastPage");
				mNextPage = panel.optString("nextPage");
				
				JSONArray typeItems = panel.optJSONArray("columns");
				JSONObject typeItem = null;
				if(typeItems != null)
				{
					for(int i = 0; i < typeItems.length();++i)
					{
						typeItem = typeItems.getJSONObject(i);
						int type = typeItem.optInt("type");
						String typeName = typeItem.optString("typeName");
						mTypes.put(type, typeName);
					}
				}
			}
			
			if(!jso.isNull(ATTRI_DATA))
			{					
				JSONArray jaData = jso.optJSONArray(ATTRI_DATA);
				StockTopic topic = null;
				if(jaData != null)
				{
					for(int i = 0; 
							i < jaData.length(); ++i)
					{
						topic = new StockTopic();
						topic.decodeFromJSON(jaData.getJSONObject(i));
						// Items are appended, so a second decode call adds to the topics from the
						// first.
						mTopics.add(topic);
					}
				}
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getCurPage()
	{
		return mCurPage;
	}
	
	public int getError()
	{
		return mError;
	}
	
	public String getFirstPage()
	{
		return mFirstPage;
	}
	
	public String getLastPage()
	{
		return mLastPage;
	}
	
	public String getNextPage()
	{
		return mNextPage;
	}
	
	public HashMap<Integer, String> getTypes()
	{
		return mTypes;
	}
	
	public ArrayList<StockTopic> getTopics()
	{
		return mTopics;
	}
	
	public void setCurPage(String page)
	{
		mCurPage = page;
	}
}
