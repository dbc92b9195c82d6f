/*
 * Drives the app's alert and message screens end to end under Robolectric and checks each step
 * against the test quote server's alert book, its public notices and its market quotes. Every test
 * runs after emptyAlertBook, so it starts with no alerts, fixed ids in the store and a fresh
 * NotificationMessage messenger. Tests reach the main screen through start() or a direct launch,
 * move forward with next(), and return with back(), which drives the ActivityController lifecycle
 * by hand. Screen text is read through texts(), which joins visible TextView text with "|", so
 * assertions test the joined string with contains() or equals().
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.receiver.GeTuiPushReceiver;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.StartMinuteActivity;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.MessageWarnScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.message.MessageCenterDetailActivity;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Area 4, alerts and messages, from the launcher through the left menu, against the stand-in quote
 * server's alert book (3001 records 300/301/302/307/308 and the 304 push), its notices (101/102
 * and the 310 push) and the content stand-in's notice pages; a vendor push given to its receiver.
 */
public class AlertJobTest extends AppTestBase {

    /**
     * Runs before each test, so the row counts the tests assert, such as 0, 1 or 2, count only the
     * alerts that test adds itself.
     */
    @Before
    public void emptyAlertBook() {
        // The book is cleared on the server side; the app's list shows it empty only after the
        // screen asks the server again.
        quote.warnings().clear();
        // The ids a first start leaves in the store (BootstrapManager reads them back at a start),
        // which every 3001 request carries.
        RmsAdapter rms = RmsAdapter.get();
        rms.put("SYSTEM_ID", "8888000000000001");
        rms.put("DEVICE_ID", "860000000000001");
        // Each write to the store in these tests is followed by close() before the app reads the
        // store.
        rms.close();
        // NotificationMessage keeps the first application it saw; each test has its own.
        ReflectionHelpers.setStaticField(NotificationMessage.class, "sMessenger", null);
    }

    /** Left menu 预警设置 → 添加 → a watch-list stock → price and 信息地雷 → 保存: the list shows it. */
    @Test
    public void setAPriceAlertOnAWatchListStock() throws Exception {
        NewMainScreen main = start();
        click(leftMenu(main), R.id.warning_is_set);
        MessageWarnScreen warnings = next(main, MessageWarnScreen.class);
        // The list fills only after the server replies, so the count is polled with await rather
        // than read once.
        assertTrue("no alerts", await(() -> list(warnings, R.id.message_warn_listview).getCount() == 0, 10000));

        assertEquals("添加", ((TextView) warnings.findViewById(R.id.add_warn_set)).getText().toString());
        warnings.findViewById(R.id.add_warn_set).performClick();
        SearchStockScreen search = next(warnings, SearchStockScreen.class);
        ListView stocks = list(search, R.id.searchstock_listview);
        assertTrue("watch list rows", await(() -> stocks.getAdapter() != null && stocks.getCount() > 0, 10000));
        // getView with a null convertView builds a fresh row from the adapter, so its text can be
        // read even before the ListView has laid out any children.
        View row = stocks.getAdapter().getView(0, null, stocks);
        assertTrue(texts(row), texts(row).contains("上证指数"));
        // Position 0 and id 0 stand for a tap on the first row, which the line above showed to be
        // 上证指数.
        stocks.performItemClick(row, 0, 0);

        AddWarningScreen add = next(search, AddWarningScreen.class);
        // This is the same Quote object the server answers from, so price(sh) is exactly the text
        // the editor should show.
        MarketDay.Quote sh = quote.market().get("SH000001");
        TextView price = add.findViewById(R.id.add_warn_text02);
        assertTrue("quote shown", await(() -> price.getText().toString().equals(price(sh)), 10000));
        assertEquals("上证指数(000001)", ((TextView) add.findViewById(R.id.add_warn_text01)).getText().toString());

        save(add);                                             // nothing entered: refused
        assertEquals(add.getString(R.string.no_warn_set), ShadowToast.getTextOfLatestToast());
        // After the refused save the server still holds no codes, so the refusal happens in the
        // app before any request is sent.
        assertEquals(Collections.emptyList(), quote.warnings().codes());

        ((EditText) add.findViewById(R.id.add_warn_edit01)).setText("3500");
        // This check box appears in the listed row as 信息地雷提醒, which is asserted below.
        add.findViewById(R.id.add_warn_cb1).performClick();
        save(add);
        // Only a successful save finishes the editor; a save the server refuses leaves it open, as
        // editingAnAlertGoneFromTheServerShowsItsMessage shows.
        assertTrue("saved", await(add::isFinishing, 10000));
        assertEquals(add.getString(R.string.addwarnsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("SH000001"), quote.warnings().codes());

        // The list is resumed after the editor is destroyed, and it shows the new alert only once
        // it has reloaded.
        back(add, warnings);
        ListView rows = list(warnings, R.id.message_warn_listview);
        assertTrue("alert listed", await(() -> rows.getCount() == 1, 10000));
        String shown = texts(rows.getAdapter().getView(0, null, rows));
        // The first box is the upper price and is shown with two decimals: "3500" is listed as
        // 最新价高于3500.00.
        assertTrue(shown, shown.contains("上证指数(000001)") && shown.contains("最新价高于3500.00") && shown.contains("信息地雷提醒"));
        png(warnings, "alert-set");
    }

    /** 添加预警 shows a falling quote in green; after the quote turns up, the header's refresh shows it out of green. */
    @Test
    public void refreshedRisingQuoteLeavesTheFallingColour() throws Exception {
        MarketDay.Quote sh = quote.market().get("SH000001");
        // The quote is shared by the other tests of this class, so its last price is saved here
        // and restored in finally.
        int last = sh.last;
        try {
            // Setting last 1000 units below prevClose, in the quote's integer units, makes a
            // falling quote.
            sh.last = sh.prevClose - 1000;
            MessageWarnScreen warnings = alerts(start());
            warnings.findViewById(R.id.add_warn_set).performClick();
            SearchStockScreen search = next(warnings, SearchStockScreen.class);
            ListView stocks = list(search, R.id.searchstock_listview);
            assertTrue("watch list rows", await(() -> stocks.getAdapter() != null && stocks.getCount() > 0, 10000));
            stocks.performItemClick(stocks.getAdapter().getView(0, null, stocks), 0, 0);
            AddWarningScreen add = next(search, AddWarningScreen.class);
            TextView price = add.findViewById(R.id.add_warn_text02);
            assertTrue("falling quote", await(() -> price.getText().toString().equals(price(sh)), 10000));
            // 0xFF00FF00 is opaque green as an ARGB int.
            assertEquals(0xFF00FF00, price.getCurrentTextColor());

            // This changes only the server's data; the editor picks it up through the header's
            // head_more refresh.
            sh.last = sh.prevClose + 1000;
            add.findViewById(R.id.addWarnTitle).findViewById(R.id.head_more).performClick();
            assertTrue("rising quote", await(() -> price.getText().toString().equals(price(sh)), 10000));
            // The test checks only that the colour is no longer green, not which colour replaces
            // it.
            assertNotEquals(0xFF00FF00, price.getCurrentTextColor());
        } finally {
            sh.last = last;
        }
    }

    /** 预警设置 lists the alerts set; a row opens the editor with its values; 编辑 shows each row's 删除. */
    @Test
    public void viewEditAndDeleteAlertSettings() throws Exception {
        MessageWarnScreen warnings = alerts(start());
        // The first box sets an upper price and the second a lower one, so SZ000858 is listed as
        // 最新价低于140.00.
        alert(warnings, "SH600519", R.id.add_warn_edit01, "1800");
        alert(warnings, "SZ000858", R.id.add_warn_edit02, "140");
        ListView rows = list(warnings, R.id.message_warn_listview);
        // Row 0 is expected to hold the first alert added and row 1 the second.
        assertTrue("alerts listed", await(() -> rows.getCount() == 2, 10000));
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("贵州茅台(600519)"));
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("最新价低于140.00"));

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AddWarningScreen edit = next(warnings, AddWarningScreen.class);
        EditText over = edit.findViewById(R.id.add_warn_edit01);
        // The editor loads the stored value back with two decimals, so the "1800" saved earlier
        // reads "1800.00".
        assertEquals("1800.00", over.getText().toString());
        over.setText("1750");
        save(edit);
        assertTrue("edited", await(edit::isFinishing, 10000));
        assertEquals(edit.getString(R.string.editwarnsuccess), ShadowToast.getTextOfLatestToast());
        back(edit, warnings);
        // The same ListView is read again through its adapter until row 0 shows the edited price.
        assertTrue("edit listed", await(() -> texts(rows.getAdapter().getView(0, null, rows)).contains("最新价高于1750.00"), 10000));

        warnings.findViewById(R.id.title_register).performClick();          // 编辑
        // Laid-out children are used here because isShown() on the child proves the delete button
        // is visible in edit mode; both children must exist before index 1 is read.
        assertTrue("delete buttons", await(() -> rows.getChildCount() == 2
                && rows.getChildAt(1).findViewById(R.id.message_warnlist_btn).isShown(), 5000));
        TextView delete = rows.getChildAt(1).findViewById(R.id.message_warnlist_btn);
        assertEquals("删除", delete.getText().toString());
        png(warnings, "alert-delete");
        delete.performClick();
        // Delete opens a confirmation dialog, and the positive button confirms it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("deleted", await(() -> rows.getCount() == 1, 10000));
        // Deleting row 1 removes SZ000858 from the server, leaving only SH600519.
        assertEquals(Arrays.asList("SH600519"), quote.warnings().codes());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("贵州茅台(600519)"));
    }

    /** Saving an alert the server no longer has shows the server's message; the editor stays. */
    @Test
    public void editingAnAlertGoneFromTheServerShowsItsMessage() throws Exception {
        MessageWarnScreen warnings = alerts(start());
        alert(warnings, "SZ000001", R.id.add_warn_edit01, "12");
        ListView rows = list(warnings, R.id.message_warn_listview);
        assertTrue("alert listed", await(() -> rows.getCount() == 1, 10000));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AddWarningScreen edit = next(warnings, AddWarningScreen.class);
        quote.warnings().clear();                                          // deleted elsewhere
        ((EditText) edit.findViewById(R.id.add_warn_edit01)).setText("12.5");
        save(edit);
        // The text comes from the server's reply to the edit request, and it is awaited because
        // the reply arrives asynchronously.
        assertTrue("message", await(() -> "预警不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A failed save leaves the editor open, so the user can still change the values.
        assertTrue(!edit.isFinishing());
    }

    /**
     * An alert the day's quote meets is pushed while the app talks to the warning server (here
     * when it is set): a notification that opens the stock.
     */
    @Test
    public void triggeredAlertIsNotifiedAndOpensTheStockPage() throws Exception {
        NewMainScreen main = start();
        alert(alerts(main), "SH600519", R.id.add_warn_edit01, "1690");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is clicked after the alert is set; the notification comes from the server's own
        // push.
        assertTrue("alert notified", await(() -> shadowOf(manager).getNotification(NotificationMessage.ID_NOTIFICATION) != null, 15000));
        Notification notification = shadowOf(manager).getNotification(NotificationMessage.ID_NOTIFICATION);
        String content = String.valueOf(shadowOf(notification).getContentText());
        // The expected line is built from the live quote: for a last price of 1700.00 it reads
        // 最新价1700.00，已高于预警价1690.00.
        String text = "最新价" + price(quote.market().get("SH600519")) + "，已高于预警价1690.00";
        assertTrue(content, content.contains("贵州茅台") && content.contains("SH600519") && content.contains(text));

        // getSavedIntent returns the Intent held inside the PendingIntent, so the tap can be
        // replayed by building StartMinuteActivity with it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartMinuteActivity.class.getName(), tapped.getComponent().getClassName());
        StartMinuteActivity router = Robolectric.buildActivity(StartMinuteActivity.class, tapped).setup().get();
        // StartMinuteActivity passes on to MinuteScreen, whose intent carries the alerted code.
        MinuteScreen stock = next(router, MinuteScreen.class);
        assertEquals("SH600519", stock.getIntent().getStringExtra("code"));
    }

    /** Left menu 消息: the public messages of the content stand-in; 历史预警: the alerts pushed. */
    @Test
    public void messageCentreListsPublicMessagesAndTriggeredAlerts() throws Exception {
        NewMainScreen main = start();
        MessageWarnScreen warnings = alerts(main);
        alert(warnings, "SZ300750", R.id.add_warn_edit01, "240");
        // Goes back to the main screen first, because the left menu is opened from there.
        back(warnings, main);
        click(leftMenu(main), R.id.item_message);
        MessageCenterScreen centre = next(main, MessageCenterScreen.class);
        // find() looks for the ListView inside the commonMessage container.
        ListView notices = find(centre.findViewById(R.id.commonMessage), ListView.class);
        assertTrue("public messages", await(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2, 10000));
        String first = texts(notices.getAdapter().getView(0, null, notices));
        assertTrue(first, first.contains("关于端午节休市安排的公告") && first.contains("示例证券"));
        // texts() puts "|" after each tab's text, so the two tab names end with a trailing "|".
        assertEquals("公共消息|历史预警|", texts(centre.findViewById(R.id.messageCenterMenu)));

        notices.performItemClick(notices.getAdapter().getView(1, null, notices), 1, 0);   // the older notice
        NewsDetailInfo notice = next(centre, NewsDetailInfo.class);
        WebView page = notice.findViewById(R.id.myWeb);
        // The notice page is loaded with loadDataWithBaseURL, so the shadow's last call holds the
        // page's HTML.
        assertTrue("notice text", await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("客户端新版本已发布"), 10000));
        assertEquals("关于客户端版本升级的通知", ((TextView) notice.findViewById(R.id.news_title)).getText().toString());
        back(notice, centre);

        // clickItem counts clickable TextViews in tree order, so index 1 is the second tab.
        clickItem(centre.findViewById(R.id.messageCenterMenu), 1);           // 历史预警
        ListView history = list(centre, R.id.messageCenterList);
        assertTrue("history listed", await(() -> history.getAdapter() != null && history.getCount() == 1, 10000));
        String shown = texts(history.getAdapter().getView(0, null, history));
        String text = "最新价" + price(quote.market().get("SZ300750")) + "，已高于预警价240.00";
        assertTrue(shown, shown.contains("宁德时代(SZ300750)") && shown.contains(text));
        png(centre, "alert-history");
    }

    /**
     * A later start that reaches the servers through the network settings alone sends the init
     * record, whose reply starts the alert service; a notice the stand-in publishes afterwards comes
     * with the next public-message heartbeat (every 45 s) as a notification, which opens the notice.
     */
    @Test
    public void aNoticePublishedAfterStartIsNotifiedAndOpens() throws Exception {
        // Unlike start(), this path launches the app with the saved connection settings and goes
        // through the init screen.
        pointAtStandIns();
        RmsAdapter rms = RmsAdapter.get();
        rms.put("CONN_FLAG", 0);
        rms.put("key_lottery", 1);
        rms.put("FIRST_WARN", 1);
        rms.close();
        NewMainScreen main = (NewMainScreen) next(next(launch(), NewInitScreen.class), NewMainScreen.class);
        // A one-element array lets the lambda keep its result. Each await pass drains every
        // started service, so a WarningService start found on an earlier pass stays counted.
        boolean[] service = {false};
        assertTrue("alert service started", await(() -> {
            Intent started;
            while ((started = shadowOf(main.getApplication()).getNextStartedService()) != null) {
                service[0] |= started.getComponent().getClassName().equals(WarningService.class.getName());
            }
            return service[0];
        }, 10000));
        // The notice is posted only after a heartbeat has already run, so it reaches the app on a
        // later heartbeat.
        assertTrue("heartbeat", await(() -> Globe.sMessPublicId >= 9002, 20000));
        quote.notices().post("关于系统升级暂停服务的公告", "http://203.0.113.10/json/wml/json/config/tzgg/9003.json");

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("notice notified", await(() -> shadowOf(manager).getNotification(NotificationMessage.ID_NOTIFICATION_PUBLIC) != null, 20000));
        Notification notification = shadowOf(manager).getNotification(NotificationMessage.ID_NOTIFICATION_PUBLIC);
        assertEquals("关于系统升级暂停服务的公告", String.valueOf(shadowOf(notification).getContentText()));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        StartMinuteActivity router = Robolectric.buildActivity(StartMinuteActivity.class, tapped).setup().get();
        Activity opened = router;
        // Robolectric records the activities a screen starts but does not create them, so each
        // started screen is built here in turn until the notice screen opens.
        while (!(opened instanceof PublicMessWarnActivity)) {
            Intent next = shadowOf(opened.getApplication()).getNextStartedActivity();
            // Each screen gets at most 100 idle steps of 100 ms to start the next one; if none is
            // started, the assertNotNull below names the screen that stopped.
            for (int wait = 0; wait < 100 && next == null; wait++) {
                idle(100);
                next = shadowOf(opened.getApplication()).getNextStartedActivity();
            }
            assertNotNull("screen after " + opened.getClass().getSimpleName(), next);
            // The next activity's class is loaded from the component name the intent carries.
            opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The notice is shown in a dialog opened by PublicMessWarnActivity, so the dialog's decor
        // view is searched for its title.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("关于系统升级暂停服务的公告"));
    }

    /**
     * A message pushed through the vendor push receiver (given its broadcast as the push SDK would)
     * is kept and notified; the tap opens that message's detail screen with the message.
     */
    @Test
    public void aPushedMessageIsNotifiedAndOpensItsDetail() throws Exception {
        NewMainScreen main = start();
        String message = "{\"msgId\":\"7001\",\"msgType\":\"AM\",\"msgDetailType\":\"1\",\"showType\":\"notify\","
                + "\"title\":\"新股申购提醒\",\"summary\":\"今日有两只新股可申购\",\"body\":\"<p>两只新股今日申购</p>\"}";
        // The message JSON goes in as a string under "data", next to an isEncrypt flag set to
        // false.
        String payload = new JSONObject().put("data", message).put("isEncrypt", false).toString();
        // The receiver is called directly with the broadcast's extras, and the payload is given as
        // UTF-8 bytes.
        new GeTuiPushReceiver().onReceive(main.getApplication(), new Intent().putExtra("action", 10001)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the message's msgId of 7001, and it is present
        // without any wait.
        Notification notification = shadowOf(manager).getNotification(7001);
        assertNotNull("pushed message notified", notification);
        assertEquals("今日有两只新股可申购", String.valueOf(shadowOf(notification).getContentText()));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageCenterDetailActivity.class.getName(), tapped.getComponent().getClassName());
        // The "msg" extra carries the pushed message as JSON, so its title can be read back.
        assertEquals("新股申购提醒", new JSONObject(tapped.getStringExtra("msg")).getString("title"));
    }

    /** A pushed message whose payload has no encryption flag is kept and notified as well. */
    @Test
    public void aPushedMessageWithoutTheEncryptFlagIsNotified() throws Exception {
        NewMainScreen main = start();
        String message = "{\"msgId\":\"7002\",\"msgType\":\"AM\",\"msgDetailType\":\"1\",\"showType\":\"notify\","
                + "\"title\":\"新股中签提醒\",\"summary\":\"您有一只新股中签\",\"body\":\"<p>新股中签</p>\"}";
        // Here the payload holds only "data"; there is no isEncrypt key at all.
        String payload = new JSONObject().put("data", message).toString();
        new GeTuiPushReceiver().onReceive(main.getApplication(), new Intent().putExtra("action", 10001)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // It is likewise found under its own msgId of 7002.
        Notification notification = shadowOf(manager).getNotification(7002);
        assertNotNull("pushed message notified", notification);
        assertEquals("您有一只新股中签", String.valueOf(shadowOf(notification).getContentText()));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Starts to the main screen and waits until the app has talked to this class's quote server
     * (a warning request sent on a connection to an earlier class's server is lost).
     */
    private static NewMainScreen start() throws Exception {
        // The count is taken before the start, so only frames this class's server answers
        // afterwards make it rise.
        int before = quote.framesAnswered();
        NewMainScreen main = startToMainScreen();
        assertTrue("connected", await(() -> quote.framesAnswered() > before, 10000));
        return main;
    }

    /** Left menu 预警设置. */
    private static MessageWarnScreen alerts(NewMainScreen main) throws Exception {
        // The same menu path as in setAPriceAlertOnAWatchListStock, used by the tests that need
        // only the alert list.
        click(leftMenu(main), R.id.warning_is_set);
        return next(main, MessageWarnScreen.class);
    }

    /** 添加 → the stock found by its code → the price in the box given → 保存; back on the list. */
    private static void alert(MessageWarnScreen warnings, String code, int box, String price) throws Exception {
        warnings.findViewById(R.id.add_warn_set).performClick();
        SearchStockScreen search = next(warnings, SearchStockScreen.class);
        ((EditText) search.findViewById(R.id.edit)).setText(code.substring(2));
        ListView stocks = list(search, R.id.searchstock_listview);
        // Rows are matched by the stock's name from the market data, because the search results
        // are built after the server replies.
        String name = quote.market().get(code).name;
        // A one-element array lets the lambda record the matching row; the loop stops at the first
        // match, and the null-adapter guard covers polls made before any results arrive.
        int[] row = {-1};
        assertTrue(code, await(() -> {
            for (int i = 0; stocks.getAdapter() != null && i < stocks.getCount() && row[0] < 0; i++) {
                if (texts(stocks.getAdapter().getView(i, null, stocks)).contains(name)) row[0] = i;
            }
            return row[0] >= 0;
        }, 10000));
        // The row's own position is passed, so the click opens the editor for the matched stock.
        stocks.performItemClick(stocks.getAdapter().getView(row[0], null, stocks), row[0], 0);
        AddWarningScreen add = next(search, AddWarningScreen.class);
        ((EditText) add.findViewById(box)).setText(price);
        save(add);
        assertTrue("saved " + code, await(add::isFinishing, 10000));
        back(add, warnings);
    }

    /** Opens the slide-in menu by the header's left button; its root view. */
    private static View leftMenu(NewMainScreen main) throws Exception {
        // The header is found inside the main stub fragment's view, and its head_left button opens
        // the menu.
        View header = main.getMainStubFragment().getView().findViewById(R.id.main_title);
        header.findViewById(R.id.head_left).performClick();
        // The slideable frame shows the left menu when its current item is 0.
        assertTrue("left menu open", await(() -> main.mSlideableFrame.getCurrentItem() == 0, 5000));
        png(main, "left-menu");
        return main.getLeftPage().getView();
    }

    /**
     * Fails with the missing id in the message, instead of a NullPointerException on the click.
     */
    private static void click(View root, int id) {
        View item = root.findViewById(id);
        assertNotNull("no view " + id, item);
        item.performClick();
    }

    /** The header's save button (tag 3). */
    private static void save(AddWarningScreen screen) throws Exception {
        // Every save path waits 300 ms of idle time afterwards, and callers then await the result.
        screen.findViewById(R.id.addWarnTitle).findViewById(R.id.head_right).performClick();
        idle(300);
    }

    /**
     * Casts the found view; a missing id gives null and fails later, where the list is used.
     */
    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** Ends the finished screen and resumes the one below, as going back does. */
    private static void back(Activity finished, Activity below) throws Exception {
        // Each activity's controller is read from its shadow by reflection, so the lifecycle can
        // be driven by hand.
        ActivityController<?> done = ReflectionHelpers.getField(shadowOf(finished), "controller");
        // The finished screen is paused, stopped and destroyed.
        done.pause().stop().destroy();
        ActivityController<?> shown = ReflectionHelpers.getField(shadowOf(below), "controller");
        // The screen below goes through pause and resume, as when the user comes back to it.
        shown.pause().resume();
        idle(300);
    }

    /** Clicks the index-th clickable text of a menu. */
    private static void clickItem(View menu, int index) {
        // Gathers the menu's clickable TextViews in tree order, so index counts from the first one
        // found.
        List<View> items = new ArrayList<>();
        clickable(menu, items);
        assertTrue("menu items: " + items.size(), items.size() > index);
        items.get(index).performClick();
    }

    /**
     * Walks the tree depth-first in pre-order; a clickable TextView is added before its own
     * children are visited.
     */
    private static void clickable(View view, List<View> out) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickable(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Every text shown under the view, joined by "|". */
    private static String texts(View view) {
        // For example, two visible TextViews "A" and "B" give "A|B|".
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    /**
     * Only the view's own visibility is checked, so the text of a visible view inside a hidden
     * parent is still collected.
     */
    private static void collect(View view, StringBuilder b) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    /**
     * Treats last as an unscaled value with decimals places: last 345678 with decimals 2 gives
     * "3456.78", and toPlainString never uses exponent notation.
     */
    private static String price(MarketDay.Quote q) {
        return BigDecimal.valueOf(q.last, q.decimals).toPlainString();
    }
}
