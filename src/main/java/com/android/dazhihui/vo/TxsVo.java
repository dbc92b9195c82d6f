/*
 * Holds one news entry read from a JSON object by fromJSON, which returns the same instance so the
 * call can be chained.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class TxsVo {
    private String summary;
    private String title;
    private String otime;
    private String source;
    private String img;
    private String url;
    /**
     * Package-private, and fromJSON resets it to false.
     */
    boolean hasShowed;
    public TxsVo fromJSON(JSONObject json) {
        summary = json.optString("summary");
        title = json.optString("title");
        otime = json.optString("otime");
        source = json.optString("source");
        img = json.optString("img");
        url = json.optString("url");
        hasShowed = false;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the text after the first space, so "day 10:30" gives "10:30". With no space, indexOf
     * is -1, so the whole string comes back.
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
    
    public boolean hasShowd(){
    	return hasShowed;
    }

}
