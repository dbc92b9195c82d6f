package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.money;
import static com.android.dazhihui.TradeJobTest.order;
import static com.android.dazhihui.TradeJobTest.quote;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.text;
import static com.android.dazhihui.TradeJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import android.support.v4.view.ViewPager;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.MarEntrust;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.MarginMenuLists;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.MarginDesk;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

/**
 * Margin jobs, each reached as the user reaches it: main screen → trade tab → the credit account
 * of the account list → trade password → margin menu → the menu item. Every figure asserted is
 * the trade stand-in's own (its book and margin desk), read when the assert runs.
 */
public class MarginJobTest extends AppTestBase {
    static final String CREDIT = "20001234", PASSWORD = "112233";

    @Before
    public void registeredMobileNoTradeSession() throws Exception {
        new TradeJobTest().registeredMobileNoTradeSession();
    }

    static TradeBook.Account account() {
        return trade.book().find("0", CREDIT);
    }

    static MarginDesk.Credit credit() {
        return trade.margin().credit(account());
    }

    @Test
    public void creditLoginOpensTheMarginMenuWithItsBalances() throws Exception {
        MarginMenuGeneral menu = login();
        TradeBook.Account a = account();
        View rmb = rmbPage(menu);
        assertEquals(money(a.balance.add(trade.book().stockValue(a))), text(rmb, R.id.tv_total_assets));
        assertEquals(money(a.available()), text(rmb, R.id.tv_available));
        assertEquals(money(trade.book().stockValue(a)), text(rmb, R.id.tv_stock_value));
        assertEquals(CREDIT, TradeLogin.LoginedAccount);
    }

    @Test
    public void marginBuyRaisesTheFinancingDebtAndShortSaleTheShortDebt() throws Exception {
        MarginMenuGeneral menu = login();
        MarEntrust buy = entrust(menu, "信用交易", "1.融资买入");
        quote(buy, "600000");
        String price = text(buy, R.id.stock_price_et);
        assertEquals(String.valueOf(trade.margin().freeLine(credit()).divide(new BigDecimal(price), 0, java.math.RoundingMode.DOWN)
                .longValue() / 100 * 100), text(buy, R.id.can_num_value_text));
        BigDecimal debt = trade.margin().financing(credit()), cash = account().balance;
        String reply = order(buy, "300");
        assertEquals("　　委托请求提交成功。合同号为：" + TradeJobTest.lastOrder(account()).no, reply);
        assertEquals(debt.add(trade.book().last("SH600000").multiply(new BigDecimal(300))).setScale(2), trade.margin().financing(credit()));
        assertEquals(cash, account().balance);

        MarEntrust sell = entrust(menu, "信用交易", "4.融券卖出");
        quote(sell, "000001");
        long owed = trade.margin().shortShares(credit(), "SZ000001");
        order(sell, "400");
        assertTrue(await(() -> trade.margin().shortShares(credit(), "SZ000001") == owed + 400, 5000));

        MarEntrust refused = entrust(menu, "信用交易", "1.融资买入");
        ((EditText) refused.findViewById(R.id.stock_code_et)).setText("600519");
        assertTrue(await(() -> "贵州茅台".equals(text(refused, R.id.stock_name_text)), 5000));
        order(refused, "100");
        assertTrue(await(() -> "该证券不是融资标的".equals(message(alert())), 5000));
    }

    // ---- driving the app ----

    /** Main screen → trade tab → the credit account of the list → trade password → margin menu with its balances. */
    static MarginMenuGeneral login() throws Exception {
        TradeJobTest.main = startToMainScreen();
        TradeJobTest.main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(TradeJobTest.main, AccountList.class);
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && texts(accounts.getWindow().getDecorView()).contains("[融资融券]"), 8000));
        tap(find(accounts.getWindow().getDecorView(), ExpandableListView.class), TradeHelper.maskAccount(CREDIT));
        TradeLogin login = next(accounts, TradeLogin.class);
        ((EditText) login.findViewById(R.id.tl_et3)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        MarginMenuGeneral menu = next(login, MarginMenuGeneral.class);
        assertTrue(await(() -> text(rmbPage(menu), R.id.tv_total_assets).matches("[0-9.]+"), 5000));
        return menu;
    }

    /** The page of the balance pager that shows the RMB figures. */
    static View rmbPage(MarginMenuGeneral menu) {
        ViewPager pager = menu.findViewById(R.id.vpCapital);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains("[人民币总资产]")) return pager.getChildAt(i);
        }
        return pager;
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "";
    }

    static String text(Activity screen, int id) {
        return TradeJobTest.text(screen, id);
    }

    /** Margin menu → a grid item's list → one of its entries. */
    static <T extends Activity> T open(MarginMenuGeneral menu, String item, String entry, Class<T> screen) throws Exception {
        tap(find(menu.findViewById(R.id.gvOperation), AdapterView.class), item);
        MarginMenuLists lists = next(menu, MarginMenuLists.class);
        tap(find(lists.getWindow().getDecorView(), ListView.class), entry);
        return next(lists, screen);
    }

    static MarEntrust entrust(MarginMenuGeneral menu, String item, String entry) throws Exception {
        return open(menu, item, entry, MarEntrust.class);
    }
}
