package com.android.dazhihui.vo;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Decodes one record from a StructResponse and keeps its fields as display strings: a time, buy
 * and sell prices, and initial and current volumes. decode consumes five ints in that fixed order,
 * so the order must match the response layout. getTime turns a seconds count into date-time text,
 * and parseLong scales large numbers into 亿 or 万 units.
 */
public class HHStkVo implements Serializable {
  public String time = "";
  public String buy = "";
  public String sell = "";
  public String initVol = "";
  public String curVol = "";

  public void decode(StructResponse resp) {
    int ti = resp.readInt();
    int bu = resp.readInt();
    int se = resp.readInt();
    long vi = Drawer.parseLong(resp.readInt());
    long ci = Drawer.parseLong(resp.readInt());

    time = getTime(ti);
    buy = Drawer.formatPrice(bu, 4);
    sell = Drawer.formatPrice(se, 4);
    initVol = parseLong(vi);
    curVol = parseLong(ci);
  }

  public String getTime(int data) {
    String time;
    // Zero or negative values are shown as "- -".
    if (data < 1) {
      time = "- -";
    } else {
      Calendar c = Calendar.getInstance();
      c.set(1970, 0, 1, 0, 0, 0);
      // Starts from local midnight at the epoch and adds eight hours plus the given seconds;
      // formatting happens in the same local zone, so a data value of 3600 shows a clock time of
      // 09:00:00.
      long mill = c.getTimeInMillis() + 8 * 3600 * 1000;
      c.setTimeInMillis(mill + 1000L * data);
      time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }
    return time;
  }

  public String parseLong(long data) {
    long dv = 100000000L;
    String value;
    long v = data / dv;
    // Values of 100000000 or more are divided by 10000 before formatPrice is called with 4, then
    // "亿" is appended; e.g. 250000000 passes 25000.
    if (v > 0) {
      v = data / (dv / 10000);
      value = Drawer.formatPrice((int) v, 4) + "亿";
    } else if ((v = data / (dv = 10000)) > 0) {
      v = data / (dv / 10000);
      value = Drawer.formatPrice((int) v, 4) + "万";
    } else {
      // Values under 10000, including negatives, are returned as plain digits, e.g. 9999 gives
      // "9999".
      value = String.valueOf(data);
    }

    return value;
  }
}
