/*
 * Volley response listener that caches the raw update JSON and compares the remote android version
 * with the installed version name, then opens BulletScreen with the result. A newer version fills
 * the update globals and shows screen id 2 with the notice text. Otherwise a current-version
 * message is shown with screen id 3. A parse failure is printed and no screen opens.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.util.UpdateManager;
import com.android.dazhihui.view.BulletScreen;
import com.android.volley.Response;
import com.obravan.dazhihui.R;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckListener implements Response.Listener<String> {
    final SettingChildScreen screen;

    UpdateCheckListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String json) {
        try {
            int screenId = 2;
            // The raw text is saved under UPDATE_INFO before parsing, so even text that then fails
            // to parse is kept.
            SharedPreferencesUtil.getInstance(this.screen.getApplicationContext()).saveString("UPDATE_INFO", json);
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.optJSONObject("android");
            String newVersion = obj.optString("version");
            // Versions compare segment by segment, so "2.10" is newer than "2.9". Only a strictly
            // later remote version counts as an update.
            if (SettingChildScreen.isNewerVersion(newVersion, UpdateManager.getVersionName(this.screen.getApplicationContext()))) {
                Globe.sUpdateNotified = true;
                Globe.sNewVersion = newVersion;
                Globe.sUpdateWords = obj.optString("noticeText");
                Globe.updateUrl = obj.optString("loadAddress");
                // The bulletin shown is the update notice text itself.
                Globe.bulletinWords = Globe.sUpdateWords;
            } else {
                Globe.bulletinWords = "\u60a8\u5f53\u524d\u7248\u672c\u4e3a: " + Globe.version + ", \u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01";
                screenId = 3;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", screenId);
            bundle.putString("title", this.screen.getString(R.string.updateSoft));
            this.screen.changeTo(BulletScreen.class, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
