/*
 * Holds one advertising frame: candidate image URLs in img, their "width*height" sizes in imgpx at
 * the same positions, plus call type, link, caption, statistics id and package name. getImg
 * chooses which image to return, asking getMatchIndex for the size entry whose aspect ratio best
 * fits the screen. The pairing only works when img and imgpx list the same images in the same
 * order.
 */
package com.android.dazhihui.vo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;

import java.io.Serializable;

/**
 * 客户端广告
 * 
 */
public class AdverListItem implements Serializable {
  private static final long serialVersionUID = -5767220461234031666L;
  // 图片地址
  private String[] img;
  private String[] imgpx;
  // 处理类型
  private int calltype;
  // 链接地址
  private String callurl;
  // 帧说明文字
  private String text;
  // 相对id,统计用的
  private String countid;
  // 应用包名
  private String apppackage;

  private boolean isWifi = false;

  /**
   * 检测当前网络是否为WIFI
   */
  private void CheckNetworkState() {
    ConnectivityManager manager = (ConnectivityManager) DzhApplication.getAppInstance()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // 获取代表联网状态的NetworkInfo对象
    NetworkInfo wifiinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    State wifi = wifiinfo.getState();
    if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
      isWifi = true;
    } else {
      isWifi = false;

    }
  }

  /**
   * Scores each "width*height" entry against the screen and returns the best index, or 0 when no
   * entry wins. Example on a 720x1280 screen (ratio 1.778): "480*800" has ratio 1.667 and diff
   * 0.111, while "720*1280" has diff 0, so index 1 is returned.
   */
  private int getMatchIndex(String[] imgpx) {
    int index = 0;
    int ix, iy;
    // Uses the shorter side as width and the longer as height, so the ratio is the same in
    // portrait and landscape.
    int minValue = Math.min(Globe.ScreenWidth, Globe.ScreenHeight);
    int maxValue = Math.max(Globe.ScreenWidth, Globe.ScreenHeight);
    float scrollx = maxValue * 1.0f / minValue;

    isWifi = false;

    float macScrollDistance = Float.MAX_VALUE;
    int macImgDistance = Integer.MAX_VALUE;
    for (int i = 0; i < imgpx.length; i++) {
      String[] imgSrc = imgpx[i].split("\\*");
      if (!isWifi) {
        // An entry without '*' throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException; neither is caught here.
        ix = Integer.parseInt(imgSrc[0]);
        iy = Integer.parseInt(imgSrc[1]);
        float a = iy * 1.0f / ix;
        float diff = Math.abs(a - scrollx);
        // ix is reused as a size distance: the gap to the short side plus the gap to the long
        // side, e.g. "720*1280" on 720x1280 scores 0.
        ix = Math.abs(minValue - ix) + Math.abs(maxValue - iy);
        // The closer aspect ratio wins; on an exact tie of ratios, the entry nearer in pixel size
        // wins.
        if (diff < macScrollDistance || diff == macScrollDistance && ix < macImgDistance) {
          macScrollDistance = diff;
          macImgDistance = ix;
          index = i;
        }
      } else {
        if (Integer.parseInt(imgSrc[0]) == 640) {
          return i;
        }
        index = i;
      }
    }
    return index;
  }

  /**
   * @return the apppackage
   */
  public String getApppackage() {
    return apppackage;
  }

  public int getCalltype() {
    return calltype;
  }

  /**
   * @return the callurl
   */
  public String getCallurl() {
    return callurl;
  }

  /**
   * @return the countid
   */
  public String getCountid() {
    return countid;
  }

  /**
   * 获取图片地址
   * 
   * @return
   */
  public String getImg() {
    // Returned when img is null or the chosen index is beyond img's length.
    String url = "";
    if (img != null) {
      // A single image is returned without looking at imgpx at all.
      if (img.length == 1)
        return img[0];
      int index = 0;
      // Size matching runs only with two or more size entries; otherwise index 0 is used.
      if (imgpx != null && imgpx.length > 1) {
        index = getMatchIndex(imgpx);
      }
      if (img.length > index)
        return img[index];
      else
        return url;
    }
    return url;
  }

  /**
   * @return the imgpx
   */
  public String[] getImgpx() {
    return imgpx;
  }

  /**
   * 帧说明文字
   * 
   * @return the text
   */
  public String getText() {
    return text;
  }
}
