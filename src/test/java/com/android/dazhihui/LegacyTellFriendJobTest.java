package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.view.SettingScreen;
import com.android.dazhihui.view.ToldFriendScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The other version's settings (its old main screen's grid) → 推荐与反馈 → 推荐好友.
 * One start in a class of its own (see LegacyMainScreenJobTest).
 */
public class LegacyTellFriendJobTest extends AppTestBase {

    /**
     * 推荐好友 (推荐与反馈): an 11-digit mobile number is told (the quote stand-in's book keeps it),
     * other text is refused.
     */
    @Test
    public void friendIsToldAboutTheApp() throws Exception {
        SettingScreen legacy = LegacySettingsJobTest.openSettings(LegacyMainScreenJobTest.startOldMainScreen());
        ListView rows = legacy.findViewById(R.id.setting_list);
        LegacySettingsJobTest.tap(rows, 2);
        assertEquals("推荐好友|", SettingsJobTest.texts(rows.getAdapter().getView(0, null, rows)));
        LegacySettingsJobTest.tap(rows, 0);
        ToldFriendScreen tell = next(legacy, ToldFriendScreen.class);
        EditText number = tell.findViewById(R.id.tf_et1);
        number.setText("1390000123x");
        tell.findViewById(R.id.tf_btn1).performClick();
        assertTrue("refused", await(() -> tell.getString(R.string.toldfriendfall).equals(ShadowToast.getTextOfLatestToast()), 5000));
        number.setText("13900001234");
        tell.findViewById(R.id.tf_btn1).performClick();
        assertTrue("told", await(() -> tell.getString(R.string.toldfriendsuccess).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("13900001234", quote.users().told().get(quote.users().told().size() - 1));
        assertEquals("", number.getText().toString());
    }
}
