/*
 * Holds one post read from a JSON object by fromJSON and adds display helpers. These give a
 * fallback user name and a one-line footer with the reply count, view count and time.
 */
package com.android.dazhihui.vo;

import android.text.TextUtils;

import org.json.JSONObject;

public class YdgcVo {
    String id;
    String summary;
    String title;
    String otime;
    String source;
    String img;
    String url;
    String recoverc;
    String browsec;
    String user;
    boolean hasShowed;
    String type;

    public YdgcVo fromJSON(JSONObject json) {
        id = json.optString("id");
        summary = json.optString("summary");
        title = json.optString("title");
        otime = json.optString("otime");
        source = json.optString("source");
        img = json.optString("img");
        url = json.optString("url");
        recoverc = json.optString("recoverc");
        browsec = json.optString("browsec");
        user = json.optString("user");
        type = json.optString("type");
        hasShowed = false;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }
    
    public String getType(){
    	return type;
    }

    /**
     * Drops everything up to and including the first space; text without a space is returned
     * whole.
     */
    public String getOtime() {
    	return otime == null ? null : otime.substring(otime.indexOf(" ") + 1, otime.length());
    }

    public String getSource() {
        return source;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getRecoverc() {
        return recoverc;
    }

    public String getBrowsec() {
        return browsec;
    }

    /**
     * An empty or null user, as from a missing key read by optString, is shown as the placeholder
     * "示例网友".
     */
    public String getUser() {
    	return TextUtils.isEmpty(user) ? "示例网友" : user;
    }

    /**
     * For example, recoverc "3", browsec "120" and otime "day 09:15" give "回复:3    浏览:120
     * 09:15". Before fromJSON, the null fields print as "null".
     */
    public String getGroupEnd(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("回复:").append(getRecoverc())
    			.append("    浏览:").append(getBrowsec())
    			.append( "    ").append(getOtime());
    	return sb.toString();
    }

    public boolean hasShowd(){
    	return hasShowed;
    }
}
