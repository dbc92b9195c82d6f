/*
 * Parses a JSON array reply whose first object has an optional "header" with an error code, total
 * counts and a list name. It may also have a "data" object carrying a "dataXxdl" array, and each
 * element of that array becomes an XxdlItem. The constructor starts with zero counts and an empty
 * list, decode fills them, and the getters read the result.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XxdlVo {
    private int mError;
    private int mTotalSize;
    private int mTotalPage;
    private String mXxdlName;
    private ArrayList<XxdlItem> mNews;

    public XxdlVo()
    {
        mError = 0;
        mTotalSize = 0;
        mTotalPage = 0;
        mXxdlName = null;
        mNews = new ArrayList<XxdlItem>();
    }

    /**
     * A JSONException is printed and stops decoding, keeping any fields already set. It comes from
     * bad text, an empty array, a non-object "data" or a missing "dataXxdl".
     */
    public void decode(String data)
    {
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(data);
            JSONObject jso = jsonArray.getJSONObject(0);

            if(!jso.isNull("header"))
            {
                JSONObject header = jso.getJSONObject("header");
                mError = header.optInt("error");
                mTotalSize = header.optInt("totalsize");
                mTotalPage = header.optInt("totalpage");
                mXxdlName = header.optString("dataXxdl_Name");
            }

            if(!jso.isNull("data"))
            {
                JSONObject dataObject = jso.getJSONObject("data");
                if(dataObject == null)
                    return;
                JSONArray xxdl_array = dataObject.getJSONArray("dataXxdl");
                if(xxdl_array == null)
                    return;

                // The list is cleared only once the array is in hand. A reply without data, or one
                // that fails before this point, keeps the previous list.
                mNews.clear();

                for(int i=0; i<xxdl_array.length(); i++)
                {
                    XxdlItem item = new XxdlItem();
                    item.decodeFromJSON(xxdl_array.getJSONObject(i));
                    mNews.add(item);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getError()
    {
        return mError;
    }

    public int getTotalSize()
    {
        return mTotalSize;
    }

    public int getTotalPage()
    {
        return mTotalPage;
    }

    public String getXxdlName()
    {
        return mXxdlName;
    }

    public ArrayList<XxdlItem> getNews()
    {
        return mNews;
    }
}
