package com.android.dazhihui.vo;

/**
 * 首页更多连接实体类
 * 
 */
public class HomePageMoreUrlVo {
  /**
   * Pairs a home page column name with its more link; both stay null until set.
   */
  private String columnName;
  private String moreUrl;

  /**
   * @return the columnName
   */
  public String getColumnName() {
    return columnName;
  }

  /**
   * @return the moreUrl
   */
  public String getMoreUrl() {
    return moreUrl;
  }

  /**
   * @param columnName
   */
  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  /**
   * @param moreUrl the moreUrl to set
   */
  public void setMoreUrl(String moreUrl) {
    this.moreUrl = moreUrl;
  }

}
