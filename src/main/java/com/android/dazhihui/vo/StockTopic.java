package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * One entry of a stock's news list page (StockTopicVo). type is the column number whose name
 * StockTopicVo.getTypes() holds.
 */
public class StockTopic {
    private int mType;
    private String mTitle;
    private String mOtime;
    private String mSource;
    private String mUrl;

    /**
     * Missing keys become 0 or empty strings.
     */
    public void decodeFromJSON(JSONObject item)
    {
        mType = item.optInt("type");
        mTitle = item.optString("title");
        mOtime = item.optString("otime");
        mSource = item.optString("source");
        mUrl = item.optString("url");
    }

    public int getType()
    {
        return mType;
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

    public String getUrl()
    {
        return mUrl;
    }
}
