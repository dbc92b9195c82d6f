/*
 * Groups AdverPice entries under an integer version and type. The list starts empty and add
 * appends in call order. getList hands out the live list, so changes a caller makes to it show up
 * here.
 */
package com.android.dazhihui.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端广告
 * 
 */
public class AdverVo implements Serializable {
  private static final long serialVersionUID = 4192231983178983699L;
  private int version;
  private int type;
  private List<AdverPice> list = new ArrayList<AdverPice>();

  public void add(AdverPice item) {
    list.add(item);
  }

  public List<AdverPice> getList() {
    return list;
  }

  public int getType() {
    return type;
  }

  public int getVersion() {
    return version;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setVersion(int version) {
    this.version = version;
  }
}
