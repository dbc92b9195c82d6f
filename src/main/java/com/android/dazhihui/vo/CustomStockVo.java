/*
 * Parses a stock-watch news response into four NewsVo lists, keyed by the TYPE_ constants in
 * mDataMap. decode clears the map, reads the first element's "data" object, and fills each list
 * through decodeItem. getDataByType then returns the stored list, or null for a type that was
 * never filled. When decode throws partway, the lists parsed before the failure stay in the map.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自选股消息
 * 
 */
public class CustomStockVo {

  public static final int TYPE_XXDL = 101;
  public static final int TYPE_YJBG = 102;
  public static final int TYPE_GSGG = 103;
  public static final int TYPE_GSXW = 104;

  private Map<Integer, List<NewsVo>> mDataMap = new HashMap<Integer, List<NewsVo>>();

  /**
   * title, url and otime are required. The first entry missing one of them ends the loop, and the
   * entries read so far are returned.
   */
  private List<NewsVo> decodeItem(JSONArray arr) {
    List<NewsVo> list = new ArrayList<NewsVo>();
    try {
      for (int i = 0; i < arr.length(); i++) {
        JSONObject obj = arr.getJSONObject(i);
        NewsVo vo = new NewsVo();
        String title = obj.getString("title");
        String x_url = obj.getString("url");
        String otime = obj.getString("otime");
        // id is optional: optString gives "" when it is absent, and the value is trimmed.
        String id = obj.optString("id");
        id = id != null ? id.trim() : id;
        vo.setTitle(title);
        vo.setTime(otime);
        vo.setUrl(x_url);
        vo.setId(id);
        list.add(vo);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * 解析自选股消息数据
   * 
   * @param s
   */
  public void decode(String s) {
    // Cleared first, so a failed parse never leaves lists from the previous response.
    mDataMap.clear();
    try {
      JSONArray array = new JSONArray(s);
      JSONObject obj = array.getJSONObject(0);
      obj = obj.getJSONObject("data");

      // Lists are read in this order; if dataYjbg is missing, no list is stored at all.
      JSONArray dataYjbgArray = obj.getJSONArray("dataYjbg");
      List<NewsVo> dataYjbgList = decodeItem(dataYjbgArray);
      mDataMap.put(new Integer(TYPE_YJBG), dataYjbgList);

      JSONArray dataXxdlArray = obj.getJSONArray("dataXxdl");
      List<NewsVo> dataXxdlList = decodeItem(dataXxdlArray);
      mDataMap.put(new Integer(TYPE_XXDL), dataXxdlList);

      JSONArray dataGsggArray = obj.getJSONArray("dataGsgg");
      List<NewsVo> dataGsggList = decodeItem(dataGsggArray);
      mDataMap.put(new Integer(TYPE_GSGG), dataGsggList);

      // The "dataGgxw" array is stored under TYPE_GSXW.
      JSONArray dataGgxwArray = obj.getJSONArray("dataGgxw");
      List<NewsVo> dataGgxwList = decodeItem(dataGgxwArray);
      mDataMap.put(new Integer(TYPE_GSXW), dataGgxwList);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List<NewsVo> getDataByType(int type) {
    return mDataMap.get(new Integer(type));
  }
}
