/*
 * Robolectric test walks the new-share menu from login, checking one subscription against the back
 * end's IPO desk. It reads the Shanghai holder's quota, checks that an over-quota subscription is
 * refused and leaves nothing recorded, then subscribes 3000 shares. It then opens the quota query,
 * the allotment-number query and the winning-lot query in turn, each compared with what the desk
 * recorded. The subscribe helper goes through a notice dialog and a confirm dialog before
 * returning the reply's message.
 */
package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.login;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.open;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.trade.LuckyTable;
import com.android.dazhihui.trade.NewStockBuy;
import com.android.dazhihui.trade.NewStockMenu;
import com.android.dazhihui.trade.PurchaseLimitTable;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.IpoDesk;
import com.obravan.standin.trade.TradeBook;

import java.util.stream.LongStream;

import org.junit.Before;
import org.junit.Test;

/** New shares from the trade menu: quota, subscription, allotment numbers and winning lots, all the stand-in's. */
public class TradeIpoJobTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts from the same stored-mobile state.
     */
    @Before
    public void registeredMobileNoTradeSession() {
        TradeJobTest.storeMobile();
    }

    @Test
    public void subscribingANewShareWithinTheQuotaGetsAllotmentNumbersAndLots() throws Exception {
        NewStockMenu menu = open(login(), "新股申购", NewStockMenu.class);
        tap(find(menu.getWindow().getDecorView(), ListView.class), "1.新股申购");
        NewStockBuy screen = next(menu, NewStockBuy.class);
        TradeBook.Account a = account();
        // The quota is read for the SH_A market, and the screen must show the same figure beside
        // 可申购数量.
        long quota = trade.ipo().quota(a, TradeBook.SH_A);
        ((EditText) screen.findViewById(R.id.stock_code_et)).setText("732901");
        assertTrue(await(() -> "示例新股".equals(text(screen, R.id.stock_name_text))
                && String.valueOf(quota).equals(TradeJobTest.beside(screen, "可申购数量")), 5000));
        assertEquals("12.50", text(screen, R.id.stock_price_et));

        // Subscribing 1000 above the quota is refused, and the message quotes the quota.
        assertTrue(subscribe(screen, String.valueOf(quota + 1000)).startsWith("申购数量超过市值配售额度" + quota));
        // After the refusal no subscription may have been recorded.
        assertTrue(trade.ipo().subscriptions(a).isEmpty());
        ((EditText) screen.findViewById(R.id.stock_code_et)).setText("732901");
        // The code is typed again, so the test waits for the name lookup before subscribing.
        assertTrue(await(() -> "示例新股".equals(text(screen, R.id.stock_name_text)), 5000));
        assertTrue(subscribe(screen, "3000").startsWith("　　委托请求提交成功。"));
        IpoDesk.Subscription s = trade.ipo().subscriptions(a).get(0);
        // 3000 shares yield 3 allotment numbers, one per 1000 shares.
        assertEquals(3, s.numbers);

        // The buy screen is finished before the next menu row is tapped, so `next` picks up the
        // screen that row starts.
        screen.finish();
        tap(find(menu.getWindow().getDecorView(), ListView.class), "2.新股申购限额查询");
        TableLayoutTrade limits = table(next(menu, PurchaseLimitTable.class));
        assertTrue(await(() -> limits.getData().size() == 2, 5000));
        for (String[] row : limits.getData()) {
            // Each row's column 2 must be the quota of the market whose holder appears in column
            // 1.
            assertEquals(String.valueOf(quota(a, row)), row[2]);
        }
        tap(find(menu.getWindow().getDecorView(), ListView.class), "3.新股配号");
        TableLayoutTrade numbers = table(next(menu, LuckyTable.class));
        assertTrue(await(() -> numbers.getData().size() == 1, 5000));
        // The single row gives the name, the first allotment number and the count of 3.
        assertEquals("示例新股 " + s.first + " 3", numbers.getData().get(0)[0] + " " + numbers.getData().get(0)[1] + " " + numbers.getData().get(0)[2]);
        tap(find(menu.getWindow().getDecorView(), ListView.class), "4.新股中签查询");
        TableLayoutTrade lots = table(next(menu, LuckyTable.class));
        // Winning tails 2 and 57 of the stand-in's draw among the numbers first .. first + 2.
        long wins = LongStream.range(s.first, s.first + 3)
                .filter(n -> String.valueOf(n).endsWith("2") || String.valueOf(n).endsWith("57")).count();
        // One lot is expected per number ending in 2 or 57. For example, with first = 100001 the
        // numbers are 100001 to 100003, and only 100002 wins.
        assertTrue(await(() -> lots.getData().size() == wins, 5000));
    }

    private static long quota(TradeBook.Account a, String[] row) {
        // Any holder other than the SH_A holder is treated as the SZ_A market.
        return trade.ipo().quota(a, row[1].equals(a.holders.get(TradeBook.SH_A)) ? TradeBook.SH_A : TradeBook.SZ_A);
    }

    private static TableLayoutTrade table(Activity screen) {
        return find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
    }

    /** Types the quantity, goes through the notice and the confirmation; returns the reply's message. */
    private static String subscribe(NewStockBuy screen, String quantity) throws Exception {
        ((EditText) screen.findViewById(R.id.stock_operate_et)).setText(quantity);
        screen.findViewById(R.id.operate_btn).performClick();
        // The first alert is a notice, which must be agreed before the confirm dialog appears.
        agree(alert());
        AlertDialog confirm = alert();
        assertEquals("是否确认申购", TradeJobTest.title(confirm));
        agree(confirm);
        // The reply is the first alert that differs from the confirm dialog.
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        AlertDialog reply = alert();
        String text = message(reply);
        // The reply is closed so that the caller's next `alert()` sees only new dialogs.
        reply.cancel();
        idle(100);
        return text;
    }
}
