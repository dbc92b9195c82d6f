package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.SettingScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.content.ContentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other version's settings (view.InitScreen's old main screen, its grid's last cell): 检查更新
 * and 系统公告 against the stand-ins. One start in a class of its own (see LegacyMainScreenJobTest).
 */
public class LegacySettingsJobTest extends AppTestBase {

    /**
     * An app older than the version the content stand-in serves: 检查更新 offers the served version's
     * words; 系统公告 shows the quote stand-in's newest notice, its title once and its page's text;
     * 自选股设置, a row that opens nothing, is tapped on the way.
     */
    @Test
    public void updateCheckOffersTheServedVersionAndTheNoticeShowsTheNewest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.0.0";
        JSONObject offer = new JSONObject(new String(Files.readAllBytes(ContentServer.defaultRoot()
                .resolve("download/yyz/YyzplusVer.json")), StandardCharsets.UTF_8)).getJSONObject("android");
        SettingScreen settings = openSettings(LegacyMainScreenJobTest.startOldMainScreen());
        ListView rows = settings.findViewById(R.id.setting_list);

        tap(rows, 3);
        idle(300);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        tap(rows, 6);
        BulletScreen bulletin = next(settings, BulletScreen.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        png(dialog.getWindow().getDecorView(), "legacy-update-offer");
        String shown = SettingsJobTest.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("0.0.0|") && shown.contains(offer.getString("version") + "|" + offer.getString("noticeText")));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // 下次再说
        SettingsJobTest.back(bulletin, settings);

        tap(rows, 7);
        next(settings, WarnActivity.class);
        JSONObject page = new JSONObject(new String(Files.readAllBytes(ContentServer.defaultRoot()
                .resolve("json/wml/json/config/tzgg/9002.json")), StandardCharsets.UTF_8));
        String body = SettingsJobTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(body, body.contains("|\n" + page.getString("title") + "\n" + page.getString("content").replaceAll("<[^>]*>", "") + "|"));
        png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "legacy-notice");
    }

    /** The old main screen's grid: its last cell opens the settings. */
    static SettingScreen openSettings(MainScreen main) throws Exception {
        GridView grid = main.findViewById(R.id.mainmenu_gridall);
        grid.performItemClick(grid.getChildAt(11), 11, 0);
        SettingScreen settings = next(main, SettingScreen.class);
        assertEquals("系统设置|›|", SettingsJobTest.texts(((ListView) settings.findViewById(R.id.setting_list)).getChildAt(1)));
        return settings;
    }

    static void tap(ListView rows, int row) {
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }
}
