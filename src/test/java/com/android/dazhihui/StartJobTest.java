package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
import com.obravan.dazhihui.analytics.dzh;
import com.obravan.standin.content.ContentServer;
import com.obravan.standin.market.MarketDay;
import com.obravan.standin.market.QuoteServer;
import com.obravan.standin.trade.TradeServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start job, from the launcher, against the stand-in servers: a first start goes launcher →
 * init screen → risk notice → (agree) → guide → main screen, whose default page is the watch list
 * with the stand-in's prices; a second start goes straight to the main screen. The app reaches the
 * stand-ins through settings only: its own server setting in the store (as ScrectScreen writes it)
 * and the JVM's HTTP and SOCKS proxy settings. Also the start command (README): it prints each
 * screen it passes and writes a PNG of each under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {
    private static QuoteServer quote;
    private static TradeServer trade;
    private static ContentServer content;
    private static int shot;

    @BeforeClass
    public static void startStandIns() throws Exception {
        trade = TradeServer.withDefaultData();
        trade.start(0);
        quote = QuoteServer.withDefaultData().setTradeAddress(trade.getAddress());
        int quotePort = quote.start(0);
        content = new ContentServer(ContentServer.defaultRoot());
        int contentPort = content.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(contentPort));
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(quotePort));
    }

    @AfterClass
    public static void stopStandIns() {
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "socksProxyHost", "socksProxyPort"}) {
            System.clearProperty(key);
        }
        quote.stop();
        trade.stop();
        content.stop();
    }

    @Test
    public void firstStartPassesNoticeAndGuideThenSecondStartOpensTheWatchListDirectly() throws Exception {
        RmsAdapter rms = RmsAdapter.get();
        rms.put("SERIP", quote.getAddress());
        rms.put("SERTRADEIP", trade.getAddress());
        rms.put("CONN_FLAG", 1);
        rms.put("TRADE_TAG", 1);
        rms.close();

        Activity screen = next(launch(), NewInitScreen.class);
        screen = next(screen, BulletScreen.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        png(notice.getWindow().getDecorView(), "risk-notice");
        assertEquals(getString(R.string.agree), ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LeadScreen guide = (LeadScreen) next(screen, LeadScreen.class);
        Gallery pages = (Gallery) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        pages.setSelection(pages.getCount() - 1);
        idle(500);
        View enter = findShown(pages, R.id.btn_gallery);
        enter.performClick();
        NewMainScreen main = (NewMainScreen) next(guide, NewMainScreen.class);
        List<String> rows = watchList(main);
        assertEquals(3, rows.size());

        Globe.ViewContainer.clear();
        screen = next(launch(), NewInitScreen.class);
        main = (NewMainScreen) next(screen, NewMainScreen.class);
        assertEquals(rows.size(), watchList(main).size());
    }

    /** The watch-list page of the main screen, once its rows carry the stand-in's prices. */
    private List<String> watchList(NewMainScreen main) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int wait = 0; wait < 150 && rows.isEmpty(); wait++) {
            idle(100);
            FreeStockLayout layout = find(main.getWindow().getDecorView(), FreeStockLayout.class);
            ListView list = layout == null ? null : find(layout, ListView.class);
            Adapter adapter = list == null ? null : list.getAdapter();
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
        return stock.getZxj() != null && stock.getZxj().matches("[0-9.]+");
    }

    private static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(dzh.class, intent).setup().get();
        System.out.println("screen: " + launcher.getClass().getSimpleName());
        return launcher;
    }

    /** Runs the app until `from` starts the next screen, which must be `expected`, and opens it. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = null;
        for (int wait = 0; wait < 100 && intent == null; wait++) {
            idle(100);
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertTrue(from.getClass().getSimpleName() + " started no screen", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
        idle(200);
        System.out.println("screen: " + expected.getSimpleName());
        png(screen, expected.getSimpleName());
        return screen;
    }

    /** Lets the main looper run for `ms` while the network threads work. */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static View findShown(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View button = group.getChildAt(i).findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no visible view " + id);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static void png(Activity screen, String name) throws Exception {
        png(screen.getWindow().getDecorView(), name);
    }

    private static void png(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
