/*
 * Drives the app's settings through its own screens: each test reaches the main screen, opens the
 * left menu and a page from it, acts by clicks and Robolectric's shadow dialogs, then checks
 * Globe, the store or the content server's uploads. Tests that must show a setting lasting clear
 * Globe.ViewContainer and launch again through NewInitScreen to NewMainScreen, so the new screen
 * works from what was saved. The @After method writes defaults back into both the store and Globe,
 * because a changed rate, start page or watch list would otherwise carry into later tests. The
 * texts and back helpers flatten a view tree to "|"-joined text and imitate going back.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.NewsListRight;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.android.dazhihui.view.main.SettingThirdScreen;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.FreeStockLayout;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.SharePopup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Area 6, the app's settings, from the left menu's 我的功能设置. */
public class SettingsJobTest extends AppTestBase {

    /** The store outlives a test here; later tests start with the defaults again. */
    @After
    public void restoreDefaults() {
        RmsAdapter rms = RmsAdapter.get();
        rms.put("STOCK_FREE", (String) null);          // no list kept: the next start takes the default one
        rms.put("STOCK_FREE_NAME", (String) null);
        // Both the store and Globe are reset: Globe holds the values the running code reads, so
        // resetting only the store would leave 30 and the changed start page in memory for the
        // next test in this process.
        rms.put("FIRST_VIEW", 318);
        rms.put("TIME_RANK", 15);
        rms.close();
        Globe.firstView = 318;
        Globe.TIME_RANK = 15;
    }

    /** 刷新频率 and 默认首页 are changed on their pages and hold on the next start. */
    @Test
    public void refreshRateAndStartPageHoldAfterARestart() throws Exception {
        NewMainScreen main = startToMainScreen();
        SettingChildScreen settings = openSettings(main);

        settings.findViewById(R.id.refreshSet).performClick();
        SettingThirdScreen refresh = next(settings, SettingThirdScreen.class);
        ListView rates = refresh.findViewById(R.id.setting_third_list);
        // Row 0 shows its name and current value, so the same row read again after the dialog
        // proves the change is applied at once.
        assertEquals("排行刷新|15秒|", texts(rates.getAdapter().getView(0, null, rates)));
        rates.performItemClick(rates.getAdapter().getView(0, null, rates), 0, 0);
        ShadowAlertDialog choice = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // Item 3 of the choice dialog is checked to be 30秒 before it is clicked, so a reordered
        // list fails here rather than picking another rate.
        assertEquals("30秒", choice.getItems()[3].toString());
        choice.clickOnItem(3);
        assertEquals("排行刷新|30秒|", texts(rates.getAdapter().getView(0, null, rates)));
        // The refresh page is ended before 默认首页 is clicked, so settings is the resumed screen that
        // opens the next page.
        back(refresh, settings);

        settings.findViewById(R.id.defaultMain).performClick();
        SettingThirdScreen start = next(settings, SettingThirdScreen.class);
        ListView pages = start.findViewById(R.id.setting_third_list);
        assertEquals("资讯", texts(pages.getAdapter().getView(3, null, pages)).replace("|", ""));
        // Only the picked row shows managerImg; row 1 is read as an unpicked row and must be
        // hidden.
        pages.performItemClick(pages.getAdapter().getView(3, null, pages), 3, 3);
        assertEquals(View.VISIBLE, pages.getAdapter().getView(3, null, pages).findViewById(R.id.managerImg).getVisibility());
        assertEquals(View.INVISIBLE, pages.getAdapter().getView(1, null, pages).findViewById(R.id.managerImg).getVisibility());

        // A new launch with ViewContainer cleared imitates a new start, so the tab and rate below
        // must come from what the settings pages saved.
        Globe.ViewContainer.clear();
        NewMainScreen again = next(next(launch(), NewInitScreen.class), NewMainScreen.class);
        CustomBottomLayout tabs = find(again.getWindow().getDecorView(), CustomBottomLayout.class);
        assertTrue("news page first", await(() -> again.getMainStubFragment().mCurrentFragment instanceof NewsListRight, 5000));
        // Index 3 of the bottom tabs matches row 3 (资讯) picked above, and TIME_RANK 30 matches the
        // 30秒 choice.
        assertEquals(3, tabs.getCurrentIndex());
        assertEquals(30, Globe.TIME_RANK);
        png(again, "start-page-news");
    }

    /** Left menu 客服热线: the notice, and its confirm calls the service number. */
    @Test
    public void hotlineCallsTheServiceNumber() throws Exception {
        NewMainScreen main = startToMainScreen();
        View header = main.getMainStubFragment().getView().findViewById(R.id.main_title);
        header.findViewById(R.id.head_left).performClick();
        // Current item 0 of the slideable frame is the left menu page, which must be open before
        // its rows are clicked.
        assertTrue("left menu open", await(() -> main.mSlideableFrame.getCurrentItem() == 0, 5000));
        main.getLeftPage().getView().findViewById(R.id.hotline).performClick();
        WarnActivity notice = next(main, WarnActivity.class);
        // The notice is shown as an AlertDialog inside WarnActivity; its positive button must
        // start an ACTION_CALL to tel: plus the phonenumber string and finish the notice.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()), String.valueOf(shadowOf(dialog).getMessage()).startsWith("将为您联系我们的客服人员"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent call = shadowOf(notice.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + notice.getString(R.string.phonenumber), call.getDataString());
        assertTrue(notice.isFinishing());
    }

    /** 数据清理 → 清空自选股 → 确定: the watch list is empty, now and on the next start. */
    @Test
    public void clearingTheWatchListEmptiesItForGood() throws Exception {
        NewMainScreen main = startToMainScreen();
        // watchRows counts only MyStockInfo items; three is the list the app starts with when the
        // store keeps none.
        assertTrue("watch list", await(() -> watchRows(main) == 3, 10000));
        SettingChildScreen settings = openSettings(main);
        settings.findViewById(R.id.dataClear).performClick();
        SettingThirdScreen clear = next(settings, SettingThirdScreen.class);
        ListView rows = clear.findViewById(R.id.setting_third_list);
        assertEquals("清空自选股|", texts(rows.getAdapter().getView(0, null, rows)));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The wait lets the row click's work run, so the latest dialog read next is this row's
        // confirm and not an older one.
        idle(600);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(clear.getString(R.string.mainmenu_delall_1), String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(0, Globe.vecFreeStock.size());

        Globe.ViewContainer.clear();
        NewMainScreen again = next(next(launch(), NewInitScreen.class), NewMainScreen.class);
        // Zero rows after the restart shows the empty list was saved; had the saved list been
        // removed instead, the default three would come back, as restoreDefaults relies on.
        idle(2000);
        assertEquals(0, watchRows(again));
        assertEquals(0, Globe.vecFreeStock.size());
    }

    /** 上传日志: the app's error log goes to the log server with the phone's data; with no log nothing is sent. */
    @Test
    public void uploadLogSendsTheErrorLog() throws Exception {
        NewMainScreen main = startToMainScreen();
        SettingChildScreen settings = openSettings(main);
        TextView upload = settings.findViewById(R.id.upload_log);
        assertEquals("上传日志", upload.getText().toString());
        File log = new File(Environment.getExternalStorageDirectory(), "log_error_dzh.txt");
        // Uploads are counted first, so only those made by this test are checked, whatever earlier
        // tests sent.
        int before = content.uploads().size();

        // With the log file absent a click must add no upload; the count after a second of idling
        // stays at before.
        log.delete();
        upload.performClick();
        idle(1000);
        assertEquals(before, content.uploads().size());

        Files.write(log.toPath(), "E/net: quote socket reset at 10:02:17\n".getBytes(StandardCharsets.UTF_8));
        upload.performClick();
        assertTrue("uploaded", await(() -> content.uploads().size() == before + 1, 5000));
        String sent = content.uploads().get(before);
        // The multipart body must carry the file name, the written line and an appVer field; the
        // file is removed afterwards so no later test finds it.
        assertTrue(sent, sent.contains("filename=\"log_error_dzh.txt\"") && sent.contains("quote socket reset at 10:02:17")
                && sent.contains("name=\"appVer\""));
        log.delete();
    }

    /** The left menu's share sheet names its four ways. */
    @Test
    public void shareSheetNamesItsWays() throws Exception {
        NewMainScreen main = startToMainScreen();
        View header = main.getMainStubFragment().getView().findViewById(R.id.main_title);
        header.findViewById(R.id.head_left).performClick();
        assertTrue("left menu open", await(() -> main.mSlideableFrame.getCurrentItem() == 0, 5000));
        main.getLeftPage().getView().findViewById(R.id.application_sharing).performClick();
        // SharePopup keeps its window in a private field named popupWindow, read by reflection to
        // check it shows and closes.
        PopupWindow sheet = ReflectionHelpers.getField(SharePopup.getInstance(main), "popupWindow");
        assertTrue(sheet.isShowing());
        // The four ways and 取消 appear in layout order, each followed by "|".
        assertEquals("新浪微博|QQ|微信好友|微信朋友圈|取消|", texts(sheet.getContentView()));
        sheet.getContentView().findViewById(R.id.share_popup_cancel).performClick();
        assertTrue(!sheet.isShowing());
    }

    /** Left menu → 我的功能设置. */
    private static SettingChildScreen openSettings(NewMainScreen main) throws Exception {
        View header = main.getMainStubFragment().getView().findViewById(R.id.main_title);
        header.findViewById(R.id.head_left).performClick();
        assertTrue("left menu open", await(() -> main.mSlideableFrame.getCurrentItem() == 0, 5000));
        main.getLeftPage().getView().findViewById(R.id.item_setting).performClick();
        return next(main, SettingChildScreen.class);
    }

    /** Rows of the main screen's watch list. */
    private static int watchRows(NewMainScreen main) {
        FreeStockLayout layout = find(main.getWindow().getDecorView(), FreeStockLayout.class);
        // A missing layout, list or adapter gives 0 instead of failing, so callers can await until
        // rows appear.
        ListView list = layout == null ? null : find(layout, ListView.class);
        int rows = 0;
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Items that are not MyStockInfo, such as headers, are left out of the count.
            rows += list.getAdapter().getItem(i) instanceof MyStockInfo ? 1 : 0;
        }
        return rows;
    }

    // ---------------------------------------------------------------- helpers

    /** Every text shown under the view, each followed by "|". */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View view, StringBuilder b) {
        // Only a TextView whose own visibility is VISIBLE and whose text is non-empty is taken;
        // the parent's visibility is not checked. A rate row with 排行刷新 and 15秒 gives "排行刷新|15秒|".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            b.append(((TextView) view).getText()).append('|');
        }
        // Children are visited depth-first in child order, so the joined text follows the layout
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    /** Ends the finished screen and resumes the one below, as going back does. */
    static void back(Activity finished, Activity below) throws Exception {
        // The activity controllers are read from each shadow's private controller field; the
        // finished screen is paused, stopped and destroyed, then the one below is paused and
        // resumed so its onResume runs again, and the idle lets posted work finish.
        ActivityController<?> done = ReflectionHelpers.getField(shadowOf(finished), "controller");
        done.pause().stop().destroy();
        ActivityController<?> shown = ReflectionHelpers.getField(shadowOf(below), "controller");
        shown.pause().resume();
        idle(300);
    }
}
