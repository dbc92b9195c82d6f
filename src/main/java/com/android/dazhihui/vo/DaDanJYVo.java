package com.android.dazhihui.vo;

/**
 * A large-order trade record with stock code, name, an integer time, a type code 0 to 5, a data
 * value and a position. getTypeName maps the type to a label. getColor gives red (0xffff0000) for
 * types 0, 2 and 4, green for 1, 3 and 5, and white for anything else. getTime turns the integer
 * time into "H:MM" or "HH:MM" text, and backUp returns a field-by-field copy; the strings it
 * shares cannot change, since Java strings are immutable.
 */
public class DaDanJYVo {

  private String code;
  private String name;
  private int time;
  private int type;
  private int data;
  private int position;

  public DaDanJYVo backUp() {
    DaDanJYVo v = new DaDanJYVo();
    v.setCode(code);
    v.setName(name);
    v.setTime(time);
    v.setType(type);
    v.setData(data);
    v.setPosition(position);
    return v;
  }

  public String getCode() {
    return code;
  }

  public int getColor() {
    if (type == 0 || type == 2 || type == 4) {
      return 0xffff0000;
    } else if (type == 1 || type == 3 || type == 5) {
      return 0xff00ff00;
    }
    return 0xffffffff;
  }

  public int getData() {
    return data;
  }

  public String getName() {
    return name;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Four or more digits get a colon after the first two (1430 gives "14:30"), three digits get one
   * after the first (930 gives "9:30"), and shorter values such as 45 come back unchanged.
   */
  public String getTime() {
    String timeStr = String.valueOf(time);
    if (timeStr.length() > 3) {
      return timeStr.subSequence(0, 2) + ":" + timeStr.subSequence(2, timeStr.length());
    } else if (timeStr.length() > 2 && timeStr.length() <= 3) {
      return timeStr.subSequence(0, 1) + ":" + timeStr.subSequence(1, timeStr.length());
    }
    return String.valueOf(time);
  }

  public int getTimeData() {
    return time;
  }

  public int getType() {
    return type;
  }

  public String getTypeName() {
    if (type == 0) {
      return "大笔买入";
    } else if (type == 1) {
      return "大笔卖出";
    } else if (type == 2) {
      return "机构吃货";
    } else if (type == 3) {
      return "机构吐货";
    } else if (type == 4) {
      return "买单挂单";
    } else if (type == 5) {
      return "卖单挂单";
    }
    // Types outside 0 to 5 have no label and give null.
    return null;
  }

  /**
   * @param code the code to set
   */
  public void setCode(String code) {
    this.code = code;
  }

  public void setData(int data) {
    this.data = data;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public void setType(int type) {
    this.type = type;
  }


}
