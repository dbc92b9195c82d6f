/*
 * Checks that orders the trade server refuses show its message through the app's own dialogs and
 * leave orders and frozen cash unchanged. It also checks that a wrong communication password stops
 * the login at the key exchange, before any account list is requested. Before each test, the trade
 * session and connection are torn down and the mobile is stored with the right communication
 * password; the key test then overwrites it with a wrong one. `refusal` sends one order through
 * its warning dialog and returns the reply's text.
 */
package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.login;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.open;
import static com.android.dazhihui.TradeJobTest.quote;
import static com.android.dazhihui.TradeJobTest.text;
import static com.android.dazhihui.TradeJobTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The refusals the trade jobs rest on, through the app's own path against the trade stand-in: a
 * reply the app reads as not OK shows the stand-in's message and changes nothing, and a wrong
 * communication password is caught by the key exchange before any account is asked for.
 */
public class TradeRefusalTest extends AppTestBase {

    @Before
    public void registeredMobileNoTradeSession() throws Exception {
        // Logging out, cleaning up the trade connection and idling leave no session from an
        // earlier test.
        TradeHelper.logout();
        BaseThread.getInstance().getNetWork().tradeCleanUp();
        idle(300);
        storeMobile(TradeJobTest.COMM_PASSWORD);
    }

    private static void storeMobile(String password) {
        // The entry is a JSON array of mobile and password under "MOBILE_ACCOUNT", and `commit`
        // writes it before the app reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"" + TradeJobTest.MOBILE + "\",\"" + password + "\"]").commit();
    }

    @Test
    public void ordersBeyondCashOrPriceLimitAreWarnedThenRefusedWithTheStandInsMessage() throws Exception {
        Entrust screen = open(login(), "买入", Entrust.class);
        TradeBook.Account a = account();
        // The order count and frozen cash are captured so the end of the test can prove neither
        // refusal changed them.
        int orders = trade.book().orders(a).size();
        BigDecimal frozen = a.frozen;

        quote(screen, "600036");
        long most = Long.parseLong(text(screen, R.id.can_num_value_text));
        // The maximum buyable quantity shown must equal the book's `maxBuy` at the shown price, so
        // 100 more exceeds it.
        assertEquals(trade.book().maxBuy(a, new BigDecimal(text(screen, R.id.stock_price_et))), most);
        assertEquals("可用资金不足", refusal(screen, String.valueOf(most + 100), "买入的数量大于最大可买"));

        // Quoting again restores the price field before it is set 0.01 above the limit-up price.
        quote(screen, "600036");
        String limitUp = text(screen, R.id.price_rise_text);
        assertEquals(TradeBook.limit(trade.book().market().get("SH600036"), true).toPlainString(), limitUp);
        ((EditText) screen.findViewById(R.id.stock_price_et)).setText(new BigDecimal(limitUp).add(new BigDecimal("0.01")).toPlainString());
        assertEquals("委托价格超出涨跌停限制", refusal(screen, "100", "买入的价格高于涨停价"));

        assertEquals(orders, trade.book().orders(a).size());
        assertEquals(frozen, a.frozen);
    }

    /** Confirms an order whose confirm dialog must carry `warning`; returns the reply's message. */
    private static String refusal(Entrust screen, String quantity, String warning) throws Exception {
        ((EditText) screen.findViewById(R.id.stock_operate_et)).setText(quantity);
        screen.findViewById(R.id.operate_btn).performClick();
        AlertDialog confirm = alert();
        assertTrue(message(confirm), message(confirm).contains(warning));
        agree(confirm);
        // The reply is the next alert that is not the confirm dialog.
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        AlertDialog reply = alert();
        String text = message(reply);
        reply.cancel();
        idle(100);
        return text;
    }

    @Test
    public void wrongCommunicationPasswordIsCaughtByTheKeyExchange() throws Exception {
        // The wrong password is stored before the app starts, so the first key exchange uses it.
        storeMobile("000000");
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(main, AccountList.class);
        assertTrue(await(() -> alert() != null, 5000));
        assertEquals("　　通信密码错误。", title(alert()));
        // `needSwitchIp` being true is taken to mean that no session key was adopted.
        assertTrue("no session key adopted", TradePack.needSwitchIp());
        idle(500);
        assertNull("no account list asked for", find(accounts.getWindow().getDecorView(), ExpandableListView.class));
    }
}
