package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ListView;

import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.LeadScreen;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.FreeStockLayout;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start job, from the launcher, against the stand-in servers: a first start goes launcher →
 * init screen → risk notice → (agree) → guide → main screen, whose default page is the watch list
 * with the stand-in's prices; a second start goes straight to the main screen. Also the start
 * command (README): it prints each screen it passes and writes a PNG of each under
 * target/screens/.
 */
public class StartJobTest extends AppTestBase {
    @Test
    public void firstStartPassesNoticeAndGuideThenSecondStartOpensTheWatchListDirectly() throws Exception {
        pointAtStandIns();

        Activity screen = next(launch(), NewInitScreen.class);
        screen = next(screen, BulletScreen.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        png(notice.getWindow().getDecorView(), "risk-notice");
        // The notice's positive button must read the app's own "agree" string; clicking it is what
        // leads on to the guide.
        assertEquals(getString(R.string.agree), ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LeadScreen guide = next(screen, LeadScreen.class);
        // The guide's content view holds a Gallery of pages; jumping to the last one is what
        // brings its enter button into view, and the 500 ms idle lets the gallery lay it out.
        Gallery pages = (Gallery) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        pages.setSelection(pages.getCount() - 1);
        idle(500);
        // The gallery may hold several page views at once, so the enter button is searched for by
        // visibility rather than taken from the first child.
        View enter = findShown(pages, R.id.btn_gallery);
        enter.performClick();
        NewMainScreen main = next(guide, NewMainScreen.class);
        List<String> rows = watchList(main);
        assertEquals(3, rows.size());

        // Emptied before the second launch, which must then pass from the init screen straight to
        // the main screen.
        Globe.ViewContainer.clear();
        screen = next(launch(), NewInitScreen.class);
        main = next(screen, NewMainScreen.class);
        assertEquals(rows.size(), watchList(main).size());
    }

    /** A notice posted while the app was out: the next start shows it over the main screen (公告). */
    @Test
    public void aStartShowsTheNoticePostedSinceAsTheBulletin() throws Exception {
        quote.notices().post("关于系统升级暂停服务的公告", "http://203.0.113.10/json/wml/json/config/tzgg/9003.json");
        pointAtStandIns();
        RmsAdapter rms = RmsAdapter.get();
        rms.put("CONN_FLAG", 0);        // no server kept: the start asks the init (1000)
        rms.put("key_lottery", 1);
        rms.put("FIRST_WARN", 1);
        rms.close();
        NewMainScreen main = next(next(launch(), NewInitScreen.class), NewMainScreen.class);
        // The bulletin arrives after the main screen opens, so the check polls for up to 5 s for
        // any showing dialog.
        assertTrue("bulletin", await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog bulletin = ShadowDialog.getLatestDialog();
        png(bulletin.getWindow().getDecorView(), "bulletin");
        assertEquals(main.getString(R.string.gonggao), String.valueOf(shadowOf((AlertDialog) bulletin).getTitle()));
        assertEquals("关于系统升级暂停服务的公告", String.valueOf(shadowOf((AlertDialog) bulletin).getMessage()));
    }

    /** The watch-list page of the main screen, once its rows carry the stand-in's prices (not the 00.00 a row shows before its quote). */
    private List<String> watchList(NewMainScreen main) throws Exception {
        List<String> rows = new ArrayList<>();
        // Up to 450 rounds of 100 ms; the loop stops after the first pass that found at least one
        // quoted row, and those rows are returned.
        for (int wait = 0; wait < 450 && rows.isEmpty(); wait++) {
            idle(100);
            FreeStockLayout layout = find(main.getWindow().getDecorView(), FreeStockLayout.class);
            ListView list = layout == null ? null : find(layout, ListView.class);
            Adapter adapter = list == null ? null : list.getAdapter();
            // A null layout, list or adapter just skips this pass; rows without a quote are left
            // out.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object row = adapter.getItem(i);
                if (row instanceof MyStockInfo && quoted((MyStockInfo) row)) {
                    MyStockInfo stock = (MyStockInfo) row;
                    rows.add(stock.getCode() + " " + stock.getName() + " " + stock.getZxj() + " " + stock.getZf());
                }
            }
        }
        CustomBottomLayout tabs = find(main.getWindow().getDecorView(), CustomBottomLayout.class);
        System.out.println("main screen: tab " + tabs.getCurrentIndex() + " (watch list), rows:");
        for (String row : rows) {
            System.out.println("  " + row);
        }
        // Index 1 is the watch-list tab; the main screen must open on it by default.
        assertEquals(1, tabs.getCurrentIndex());
        for (String row : rows) {
            String code = row.substring(0, row.indexOf(' '));
            String price = row.split(" ")[2];
            MarketDay.Quote sent = quote.market().get(code);
            assertEquals(row, String.format("%." + sent.decimals + "f", sent.last / Math.pow(10, sent.decimals)), price);
        }
        png(main, "watch-list");
        return rows;
    }

    private static boolean quoted(MyStockInfo stock) {
        // Rejects a null price, text that is not digits and dots such as a dash, and a zero
        // placeholder like "00.00", which parses to 0.
        return stock.getZxj() != null && stock.getZxj().matches("[0-9.]+") && Double.parseDouble(stock.getZxj()) > 0;
    }

    private static View findShown(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View button = group.getChildAt(i).findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        // Fails the test, naming the id, when no page shows the view.
        throw new AssertionError("no visible view " + id);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
