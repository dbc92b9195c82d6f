/*
 * Reads an "error" code and an "errorMsg" text from a JSON object response. Invalid JSON is only
 * logged, and the previous values stay (0 and null before any decode).
 */
package com.android.dazhihui.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据返回解析错误类
 * 
 */
public class ErrorVo {
  private int mError;
  private String mErrorMsg;

  public void decode(String response) {
    try {
      JSONObject obj = new JSONObject(response);
      // Missing keys give 0 and "" rather than failing.
      mError = obj.optInt("error");
      mErrorMsg = obj.optString("errorMsg");
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * 返回码
   * 
   * @return
   */
  public int getError() {
    return mError;
  }

  /**
   * 错误信息
   * 
   * @return
   */
  public String getErrorMsg() {
    return mErrorMsg;
  }

}
