/*
 * Holds one advertising piece: a data URL, a link URL and an integer id used for statistics, all
 * set through the constructor or setters. The two-argument constructor fills both URLs and leaves
 * countId at 0.
 */
package com.android.dazhihui.vo;

import java.io.Serializable;

/**
 * 客户端广告
 * 
 */
public class AdverPice implements Serializable {
  private static final long serialVersionUID = -5767220461234031666L;
  // 链接地址
  private String advHrefUrl;
  // 数据地址
  private String advInfoUrl;
  // 相对id,统计用的
  private int countId;

  public AdverPice() {};

  /**
   * The argument order is info URL first, then href URL.
   */
  public AdverPice(String advInfoUrl, String advHrefUrl) {
    this.advInfoUrl = advInfoUrl;
    this.advHrefUrl = advHrefUrl;
  }

  /**
   * @return the advHrefUrl
   */
  public String getAdvHrefUrl() {
    return advHrefUrl;
  }

  public String getAdvInfoUrl() {
    return advInfoUrl;
  }

  /**
   * @return the countId
   */
  public int getCountId() {
    return countId;
  }


  public void setAdvHrefUrl(String advHrefUrl) {
    this.advHrefUrl = advHrefUrl;
  }

  public void setAdvInfoUrl(String advInfoUrl) {
    this.advInfoUrl = advInfoUrl;
  }

  public void setCountId(int countId) {
    this.countId = countId;
  }
}
