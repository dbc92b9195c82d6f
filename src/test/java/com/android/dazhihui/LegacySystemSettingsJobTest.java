package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.SettingScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The other version's settings (its old main screen's grid) → 系统设置.
 * One start in a class of its own (see LegacyMainScreenJobTest).
 */
public class LegacySystemSettingsJobTest extends AppTestBase {

    /**
     * The rows name what they open; 系统设置 → F10显示方式 → 文本显示 is kept and preselected next
     * time.
     */
    @Test
    public void legacySettingsRowsOpenWhatTheyName() throws Exception {
        SettingScreen legacy = LegacySettingsJobTest.openSettings(LegacyMainScreenJobTest.startOldMainScreen());
        ListView rows = legacy.findViewById(R.id.setting_list);
        assertEquals(9, rows.getAdapter().getCount());
        LegacySettingsJobTest.tap(rows, 1);
        assertEquals("F10显示方式|", SettingsJobTest.texts(rows.getAdapter().getView(2, null, rows)));
        for (int pick : new int[] {2, 1}) {
            int saved = Globe.isTableF10;
            LegacySettingsJobTest.tap(rows, 2);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(((RadioButton) dialog.findViewById(saved + 1)).isChecked());
            ((RadioButton) dialog.findViewById(pick)).setChecked(true);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
            assertEquals(pick - 1, Globe.isTableF10);
            assertEquals(pick - 1, RmsAdapter.get().getInt("TABLE_F10"));
        }
    }
}
