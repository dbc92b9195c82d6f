/*
 * Holds four groups of news items parsed from a JSON response. Each group has its own list, a base
 * path and a "more" link. decode(String) fills all four groups and builds each link from the
 * header's path plus its url. decode(String, int) appends one page to the group chosen by the
 * request id and rebuilds that group's link from the header's next value. Each getMore method
 * hands out a given link once and returns null on a repeat. reset, which the constructor calls,
 * must run before add or the getters, because it creates the lists and the old-link markers.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftNewsVo
{
  /**
   * Base path from the header; decode(String, int) prefixes it to each new next value.
   */
  private String mGdxwRel;
  private List<MainNewsVo> mGdxwVoList;
  private String mGgywRel;
  private List<MainNewsVo> mGgywVoList;
  private String mTxsRel;
  private List<MainNewsVo> mTxsVoList;
  private String mXwqdRel;
  private List<MainNewsVo> mXwqdVoList;
  /**
   * Link for loading more items; stays null until decode(String) sets it.
   */
  private String moreGdxw;
  private String moreGgyw;
  private String moreTxs;
  private String moreXwqd;
  /**
   * Last link returned by getMoreGdxw; reset makes it "" rather than null, so the equals check in
   * the getter always has a receiver.
   */
  private String oldGdxw;
  private String oldGgyw;
  private String oldTxs;
  private String oldXwqd;
  
  public LeftNewsVo()
  {
    reset();
  }
  
  /**
   * Group keys are "datatxs", "dataxwqd", "datagdxw" and "datagsxw", the last feeding the Ggyw
   * list; any other key drops the item.
   */
  public void add(MainNewsVo newsVo, String group)
  {
    if ((newsVo == null) || (group == null)) {
      return;
    }
    // skip items whose non-empty id is already in the group's list
    if (group.equals("datatxs"))
    {
      int i = 0;
      while (i < this.mTxsVoList.size())
      {
        // Both ids are trimmed before comparing, and a blank id never counts as a match, so items
        // without ids are always appended.
        if ((this.mTxsVoList.get(i).getId().trim().equals(newsVo.getId().trim())) && (!"".equals(newsVo.getId().trim()))) {
          return;
        }
        i += 1;
      }
      this.mTxsVoList.add(newsVo);
      return;
    }
    if (group.equals("dataxwqd"))
    {
      int i = 0;
      while (i < this.mXwqdVoList.size())
      {
        if ((this.mXwqdVoList.get(i).getId().trim().equals(newsVo.getId().trim())) && (!"".equals(newsVo.getId().trim()))) {
          return;
        }
        i += 1;
      }
      this.mXwqdVoList.add(newsVo);
      return;
    }
    if (group.equals("datagdxw"))
    {
      int i = 0;
      while (i < this.mGdxwVoList.size())
      {
        if ((this.mGdxwVoList.get(i).getId().trim().equals(newsVo.getId().trim())) && (!"".equals(newsVo.getId().trim()))) {
          return;
        }
        i += 1;
      }
      this.mGdxwVoList.add(newsVo);
      return;
    }
    if (group.equals("datagsxw"))
    {
      int i = 0;
      while (i < this.mGgywVoList.size())
      {
        if ((this.mGgywVoList.get(i).getId().trim().equals(newsVo.getId().trim())) && (!"".equals(newsVo.getId().trim()))) {
          return;
        }
        i += 1;
      }
      this.mGgywVoList.add(newsVo);
      return;
    }
  }
  
  public void decode(String response)
  {
    // A null response or one shorter than two characters leaves every field unchanged.
    if ((response == null) || (response.length() < 2)) {
      return;
    }
    try
    {
      // Text before the first '[' is dropped; with no '[' at all, substring(-1) throws and the
      // catch below ends the decode.
      String json = response.substring(response.indexOf("["));
      // Only the first object of the array is read.
      JSONObject root = new JSONArray(json).getJSONObject(0);
      JSONArray items = root.getJSONArray("datagdxw");
      int i = 0;
      while (i < items.length())
      {
        JSONObject item = items.getJSONObject(i);
        MainNewsVo newsVo = new MainNewsVo();
        newsVo.decode(item);
        // Group indexes are 2 for gdxw, 0 for txs, 1 for xwqd and 3 for gsxw.
        newsVo.setmGroupIndex(2);
        add(newsVo, "datagdxw");
        i += 1;
      }
      items = root.getJSONArray("datatxs");
      i = 0;
      while (i < items.length())
      {
        JSONObject item = items.getJSONObject(i);
        MainNewsVo newsVo = new MainNewsVo();
        newsVo.decode(item);
        newsVo.setmGroupIndex(0);
        add(newsVo, "datatxs");
        i += 1;
      }
      items = root.getJSONArray("dataxwqd");
      i = 0;
      while (i < items.length())
      {
        JSONObject item = items.getJSONObject(i);
        MainNewsVo newsVo = new MainNewsVo();
        newsVo.decode(item);
        newsVo.setmGroupIndex(1);
        add(newsVo, "dataxwqd");
        i += 1;
      }
      items = root.getJSONArray("datagsxw");
      i = 0;
      while (i < items.length())
      {
        JSONObject item = items.getJSONObject(i);
        MainNewsVo newsVo = new MainNewsVo();
        newsVo.decode(item);
        newsVo.setmGroupIndex(3);
        add(newsVo, "datagsxw");
        i += 1;
      }
      // The header is read after all four arrays, so a missing array key leaves the links at their
      // old values while earlier groups keep their added items.
      JSONObject header = root.getJSONObject("header");
      this.mTxsRel = header.getString("datatxsurlpath");
      this.mXwqdRel = header.getString("dataxwqdurlpath");
      this.mGdxwRel = header.getString("datagdxwurlpath");
      this.mGgywRel = header.getString("datagsxwurlpath");
      // For example, path "a/" and url "b.json" give the link "a/b.json".
      this.moreTxs = (this.mTxsRel + header.getString("datatxsurl"));
      this.moreXwqd = (this.mXwqdRel + header.getString("dataxwqdurl"));
      this.moreGdxw = (this.mGdxwRel + header.getString("datagdxwurl"));
      this.moreGgyw = (this.mGgywRel + header.getString("datagsxwurl"));
    }
    catch (Exception e)
    {
      // Failures are only printed, and no exception reaches the caller.
      e.printStackTrace();
    }
  }
  
  /**
   * There is no null check here, but a null response still throws inside the try and is caught.
   */
  public void decode(String response, int requestId)
  {
    try
    {
      String json = response.substring(response.indexOf("["));
      JSONObject root = new JSONArray(json).getJSONObject(0);
      JSONArray items = root.getJSONArray("data");
      String next = root.getJSONObject("header").getString("next");
      int i = 0;
      while (i < items.length())
      {
        JSONObject item = items.getJSONObject(i);
        MainNewsVo newsVo = new MainNewsVo();
        newsVo.decode(item);
        // Ids 909 to 912 select txs, xwqd, gdxw and gsxw. Any other id decodes the items and
        // discards them. Items taken this way get no group index.
        if (requestId == 909)
        {
          add(newsVo, "datatxs");
          // The link is rebuilt only after decode(String) has set it, and only when the page has
          // items; an empty page keeps the old link, so the next getter call returns null.
          if (this.moreTxs != null) {
            this.moreTxs = (this.mTxsRel + next);
          }
        }
        else if (requestId == 910)
        {
          add(newsVo, "dataxwqd");
          if (this.moreXwqd != null) {
            this.moreXwqd = (this.mXwqdRel + next);
          }
        }
        else if (requestId == 911)
        {
          add(newsVo, "datagdxw");
          if (this.moreGdxw != null) {
            this.moreGdxw = (this.mGdxwRel + next);
          }
        }
        else if (requestId == 912)
        {
          add(newsVo, "datagsxw");
          if (this.moreGgyw != null) {
            this.moreGgyw = (this.mGgywRel + next);
          }
        }
        i += 1;
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public List<MainNewsVo> getGdxwVoList()
  {
    return this.mGdxwVoList;
  }
  
  public List<MainNewsVo> getGgywVoList()
  {
    return this.mGgywVoList;
  }
  
  public String getMoreGdxw()
  {
    if (this.moreGdxw != null)
    {
      // For example, a first call with "p/2" returns "p/2" and stores it. A second call before a
      // new decode returns null.
      if (this.oldGdxw.equals(this.moreGdxw)) {
        return null;
      }
      this.oldGdxw = this.moreGdxw;
    }
    return this.moreGdxw;
  }
  
  public String getMoreGgyw()
  {
    if (this.moreGgyw != null)
    {
      if (this.oldGgyw.equals(this.moreGgyw)) {
        return null;
      }
      this.oldGgyw = this.moreGgyw;
    }
    return this.moreGgyw;
  }
  
  public String getMoreTxs()
  {
    if (this.moreTxs != null)
    {
      if (this.oldTxs.equals(this.moreTxs)) {
        return null;
      }
      this.oldTxs = this.moreTxs;
    }
    return this.moreTxs;
  }
  
  public String getMoreXwqd()
  {
    if (this.moreXwqd != null)
    {
      if (this.oldXwqd.equals(this.moreXwqd)) {
        return null;
      }
      this.oldXwqd = this.moreXwqd;
    }
    return this.moreXwqd;
  }
  
  public List<MainNewsVo> getTxsVoList()
  {
    return this.mTxsVoList;
  }
  
  public List<MainNewsVo> getXwqdVoList()
  {
    return this.mXwqdVoList;
  }
  
  /**
   * Old links start as "" so the first non-null link is always returned.
   */
  public void reset()
  {
    this.mTxsVoList = new ArrayList<MainNewsVo>();
    this.mXwqdVoList = new ArrayList<MainNewsVo>();
    this.mGdxwVoList = new ArrayList<MainNewsVo>();
    this.mGgywVoList = new ArrayList<MainNewsVo>();
    this.moreTxs = null;
    this.moreXwqd = null;
    this.moreGdxw = null;
    this.moreGgyw = null;
    this.oldTxs = "";
    this.oldGgyw = "";
    this.oldGdxw = "";
    this.oldXwqd = "";
  }
  
  /**
   * Setting the link to the value last returned makes the getter return null.
   */
  public void setMoreGdxw(String moreGdxw)
  {
    this.moreGdxw = moreGdxw;
  }
  
  public void setMoreGgyw(String moreGgyw)
  {
    this.moreGgyw = moreGgyw;
  }
  
  public void setMoreTxs(String moreTxs)
  {
    this.moreTxs = moreTxs;
  }
  
  public void setMoreXwqd(String moreXwqd)
  {
    this.moreXwqd = moreXwqd;
  }
}
