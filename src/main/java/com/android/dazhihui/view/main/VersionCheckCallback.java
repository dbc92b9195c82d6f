package com.android.dazhihui.view.main;

import android.widget.Toast;

import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.net.NetworkUtils;

import org.json.JSONObject;

/**
 * Answer of officialAppVersion.json ({"android":{"version":"x.y.z","loadAddress":url}}). A newer
 * version keeps its page as the update url and shows the "new" tag; a check the user asked for
 * opens that page, or says the app is up to date.
 */
class VersionCheckCallback implements ContentLoader.Callback {
    final UserCenterSetting setting;
    private final boolean forceCheck;

    VersionCheckCallback(UserCenterSetting setting, boolean forceCheck) {
        this.setting = setting;
        this.forceCheck = forceCheck;
    }

    @Override
    public void onLoaded(String content) {
        setting.dismissNetLoadingDialog();
        boolean newer = false;
        try {
            JSONObject android = new JSONObject(content).optJSONObject("android");
            if (android != null) {
                // Compared segment by segment, so "1.10" is newer than "1.9".
                if (SettingChildScreen.isNewerVersion(android.optString("version"), NetworkUtils.getVersionName(setting))) {
                    newer = true;
                    UserCenterSetting.access$3800(android.optString("loadAddress"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserCenterSetting.access$4100(newer);
        UserCenterSetting.access$4700(setting);
        if (forceCheck) {
            if (newer) {
                UserCenterSetting.access$4600(setting);
            } else {
                Toast.makeText(setting, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailed(String error) {
        setting.dismissNetLoadingDialog();
        if (forceCheck) {
            Toast.makeText(setting, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
