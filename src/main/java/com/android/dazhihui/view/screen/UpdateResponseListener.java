/*
 * Handles the update check's JSON reply: it saves the raw text and today's weekday, then reads the
 * "android" object. When its version is newer than the installed one, it fills the Globe update
 * fields and asks the main screen to show the upgrade dialog.
 */
package com.android.dazhihui.view.screen;

import com.android.volley.Response;
import com.android.dazhihui.Globe;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.util.UpdateManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseListener implements Response.Listener<String> {
  final NewMainScreen screen;
  
  UpdateResponseListener(NewMainScreen nms){
    this.screen=nms;
  }
  
  @Override
  public void onResponse(String response){
    try{
      // Saved before parsing, so even text that fails to parse marks the check done for this
      // weekday.
      SharedPreferencesUtil.getInstance(screen.getApplicationContext()).saveString("UPDATE_INFO", response);
      SharedPreferencesUtil.getInstance(screen.getApplicationContext()).saveInt("DAY", new Date().getDay());
      JSONObject jsonObject = new JSONObject(response);
      JSONObject jsonObjectOfAndroid = jsonObject.optJSONObject("android");
      String newVerName = jsonObjectOfAndroid.optString("version");
      // The Globe fields are set before notifyUpdateInfo, which reads them to fill the dialog.
      if (com.android.dazhihui.view.main.SettingChildScreen.isNewerVersion(newVerName, UpdateManager.getVersionName(screen.getApplicationContext()))) {
        Globe.sUpdateNotified = true;
        Globe.sNewVersion = newVerName;
        Globe.sUpdateWords = jsonObjectOfAndroid.optString("noticeText");
        Globe.updateUrl = jsonObjectOfAndroid.optString("loadAddress");
        screen.notifyUpdateInfo();
      }
     }catch(JSONException ex){
       ex.printStackTrace();
     }
  }
}
