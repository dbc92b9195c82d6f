package com.android.dazhihui.vo;

import com.android.dazhihui.vo.news.JsonHDItem;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects interaction items across pages. decode appends each object in the first element's
 * "data" array, converted to JsonHDItem by Gson, and updates the next-page URL from "header".
 * clearData empties the list and blanks the URL before a fresh load. decode throws JSONException
 * when the text is not a JSON array.
 */
public class DynamicResultVo implements Serializable {
  private static final long serialVersionUID = 8584392639069175039L;
  List<JsonHDItem> mList = new ArrayList<JsonHDItem>();
  String mNextPageUrl = "http://mobile-news.example/wap/data/365/ydqs_index.json";

  public void clearData() {
    if (mList != null) {
      mList.clear();
    }
    mNextPageUrl = "";
  }

  public void decode(String str) throws JSONException {
    JSONArray arr = new JSONArray(str);
    JSONObject obj = arr.optJSONObject(0);
    if (obj != null) {
      JSONObject nextObj = obj.optJSONObject("header");
      // With no header object the previous URL is kept; a header without columnNextPage sets it to
      // "".
      mNextPageUrl = nextObj != null ? nextObj.optString("columnNextPage") : mNextPageUrl;
      JSONArray datas = obj.optJSONArray("data");
      for (int i = 0; datas != null && i < datas.length(); i++) {
        JSONObject o = datas.optJSONObject(i);
        JsonHDItem item = new Gson().fromJson(o.toString(), JsonHDItem.class);
        // Items are appended, so earlier pages stay in the list until clearData is called.
        mList.add(item);
      }
    }
  }

  public List<JsonHDItem> getDisplayList() {
    return mList;
  }

  public String getNextUrl() {
    return mNextPageUrl;
  }
}
