/*
 * Holds one news item: decodeFromJSON copies seven string keys from a JSON object, and the getters
 * return them unchanged.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class XxdlItem {
    private String mId;
    private String mSummary;
    private String mTitle;
    private String mOtime;
    private String mSource;
    private String mImg;
    private String mUrl;

    /**
     * optString yields "" for an absent key, so after this call no field is null. Before it, every
     * getter returns null.
     */
    public void decodeFromJSON(JSONObject item)
    {
        mId = item.optString("id");
        mSummary = item.optString("summary");
        mTitle = item.optString("title");
        mOtime = item.optString("otime");
        mSource = item.optString("source");
        mImg = item.optString("img");
        mUrl = item.optString("url");
    }

    public String getId()
    {
        return mId;
    }

    public String getSummary()
    {
        return mSummary;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getOtime()
    {
        return mOtime;
    }

    public String getSource()
    {
        return mSource;
    }

    public String getImg()
    {
        return mImg;
    }

    public String getUrl()
    {
        return mUrl;
    }
}
