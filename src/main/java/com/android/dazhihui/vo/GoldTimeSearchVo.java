package com.android.dazhihui.vo;

import android.content.Context;
import android.text.format.DateUtils;

import com.obravan.dazhihui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request for a search of gold-time messages and decodes the server's reply into
 * header values and a list of GoldTimeSearchItem entries. decode clears the item list, skips any
 * text before the first '[', and copies the header fields. It then builds each item: it reformats
 * the date, takes one stock code and name, parses the "re" replies, picks an expert name from the
 * first reply, and prefixes the content with a header string from the app resources. mContext
 * serves only to read those string resources. Any exception ends decoding, keeping the items added
 * before it; header fields are overwritten only when a decode gets that far.
 */
public class GoldTimeSearchVo {
  private String mError;
  private String mKeyName;
  private String mCurrPage;
  private String mFromId;
  private String mToId;
  private String mStockType;
  private String mUserType;
  private String mStockColor;
  private String mUserColor;
  private List<GoldTimeSearchItem> mItems;

  private Context mContext;

  /**
   * The context must be non-null, since decode reads string resources through it for every item.
   */
  public GoldTimeSearchVo(Context context) {
    mItems = new ArrayList<GoldTimeSearchItem>();
    mContext = context;
  }

  /**
   * 构造金睛搜索业务的请求报文
   * 
   * @param stock 股票编码
   * @param currPage 当前页
   * @param nextPage 下一页
   * @param pageSize 每页结果个数
   * @param fromId 开始命令位置
   * @param toId 结束命令位置
   * @return JSON 字符串
   * @throws JSONException
   */
  public static String requestJsonData(String stock, String currPage, String nextPage,
      String pageSize, String fromId, String toId) throws JSONException {
    // Produces
    // [{"data":{"type":"3","stock":...,"currPage":...,"nextPage":...,"pageSize":...,"fromId":...,"toId":...},"header":{"service":"102"}}],
    // with every value sent as a string.
    JSONArray jsonArray = new JSONArray();
    JSONObject json = new JSONObject();
    JSONObject data = new JSONObject();
    data.put("type", "3");
    data.put("stock", stock);
    data.put("currPage", currPage);
    data.put("nextPage", nextPage);
    data.put("pageSize", pageSize);
    data.put("fromId", fromId);
    data.put("toId", toId);
    json.put("data", data);

    JSONObject header = new JSONObject();
    header.put("service", "102");
    json.put("header", header);
    jsonArray.put(json);
    return jsonArray.toString();
  }

  /**
   * 根据金睛时间号的搜索消息返回的数据生成对应的数据实体
   * 
   * @param s 服务器端返回的数据
   */
  public void decode(String s) {
    // Items are cleared first, but the header fields keep their previous values until this decode
    // overwrites them.
    mItems.clear();
    try {
      // Text with no '[' gives -1, and substring(-1) throws; the outer catch then leaves the item
      // list empty.
      int idx = s.indexOf("[");
      String str = s.substring(idx);
      JSONArray outArray = new JSONArray(str);
      JSONObject outObject = outArray.getJSONObject(0);
      // "data" is required and is read before the header, so a response without it sets no header
      // fields.
      JSONArray dataArray = outObject.getJSONArray("data");
      JSONObject headerObject = outObject.getJSONObject("header");

      // optString gives "" for header keys that are absent.
      mKeyName = headerObject.optString("keyName");
      mError = headerObject.optString("error");
      mCurrPage = headerObject.optString("currPage");
      mFromId = headerObject.optString("fromId");
      mToId = headerObject.optString("toId");

      mStockType = headerObject.optString("stocktype");
      mUserType = headerObject.optString("usertype");
      mStockColor = headerObject.optString("stockcolor");
      mUserColor = headerObject.optString("usercolor");

      for (int i = 0; i < dataArray.length(); i++) {
        JSONObject jsonObject = dataArray.getJSONObject(i);
        GoldTimeSearchItem item = new GoldTimeSearchItem();
        item.id = jsonObject.optString("id");
        item.content = jsonObject.optString("content");

        item.date = jsonObject.optString("date");
        // Dates in "yyyy-MM-dd HH:mm:ss" become "HH:mm" when they fall on today and "MM-dd HH:mm"
        // otherwise; a value that does not parse is kept as received.
        try {
          SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          Date date = format1.parse(item.date);
          SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
          // isToday compares against the current day in the device's time zone, which is also the
          // zone the formatters use.
          if (DateUtils.isToday(date.getTime())) {
            format2 = new SimpleDateFormat("HH:mm");
          }
          item.date = format2.format(date);
        } catch (ParseException e) {
        }

        item.uname = jsonObject.optString("uname");
        item.type = jsonObject.optString("type");
        item.gtype = jsonObject.optString("gtype");
        // A "stock" object is required. When it has several keys only the last one iterated is
        // kept, and org.json does not promise an iteration order; an empty object leaves stockCode
        // and stockName null.
        JSONObject stockObject = jsonObject.getJSONObject("stock");
        Iterator<String> it = stockObject.keys();
        while (it.hasNext()) {
          item.stockCode = it.next();
          item.stockName = stockObject.optString(item.stockCode);
        }

        List<GoldTimeSearchItem> replys = new ArrayList<GoldTimeSearchItem>();
        // A "re" array is required, even if it is empty; without it the item is not added and
        // decoding stops.
        JSONArray dataRe = jsonObject.getJSONArray("re");
        // 解析评论列表, 第一条评论的名字作为专家名称
        for (int j = 0; j < dataRe.length(); j++) {
          JSONObject reObject = dataRe.getJSONObject(j);
          // Replies reuse the item type, but their replys and expertName fields are never set and
          // stay null.
          GoldTimeSearchItem reItem = new GoldTimeSearchItem();
          reItem.id = reObject.optString("id");
          reItem.content = reObject.optString("content");
          reItem.date = reObject.optString("date");
          try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format1.parse(reItem.date);
            SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
            if (DateUtils.isToday(date.getTime())) {
              format2 = new SimpleDateFormat("HH:mm");
            }
            reItem.date = format2.format(date);
          } catch (ParseException e) {
          }
          reItem.uname = reObject.optString("uname");
          reItem.type = reObject.optString("type");
          reItem.gtype = reObject.optString("gtype");
          JSONObject reStockObject = reObject.getJSONObject("stock");
          Iterator<String> reIt = reStockObject.keys();
          while (reIt.hasNext()) {
            reItem.stockCode = reIt.next();
            reItem.stockName = reStockObject.optString(reItem.stockCode);
          }
          // optString returns "" rather than null, so this comparison does not throw; a named
          // reply's content becomes "uname : content".
          if (!reItem.uname.equals("")) {
            reItem.content = reItem.uname + " : " + reItem.content;
          }
          replys.add(reItem);
        }
        // The expert name comes from the first reply's raw uname and may be "", which the check
        // below replaces with the default name.
        if (replys.size() > 0) {
          item.expertName = replys.get(0).uname;
        } else {
          item.expertName = "";
        }
        // The header is read before the default-expert check, but it is only applied to the
        // content afterwards.
        String gold_time_search_content_header =
            mContext.getResources().getString(R.string.gold_time_search_content_header);
        if (item.expertName == null || item.expertName.equals("")) {
          item.expertName =
              mContext.getResources().getString(R.string.gold_time_search_default_expert);
        }
        // When the expert is the resource named gold_time, the header1 text is formatted with the
        // item's uname alone; any other expert uses the header text formatted with uname, then
        // expertName.
        if (item.expertName.equals(mContext.getResources().getString(R.string.gold_time))) {
          String gold_time_search_content_header1 =
              mContext.getResources().getString(R.string.gold_time_search_content_header1);
          gold_time_search_content_header1 =
              String.format(gold_time_search_content_header1, item.uname);
          item.content = gold_time_search_content_header1 + " " + item.content;
        } else {
          item.content =
              String.format(gold_time_search_content_header, item.uname, item.expertName)
                  + " " + item.content;
        }
        // Replies are attached after the content prefix is built, and each item is added only once
        // all of its parsing has succeeded.
        item.replys = replys;
        mItems.add(item);

      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public String getCurrPage() {
    return mCurrPage;
  }

  public String getError() {
    return mError;
  }

  public String getFromId() {
    return mFromId;
  }

  public List<GoldTimeSearchItem> getItems() {
    return mItems;
  }

  public String getKeyName() {
    return mKeyName;
  }

  public String getStockColor() {
    return mStockColor;
  }

  public String getStockType() {
    return mStockType;
  }

  public String getToId() {
    return mToId;
  }

  public String getUserColor() {
    return mUserColor;
  }

  public String getUserType() {
    return mUserType;
  }

  /**
   * A non-static inner class, so each instance keeps a reference to the GoldTimeSearchVo that
   * created it.
   */
  public class GoldTimeSearchItem {
    /**
     * 金睛编号
     */
    public String id;
    /**
     * 专家名称
     */
    public String expertName;
    /**
     * 内容
     */
    public String content;
    /**
     * 时间
     */
    public String date;
    /**
     * 金睛名称
     */
    public String uname;
    /**
     * 类型
     */
    public String type;
    /**
     * 标识
     */
    public String gtype;
    /**
     * 相关股票代码
     */
    public String stockCode;
    /**
     * 相关股票名称
     */
    public String stockName;
    /**
     * 评论列表
     */
    public List<GoldTimeSearchItem> replys;
  }
}
