/*
 * Holds one client advertising configuration: string settings plus an ordered list of
 * AdverListItem frames, built up through add or swapped wholesale through setList. Every setting
 * is stored as text, and getClosetype alone turns its text into a number, giving 0 when the value
 * is null or empty.
 */
package com.android.dazhihui.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端广告
 * 
 */
public class AdverItemVo implements Serializable {
  private static final long serialVersionUID = 4192231983178983699L;
  private String version;
  private String type;
  private String closetype;
  private String intervals;
  private String playstyle;
  private String[] stocks;
  private String viewtype;
  /**
   * Starts as an empty list so add works before any setList call; if setList stores null, a later
   * add throws NullPointerException.
   */
  private List<AdverListItem> list = new ArrayList<AdverListItem>();

  public void add(AdverListItem item) {
    list.add(item);
  }

  public int getClosetype() {
    // Null or "" gives 0; text such as "2" gives 2, and non-numeric text makes parseInt throw
    // NumberFormatException.
    return TextUtils.isEmpty(closetype) ? 0 : Integer.parseInt(closetype);
  }

  public String getIntervals() {
    return intervals;
  }

  public List<AdverListItem> getList() {
    return list;
  }

  public String getPlaystyle() {
    return playstyle;
  }

  public String[] getStocks() {
    return stocks;
  }

  public String getType() {
    return type;
  }

  public String getVersion() {
    return version;
  }

  public String getViewtype() {
    return viewtype;
  }

  public void setClosetype(String closetype) {
    this.closetype = closetype;
  }

  public void setIntervals(String intervals) {
    this.intervals = intervals;
  }

  /**
   * Keeps the caller's list reference, so later add calls append to that same list.
   */
  public void setList(List<AdverListItem> list) {
    this.list = list;
  }

  public void setPlaystyle(String playstyle) {
    this.playstyle = playstyle;
  }

  public void setStocks(String[] stocks) {
    this.stocks = stocks;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setViewtype(String viewtype) {
    this.viewtype = viewtype;
  }
}
