/*
 * Holds one interaction comment record. fromJSON fills every field from a JSON object and returns
 * this, so it can be chained right after the constructor. The getters derive display text:
 * getGroupEnd joins the reply count, view count and time; getSimpleOtime keeps only the text after
 * the first space; getUser puts in an anonymous label when the user is empty. Because the fields
 * are read with optString, keys missing from the JSON become "" rather than null.
 */
package com.android.dazhihui.vo;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 互动的一条评论的记录
 * 
 */
public class DynamicVo {

  String id;
  String img;
  String otime;
  String recoverc;
  String browsec;
  String source;
  String summary;
  String user;
  String title;
  String type;
  String url;

  String url_type;
  String url_id;

  boolean hasShowed;

  public DynamicVo() {
    super();
  }

  /**
   * 从JSON对象填充各字段
   * 
   * @param json
   */
  public DynamicVo fromJSON(JSONObject json) {
    this.id = json.optString("id");
    this.summary = json.optString("summary");
    this.title = json.optString("title");
    this.otime = json.optString("otime");
    this.source = json.optString("source");
    this.img = json.optString("img");
    this.recoverc = json.optString("recoverc");
    this.browsec = json.optString("browsec");
    this.user = json.optString("user");
    this.type = json.optString("type");

    JSONObject urlObj = json.optJSONObject("url");
    // A missing "url" object is swapped for an empty one, so url_type and url_id become "" instead
    // of throwing.
    if (urlObj == null) urlObj = new JSONObject();
    this.url_type = urlObj.optString("type");
    this.url_id = urlObj.optString("id");

    this.url = String.format("", this.url_type, this.url_id);

    // Reset on each fill, so reusing an instance starts it as not yet shown.
    hasShowed = false;

    return this;
  }

  public String getBrowsec() {
    return browsec;
  }

  /**
   * 满足需求 带所有信息的结尾
   * 
   * @return
   */
  public String getGroupEnd() {
    // Builds "回复:" plus the reply count, four spaces, "浏览:" plus the view count, four spaces, then
    // the full otime.
    StringBuffer sb = new StringBuffer();
    sb.append("回复:").append(getRecoverc()).append("    ").append("浏览:")
        .append(getBrowsec()).append("    ").append(getOtime());
    return sb.toString();
  }

  public String getId() {
    return id;
  }

  public String getImg() {
    return img;
  }

  public String getOtime() {
    return otime;
  }

  public String getRecoverc() {
    return recoverc;
  }

  public String getSimpleOtime() {
    // Returns the text after the first space, e.g. "X 10:30" gives "10:30"; without a space,
    // indexOf gives -1 and the whole string is returned.
    if (otime == null) return null;
    else return otime.substring(otime.indexOf(" ") + 1, otime.length());
  }

  public String getSource() {
    return source;
  }

  public String getSummary() {
    return summary;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public String getUser() {
    // Null or empty user names are shown as "匿名网友".
    return TextUtils.isEmpty(user) ? "匿名网友" : user;
  }

  public boolean hasShowd() {
    return hasShowed;
  }


}
