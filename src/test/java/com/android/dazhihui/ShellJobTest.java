/*
 * Drives the app's shell under Robolectric from a started main screen: the bottom tabs and left
 * menu, the daily update check and its offer, the home function grid (adding from the catalogue,
 * deleting, dragging, opening cells), demosec links and the branch finder. Each test waits on the
 * UI with idle and await, then reads what a user would see: visible texts through shown, grid
 * labels through cells, and the stored selection under USER_SELF_DATE through saved. The expected
 * grid and update offer are read from the files the content server serves, so the assertions
 * follow that data. Preferences live on between tests in the process, so tests that reset them do
 * it first (notCheckedToday) or in a finally block (the grid list).
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.webkit.WebView;

import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.HandleSchemeActivity;
import com.android.dazhihui.view.HomePageNewsFragment;
import com.android.dazhihui.view.MoreFunction;
import com.android.dazhihui.view.NewsListRight;
import com.android.dazhihui.view.main.MainStubFragment;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.mainstub.FreeStockFragment;
import com.android.dazhihui.view.mainstub.MarketHomeFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;
import com.obravan.standin.content.ContentServer;
import com.pribevik.businesslist.DeptList;
import com.pribevik.tonywang.dragreordergridview.lib.DragReorderGridView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Area 1, the shell around the start, from the launcher against the stand-ins: the tab bar and the
 * left menu, the update check, the home function grid (customising it, and opening its functions:
 * a market page and a web page in the in-app browser).
 */
public class ShellJobTest extends AppTestBase {
    /** The content stand-in's home page file: the grid's functions (columnMap), the last a web page. */
    private static JSONArray served() throws Exception {
        // Reads the file as UTF-8 and takes data.columnMap from the array's first object; a
        // missing key throws JSONException and fails the test. Cell 2 of this list is the web-page
        // function whose linkurl the browser tests expect.
        return new JSONArray(new String(Files.readAllBytes(ContentServer.defaultRoot()
                .resolve("json/wml/json/config/homepage_android.json")), StandardCharsets.UTF_8))
                .getJSONObject(0).getJSONObject("data").getJSONArray("columnMap");
    }

    /**
     * Each tab is tapped in turn and checked three ways: the page type, that the page is visible,
     * and which bottom index is selected.
     */
    @Test
    public void tabsSwitchPagesAndTheLeftMenuOpensTheSettings() throws Exception {
        NewMainScreen main = startToMainScreen();
        MainStubFragment stub = main.getMainStubFragment();
        CustomBottomLayout tabs = find(main.getWindow().getDecorView(), CustomBottomLayout.class);
        // Before any tap, the main screen is expected to show the FreeStockFragment page.
        assertTrue(stub.mCurrentFragment instanceof FreeStockFragment);
        // These three arrays run in parallel: tapping buttons[i] must show a pages[i] fragment and
        // select bottom index selected[i], e.g. bottom_menu_button3 gives MarketHomeFragment at
        // index 2. The order ends on button1, so the home page is current afterwards.
        int[] buttons = {R.id.bottom_menu_button3, R.id.bottom_menu_button4, R.id.bottom_menu_button1};
        Class<?>[] pages = {MarketHomeFragment.class, NewsListRight.class, HomePageNewsFragment.class};
        int[] selected = {2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Gives the fragment switch time to commit before mCurrentFragment is read.
            idle(500);
            assertTrue(pages[i].isInstance(stub.mCurrentFragment));
            assertTrue(stub.mCurrentFragment.isVisible());
            assertEquals(selected[i], tabs.getCurrentIndex());
        }

        // With no phone registered, button5 opens a prompt dialog instead of a page; its first
        // visible text must be that prompt.
        main.findViewById(R.id.bottom_menu_button5).performClick();
        idle(300);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("还未注册手机号", shown(tip.getWindow().getDecorView()).get(0));
        tip.dismiss();

        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.LEFT_ID).performClick();
        idle(500);
        // Slideable frame item 0 is the left menu page, so the header's left button must move the
        // frame there.
        assertEquals(0, main.mSlideableFrame.getCurrentItem());
        png(main, "left-menu");
        View settings = main.findViewById(R.id.item_setting);
        assertTrue(settings.isShown());
        settings.performClick();
        SettingChildScreen screen = next(main, SettingChildScreen.class);
        // The settings item must pass screenType 4; because the default is 0, a missing extra
        // fails here rather than passing.
        assertEquals(4, screen.getIntent().getIntExtra("screenType", 0));
    }

    @Test
    public void updateCheckFetchesTheServersVersionAndSettingsReportTheAppUpToDate() throws Exception {
        // Resets the stored check day so that this start runs the update check.
        notCheckedToday();
        NewMainScreen main = startToMainScreen();
        // Both sides are trimmed, so a trailing newline in the served file does not cause a
        // mismatch.
        String served = new String(Files.readAllBytes(ContentServer.defaultRoot().resolve("download/yyz/YyzplusVer.json")),
                StandardCharsets.UTF_8).trim();
        // String.valueOf turns an unset preference into "null", so polling does not throw before
        // the fetch arrives. The result of await is not asserted here; the assertEquals below
        // fails the test if the wait timed out.
        await(() -> served.equals(String.valueOf(SharedPreferencesUtil.getInstance(main).getString("UPDATE_INFO")).trim()), 5000);
        assertEquals(served, String.valueOf(SharedPreferencesUtil.getInstance(main).getString("UPDATE_INFO")).trim());

        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.LEFT_ID).performClick();
        idle(500);
        main.findViewById(R.id.item_setting).performClick();
        SettingChildScreen settings = next(main, SettingChildScreen.class);
        // The version check goes through BulletScreen, which shows the result as a dialog. Its
        // first two visible texts are the title and a message built from the installed
        // versionName.
        settings.findViewById(R.id.check_version).performClick();
        next(settings, BulletScreen.class);
        Dialog bulletin = ShadowDialog.getLatestDialog();
        png(bulletin.getWindow().getDecorView(), "update-check");
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals(Arrays.asList(main.getString(R.string.updateSoft), "您当前版本为: " + version + ", 已经是最新版本！"),
                shown(bulletin.getWindow().getDecorView()).subList(0, 2));
    }

    @Test
    public void anOlderAppIsOfferedTheServersVersionAndSentToItsDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed versionName to "0.0.0" through the package manager shadow, so the
        // served version is newer and the app should offer it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.0.0";
        notCheckedToday();
        // The "android" object of the version file supplies version, noticeText and loadAddress,
        // and the dialog and the download link are checked against these.
        JSONObject offer = new JSONObject(new String(Files.readAllBytes(ContentServer.defaultRoot()
                .resolve("download/yyz/YyzplusVer.json")), StandardCharsets.UTF_8)).getJSONObject("android");
        NewMainScreen main = startToMainScreen();
        // Waits until the newest dialog is both an AlertDialog and showing; an earlier dialog, or
        // one not yet shown, does not count.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        png(dialog.getWindow().getDecorView(), "update-offer");
        List<String> texts = shown(dialog.getWindow().getDecorView());
        // containsAll ignores order and any extra texts; the text list is the failure message, so
        // a failure shows what the dialog actually held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(main.getString(R.string.xtsjts),
                main.getString(R.string.newversion) + offer.getString("version"), offer.getString("noticeText"))));
        // The positive button must start an ACTION_VIEW activity on exactly the served
        // loadAddress.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(offer.getString("loadAddress"), download.getDataString());
    }

    @Test
    public void homeGridTakesAFunctionFromTheCatalogueAndDropsItAgain() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button1).performClick();
        // The default grid has the three served functions, with 更多 always in the last cell.
        DragReorderGridView grid = homeGrid(main, Arrays.asList("沪深行情", "港股行情", "财经网页", "更多"));

        // Cell 3 is 更多, which replaces the home page with the MoreFunction catalogue.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        idle(500);
        assertTrue(main.getMainStubFragment().mCurrentFragment instanceof MoreFunction);
        List<AdapterView<?>> sections = new ArrayList<>();
        // Collects the catalogue's adapter views in depth-first order, so sections.get(1) is the
        // second section (the trading functions).
        collect(main.getMainStubFragment().mCurrentFragment.getView(), sections);
        List<List<String>> catalogue = new ArrayList<>();
        // The catalogue list is cleared and rebuilt on each poll, because the sections fill in
        // asynchronously and appending would build up stale rows.
        assertTrue(await(() -> {
            catalogue.clear();
            for (AdapterView<?> section : sections) {
                catalogue.add(cells(section));
            }
            return catalogue.equals(Arrays.asList(Arrays.asList("沪深行情", "自选资讯"), Arrays.asList("普通买入", "融资融券", "港股通", "微融资")));
        }, 5000));
        png(main, "function-catalogue");
        AdapterView<?> trade = sections.get(1);
        // Clicks the view the adapter binds for position 0, reusing the on-screen child. 普通买入 must
        // then be appended to the saved list, which never holds 更多.
        trade.getAdapter().getView(0, trade.getChildAt(0), trade).performClick();
        assertEquals(Arrays.asList("沪深行情", "港股行情", "财经网页", "普通买入"), saved(main));

        main.onBackPressed();
        idle(500);
        // Back from the catalogue must return to the home page, whose grid now shows the added
        // function before 更多.
        assertTrue(main.getMainStubFragment().mCurrentFragment instanceof HomePageNewsFragment);
        grid = homeGrid(main, Arrays.asList("沪深行情", "港股行情", "财经网页", "普通买入", "更多"));
        // Calls the long-click listener directly on cell 3 (普通买入), which should show that cell's
        // delete badge.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, 3);
        idle(300);
        View drop = grid.getChildAt(3).findViewById(R.id.item_delete);
        assertEquals(View.VISIBLE, drop.getVisibility());
        drop.performClick();
        idle(300);
        // After the delete, both the grid and the saved list are back to the three served
        // functions.
        assertEquals(Arrays.asList("沪深行情", "港股行情", "财经网页", "更多"), cells(grid));
        assertEquals(Arrays.asList("沪深行情", "港股行情", "财经网页"), saved(main));
    }

    /**
     * 财经网页 dragged before 沪深行情 (a drop on 更多 moves nothing), with 普通买入 taken from the
     * catalogue: after a restart the grid keeps both, and the first cell opens the web page.
     */
    @Test
    public void draggedCellOpensItsOwnFunctionAfterARestart() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button1).performClick();
        DragReorderGridView grid = homeGrid(main, Arrays.asList("沪深行情", "港股行情", "财经网页", "更多"));
        // The finally block clears the saved grid even if an assertion fails, so the edited grid
        // does not carry into later tests in the process.
        try {
            grid.performItemClick(grid.getChildAt(3), 3, 0);
            idle(500);
            List<AdapterView<?>> sections = new ArrayList<>();
            collect(main.getMainStubFragment().mCurrentFragment.getView(), sections);
            // Waits until both catalogue sections exist and the trade section's first cell is 普通买入
            // before clicking it.
            assertTrue(await(() -> sections.size() == 2 && cells(sections.get(1)).get(0).equals("普通买入"), 5000));
            sections.get(1).getAdapter().getView(0, sections.get(1).getChildAt(0), sections.get(1)).performClick();
            main.onBackPressed();
            idle(500);
            grid = homeGrid(main, Arrays.asList("沪深行情", "港股行情", "财经网页", "普通买入", "更多"));
            // Dropping cell 1 onto 更多 (cell 4) must leave the order unchanged.
            drag(grid, 1, 4);
            assertEquals(Arrays.asList("沪深行情", "港股行情", "财经网页", "普通买入", "更多"), cells(grid));
            // Dragging cell 2 onto cell 0 moves 财经网页 to the front and shifts the others right:
            // 沪深行情, 港股行情, 财经网页 becomes 财经网页, 沪深行情, 港股行情.
            drag(grid, 2, 0);
            assertEquals(Arrays.asList("财经网页", "沪深行情", "港股行情", "普通买入", "更多"), cells(grid));

            // Restart: the container is emptied, then launch() goes through NewInitScreen to a new
            // NewMainScreen. That new screen's grid must show the dragged order that was saved.
            Globe.ViewContainer.clear();
            NewMainScreen again = next(next(launch(), NewInitScreen.class), NewMainScreen.class);
            again.findViewById(R.id.bottom_menu_button1).performClick();
            grid = homeGrid(again, Arrays.asList("财经网页", "沪深行情", "港股行情", "普通买入", "更多"));
            // The moved cell must still open its own link: cell 0 now loads the linkurl of served
            // cell 2.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            BrowserScreen browser = next(again, BrowserScreen.class);
            assertEquals(served().getJSONObject(2).getString("linkurl"),
                    shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        } finally {
            // Stores an empty list so the edited grid is not what later tests in this process
            // start from.
            SharedPreferencesUtil.getInstance(main).saveArrayList("USER_SELF_DATE", new ArrayList<ItemInfo>());
        }
    }

    /** Long-presses cell `from` and drags it onto cell `to`. */
    private static void drag(DragReorderGridView grid, int from, int to) throws Exception {
        // Targets the centre of each cell, e.g. a cell at left 0 and width 100 is pressed at x 50.
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0));
        // Starts the drag by calling the long-click listener directly instead of waiting for a
        // long press, with the DOWN already delivered at the same point.
        grid.getOnItemLongClickListener().onItemLongClick(grid, a, from, from);
        float x = b.getLeft() + b.getWidth() / 2f, y = b.getTop() + b.getHeight() / 2f;
        // MOVE at t+600 and UP at t+700 over the target's centre drop the dragged cell there; the
        // idle afterwards lets the reorder settle.
        grid.onTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /**
     * The grid as the content stand-in serves it: each cell opens what it names (沪深行情 and
     * 港股行情 their market tabs, 财经网页 the web view on the page the served cell links);
     * 融资融券, taken from the served catalogue, is tapped with no phone registered yet and asks for
     * one first.
     */
    @Test
    public void servedGridCellsOpenWhatTheyName() throws Exception {
        // The expected labels are the served funname values in order, plus 更多 as the last cell.
        JSONArray served = served();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) {
            names.add(served.getJSONObject(i).getString("funname"));
        }
        names.add("更多");
        NewMainScreen main = startToMainScreen();
        try {
            // Cells 0 and 1 must open market sub-tabs 0 and 1, with bottom index 2 selected.
            // button1 is tapped on each pass to return to the home grid.
            for (int cell = 0; cell < 2; cell++) {
                main.findViewById(R.id.bottom_menu_button1).performClick();
                DragReorderGridView grid = homeGrid(main, names);
                png(main, "served-grid");
                grid.performItemClick(grid.getChildAt(cell), cell, 0);
                idle(500);
                assertEquals(cell, marketTab(main));
                assertEquals(2, find(main.getWindow().getDecorView(), CustomBottomLayout.class).getCurrentIndex());
                png(main, "grid-market-" + cell);
            }

            main.findViewById(R.id.bottom_menu_button1).performClick();
            DragReorderGridView grid = homeGrid(main, names);
            // The last cell, at names.size() - 1, is 更多.
            grid.performItemClick(grid.getChildAt(names.size() - 1), names.size() - 1, 0);
            idle(500);
            List<AdapterView<?>> sections = new ArrayList<>();
            collect(main.getMainStubFragment().mCurrentFragment.getView(), sections);
            assertTrue(await(() -> sections.size() == 2 && cells(sections.get(1)).contains("融资融券"), 5000));
            // getGlobalVisibleRect returns true only if part of the section is on screen, so the
            // tap below targets a cell the user could see.
            assertTrue("trade section in sight", sections.get(1).getGlobalVisibleRect(new Rect()));
            png(main, "served-catalogue");
            // The cell is found by its label, so the tap still lands on 融资融券 if the served
            // catalogue changes order.
            int at = cells(sections.get(1)).indexOf("融资融券");
            sections.get(1).getAdapter().getView(at, sections.get(1).getChildAt(at), sections.get(1)).performClick();
            main.onBackPressed();
            idle(500);
            // The added function appears just before 更多, so the expected list gets it at index
            // size - 1 and its cell becomes names.size() - 2.
            names.add(names.size() - 1, "融资融券");
            grid = homeGrid(main, names);
            grid.performItemClick(grid.getChildAt(names.size() - 2), names.size() - 2, 0);
            idle(300);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            png(tip.getWindow().getDecorView(), "grid-margin-asks-phone");
            assertEquals("还未注册手机号", shown(tip.getWindow().getDecorView()).get(0));
            tip.dismiss();

            // Cell 2 is still the web page; it must open BrowserScreen on the served linkurl.
            grid.performItemClick(grid.getChildAt(2), 2, 0);
            BrowserScreen browser = next(main, BrowserScreen.class);
            String url = served.getJSONObject(2).getString("linkurl");
            assertEquals(url, shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        } finally {
            SharedPreferencesUtil.getInstance(main).saveArrayList("USER_SELF_DATE", new ArrayList<ItemInfo>());
        }
    }

    /**
     * demosec://jumpfunc?funid=…: with the app running, the market tab opens on the link's sub-tab (a
     * link without a function moves nothing); asked for before the start, once the main screen runs.
     */
    @Test
    public void linkOpensTheMarketTabAndSubTabItNames() throws Exception {
        NewMainScreen main = startToMainScreen();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("demosec://jumpfunc?funid=10002"));
        // The manifest must route this scheme and host to HandleSchemeActivity, otherwise building
        // it directly would test a path the system never takes.
        assertEquals(HandleSchemeActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(HandleSchemeActivity.class, link).setup();
        // With the app running, the link with funid 10002 is expected to select market sub-tab 1.
        assertTrue("HK market", await(() -> marketTab(main) == 1, 5000));
        // A link with id instead of funid names no function, so the sub-tab must stay at 1.
        Robolectric.buildActivity(HandleSchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("demosec://jumpfunc?id=10003"))).setup();
        idle(500);
        assertEquals(1, marketTab(main));

        // Cold start: the container is emptied before the link arrives. The link activity must
        // pass through NewInitScreen to a new main screen, which then shows market sub-tab 2 with
        // bottom index 2 selected.
        Globe.ViewContainer.clear();
        HandleSchemeActivity cold = Robolectric.buildActivity(HandleSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("demosec://jumpfunc?funid=10003"))).setup().get();
        NewMainScreen again = next(next(cold, NewInitScreen.class), NewMainScreen.class);
        assertTrue("global market", await(() -> marketTab(again) == 2, 5000));
        assertEquals(2, find(again.getWindow().getDecorView(), CustomBottomLayout.class).getCurrentIndex());
    }

    /** The market page's sub-tab, -1 when the market page is not shown. */
    private static int marketTab(NewMainScreen main) {
        MainStubFragment stub = main.getMainStubFragment();
        // Returns -1 both when another page is current and when the market fragment has no view
        // yet, so await can poll it safely during a switch.
        if (!(stub.mCurrentFragment instanceof MarketHomeFragment) || stub.mCurrentFragment.getView() == null) {
            return -1;
        }
        return ((ViewPager) stub.mCurrentFragment.getView().findViewById(R.id.market_pager)).getCurrentItem();
    }

    /**
     * Left menu 营业部: with no location fix (the device stand-in's answer) the branch page the
     * assets hold is shown, and a branch's call button dials it through the page's bridge.
     */
    @Test
    public void branchFinderShowsItsPageAndCallsABranch() throws Exception {
        NewMainScreen main = startToMainScreen();
        // The header is looked up inside the stub fragment's view, and its head_left button opens
        // the left menu.
        View header = main.getMainStubFragment().getView().findViewById(R.id.main_title);
        header.findViewById(R.id.head_left).performClick();
        assertTrue("left menu open", await(() -> main.mSlideableFrame.getCurrentItem() == 0, 5000));
        main.getLeftPage().getView().findViewById(R.id.recently_business_department).performClick();
        DeptList depts = next(main, DeptList.class);
        WebView page = find(depts.getWindow().getDecorView(), WebView.class);
        // Waits until the web view has loaded the asset page; only then is the bridge checked.
        assertTrue("page loaded", await(() -> "file:///android_asset/www/index.html".equals(shadowOf(page).getLastLoadedUrl()), 5000));
        String html = new String(depts.getAssets().open("www/index.html").readAllBytes(), StandardCharsets.UTF_8);
        // Checks that the asset page mentions the bridge name and the number dialled below, so the
        // call matches a number the page could pass.
        assertTrue(html.contains("getBusinessList") && html.contains("02100000001"));
        // Fetches the object registered as getBusinessList and calls its phonecall(String) by
        // reflection, as the page script would. setAccessible allows the call even when the bridge
        // class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("getBusinessList");
        Method call = bridge.getClass().getMethod("phonecall", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "02100000001");
        // The bridge must start an ACTION_CALL whose data is the number as a tel: URI.
        Intent dial = shadowOf(depts.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:02100000001", dial.getDataString());
    }

    /**
     * The app checks for an update once a day (the day it last did is in its preferences, which
     * outlive a test in this process): a start that has not checked today, with no answer kept.
     */
    private static void notCheckedToday() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // -1 makes the stored day differ from today, so the next start checks again.
        prefs.saveInt("DAY", -1);
        // Clearing UPDATE_INFO means a later wait can only succeed on a freshly fetched answer.
        prefs.saveString("UPDATE_INFO", null);
    }

    /** The home page's function grid once it shows `names`. */
    private static DragReorderGridView homeGrid(NewMainScreen main, List<String> names) throws Exception {
        // Polls up to 10 s until the grid exists and its labels equal names exactly, in both order
        // and count.
        assertTrue(await(() -> main.findViewById(R.id.homepageItemGrid) != null
                && cells((AdapterView<?>) main.findViewById(R.id.homepageItemGrid)).equals(names), 10000));
        return (DragReorderGridView) main.findViewById(R.id.homepageItemGrid);
    }

    /** The functions the user's grid keeps (USER_SELF_DATE). */
    private static List<String> saved(NewMainScreen main) {
        List<String> out = new ArrayList<>();
        // Reads the ItemInfo list stored under USER_SELF_DATE and keeps each funname in stored
        // order.
        for (ItemInfo item : SharedPreferencesUtil.getInstance(main).getList("USER_SELF_DATE", ItemInfo.class)) {
            out.add(item.getFunname());
        }
        return out;
    }

    /**
     * Builds each position's view fresh (a null convertView) and takes its last visible text as
     * the label, or "" when it has none. A null adapter gives an empty list.
     */
    private static List<String> cells(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            List<String> texts = shown(grid.getAdapter().getView(i, null, grid));
            out.add(texts.isEmpty() ? "" : texts.get(texts.size() - 1));
        }
        return out;
    }

    /** The grids (adapter views) under v, in order. */
    private static void collect(View v, List<AdapterView<?>> out) {
        // Walks the tree in pre-order, so views are listed in layout order and adapter views
        // nested inside other adapter views are listed too.
        if (v instanceof AdapterView) {
            out.add((AdapterView<?>) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The non-empty texts of the visible text views under v, in order. */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree, so hidden dialog parts add no texts;
        // empty texts are skipped.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
