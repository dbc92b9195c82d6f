/*
 * Drives margin trading on the credit account through the real screens and checks what they show
 * against the trade book and margin desk of the inherited `trade` object. Each test starts from
 * the @Before session, calls login() to reach the margin menu, then moves through the menus with
 * open, entrust, query and the order helpers borrowed from TradeJobTest. Book and desk values are
 * captured before an action and compared after it. Asynchronous updates are polled with await and
 * a timeout rather than read straight away. login() must run first, because it also stores the
 * main screen in TradeJobTest.main for the shared helpers.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.CollateralTo;
import com.android.dazhihui.trade.MarCancelTable;
import com.android.dazhihui.trade.MarginTransaction;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TradeOtherBussLists;
import com.android.dazhihui.trade.coupon.MarginCouponDetail;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.android.dazhihui.trade.MarEntrust;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.MarginInquiryRes;
import com.android.dazhihui.trade.MarginMenuLists;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.MarginDesk;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Margin jobs, each reached as the user reaches it: main screen → trade tab → the credit account
 * of the account list → trade password → margin menu → the menu item. Every figure asserted is
 * the trade stand-in's own (its book and margin desk), read when the assert runs.
 */
public class MarginJobTest extends AppTestBase {
    /**
     * CREDIT is the account the book is searched for, tapped in masked form in the account list,
     * and expected in TradeLogin.LoginedAccount; PASSWORD is typed into the trade password field.
     */
    static final String CREDIT = "20001234", PASSWORD = "112233";

    /**
     * Runs TradeJobTest's setup on a fresh instance, because that setup is an instance method, so
     * both test classes start from the same registered-mobile session with no trade login.
     */
    @Before
    public void registeredMobileNoTradeSession() throws Exception {
        new TradeJobTest().registeredMobileNoTradeSession();
    }

    /**
     * Looked up again on every call, so asserts made after an order read the account's current
     * balance and positions.
     */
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
        // Total assets are expected to be cash balance plus the market value of the stock held in
        // the credit account.
        assertEquals(money(a.balance.add(trade.book().stockValue(a))), text(rmb, R.id.tv_total_assets));
        assertEquals(money(a.available()), text(rmb, R.id.tv_available));
        assertEquals(money(trade.book().stockValue(a)), text(rmb, R.id.tv_stock_value));
        assertEquals(CREDIT, TradeLogin.LoginedAccount);
    }

    @Test
    public void marginBuyRaisesTheFinancingDebtAndShortSaleTheShortDebt() throws Exception {
        MarginMenuGeneral menu = login();
        MarEntrust buy = entrust(menu, "信用交易", "1.融资买入");
        ((EditText) buy.findViewById(R.id.stock_code_et)).setText("600519");
        // The stock name arrives asynchronously after the code is typed, so the test polls for up
        // to 5000 ms.
        assertTrue(await(() -> "贵州茅台".equals(text(buy, R.id.stock_name_text)), 5000));
        assertEquals(0, buy.findViewById(R.id.account_spinner1).getHeight()); // the hidden account choice leaves no gap
        // 600519 is a valid stock, but the order is refused because it is not on the financing
        // list.
        assertEquals("该证券不是融资标的", order(buy, "100"));
        quote(buy, "600000");
        String price = text(buy, R.id.stock_price_et);
        // Buyable quantity is the free credit line divided by the price, rounded down to whole
        // shares and then down to a multiple of 100; a line of 12345.00 at 10.00 gives 1234, then
        // 1200.
        assertEquals(String.valueOf(trade.margin().freeLine(credit()).divide(new BigDecimal(price), 0, RoundingMode.DOWN)
                .longValue() / 100 * 100), text(buy, R.id.can_num_value_text));
        BigDecimal debt = trade.margin().financing(credit()), cash = account().balance;
        String reply = order(buy, "300");
        assertEquals("　　委托请求提交成功。合同号为：" + TradeJobTest.lastOrder(account()).no, reply);
        // Financing debt grows by last price × 300; setScale(2) makes BigDecimal.equals, which
        // compares scale, match the desk's two-decimal value. The unchanged cash on the next line
        // shows the buy was paid from borrowed money.
        assertEquals(debt.add(trade.book().last("SH600000").multiply(new BigDecimal(300))).setScale(2), trade.margin().financing(credit()));
        assertEquals(cash, account().balance);

        MarEntrust sell = entrust(menu, "信用交易", "4.融券卖出");
        quote(sell, "000001");
        long owed = trade.margin().shortShares(credit(), "SZ000001");
        order(sell, "400");
        // The short-sale debt is updated after the reply, so it is awaited rather than read right
        // away.
        assertTrue(await(() -> trade.margin().shortShares(credit(), "SZ000001") == owed + 400, 5000));

    }

    @Test
    public void theQuoteShowsTheLimitDownPriceInTheFallingColour() throws Exception {
        MarEntrust buy = entrust(login(), "信用交易", "1.融资买入");
        quote(buy, "600000");
        TextView down = buy.findViewById(R.id.price_drop_text);
        assertTrue(await(() -> !down.getText().toString().isEmpty(), 5000));
        assertEquals(0xFF00FF00, down.getCurrentTextColor()); // green, as a price below the last close
    }

    @Test
    public void sellToRepayPaysTheFinancingDebtAndReturnedSharesTheShortDebt() throws Exception {
        MarginMenuGeneral menu = login();
        MarEntrust repay = entrust(menu, "信用交易", "2.卖券还款");
        quote(repay, "600036");
        // For sell-to-repay, the sellable quantity shown is the available part of the 600036
        // position.
        assertEquals(String.valueOf(account().positions.get("SH600036").available), text(repay, R.id.can_num_value_text));
        BigDecimal debt = trade.margin().financing(credit()), cash = account().balance;
        ((EditText) repay.findViewById(R.id.stock_price_et)).setText(trade.book().last("SH600036").toPlainString());
        order(repay, "200");
        BigDecimal sold = trade.book().last("SH600036").multiply(new BigDecimal(200));
        // compareTo ignores scale, unlike equals; the debt should drop by exactly the proceeds
        // while cash stays the same.
        assertTrue(await(() -> trade.margin().financing(credit()).compareTo(debt.subtract(sold)) == 0, 5000));
        assertEquals(cash, account().balance);

        MarEntrust giveBack = entrust(menu, "信用交易", "6.现券还券");
        // Both values are read before the quote, because the screen's limit depends on them.
        long owed = trade.margin().shortShares(credit(), "SZ000001"), held = TradeJobTest.shares(account(), "SZ000001");
        quote(giveBack, "000001");
        // The returnable amount is the smaller of shares owed and shares held; owing 800 and
        // holding 500 gives 500.
        assertEquals(String.valueOf(Math.min(owed, held)), text(giveBack, R.id.can_num_value_text));
        assertEquals("[应还][" + owed + "]", TradeJobTest.row(giveBack, R.id.also_value_text));
        View owedRow = giveBack.findViewById(R.id.also_value_layout);
        int[] at = new int[2];
        owedRow.getLocationInWindow(at);
        // The owed row's bottom edge must lie within the window height, so the row is not pushed
        // off screen.
        assertTrue("应还 below the window", at[1] + owedRow.getHeight() <= giveBack.getWindow().getDecorView().getHeight());
        png(giveBack, "MarEntrust-give-back-000001");
        order(giveBack, "500");
        // Returning shares from stock lowers both the short debt and the holding by 500.
        assertTrue(await(() -> trade.margin().shortShares(credit(), "SZ000001") == owed - 500, 5000));
        assertEquals(held - 500, TradeJobTest.shares(account(), "SZ000001"));
    }

    @Test
    public void cashRepaymentLowersTheFinancingDebt() throws Exception {
        MarginTransaction screen = open(login(), "信用交易", "3.现金还款", MarginTransaction.class);
        // Both the debt and the available cash load asynchronously, so the test waits until both
        // fields match.
        assertTrue(await(() -> money(trade.margin().financing(credit())).equals(text(screen, R.id.margin_need))
                && money(account().available()).equals(text(screen, R.id.margin_can)), 5000));
        BigDecimal debt = trade.margin().financing(credit()), cash = account().balance;
        // The labels must sit beside their figures, not only appear in the id fields.
        assertEquals(money(debt) + " " + money(account().available()), TradeJobTest.beside(screen, "融资负债") + " " + TradeJobTest.beside(screen, "可用金额"));
        assertTrue(TradeJobTest.label(screen.getWindow().getDecorView(), "还款金额") != null);
        // Asking to repay one yuan more than the debt is refused with a message that names the
        // debt.
        assertEquals("还款金额超过融资负债" + money(debt) + "元", repay(screen, debt.add(BigDecimal.ONE).toPlainString()));
        assertTrue(repay(screen, "5000").startsWith("　　委托请求提交成功。合同号为："));
        // A cash repayment of 5000 lowers the debt and the cash balance by the same 5000.
        assertEquals(debt.subtract(new BigDecimal(5000)), trade.margin().financing(credit()));
        assertEquals(cash.subtract(new BigDecimal(5000)), account().balance);
    }

    @Test
    public void cancelTableCancelsAnOpenMarginBuyAndGivesTheLentCashBack() throws Exception {
        MarginMenuGeneral menu = login();
        BigDecimal cash = account().balance, debt = trade.margin().financing(credit());
        // An open 200-share margin buy at 10.00 is placed first, so the cancel table has a row to
        // cancel.
        TradeBook.Order open = place(menu, "信用交易", "1.融资买入", "600000", "10.00", "200");
        TradeJobTest.touch(menu, "委托撤单");
        MarCancelTable screen = next(menu, MarCancelTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        // Rows are found by contract number, because the table fills asynchronously and its row
        // order is not relied on.
        assertTrue(await(() -> rowOf(table, open.no) >= 0, 5000));
        // Column 2 of a cancel-table row holds the order type.
        assertEquals("融资买入", table.getData().get(rowOf(table, open.no))[2]);
        TradeJobTest.tapRow(table, rowOf(table, open.no));
        agree(alert());
        // The order counts as fully cancelled once its cancelled quantity equals its whole
        // quantity.
        assertTrue(await(() -> open.cancelled == open.quantity, 5000));
        assertTrue(await(() -> rowOf(table, open.no) < 0, 5000));
        // After the cancel, cash and financing debt must match the values from before the order.
        assertEquals(cash, account().balance);
        assertEquals(debt, trade.margin().financing(credit()));
    }

    @Test
    public void collateralMovesInFromTheNormalAccountAndBackOut() throws Exception {
        // The normal account comes from TradeJobTest; the transfer in starts from its 其他业务 menu,
        // not the margin menu.
        TradeBook.Account normal = TradeJobTest.account();
        TradeMenuGeneral trading = TradeJobTest.login();
        TradeJobTest.touch(trading, "其他业务");
        TradeOtherBussLists other = next(trading, TradeOtherBussLists.class);
        TradeJobTest.touch(other, "10.担保品转入");
        CollateralTo in = next(other, CollateralTo.class);
        long held = TradeJobTest.shares(normal, "SH600000"), pledged = TradeJobTest.shares(account(), "SH600000");
        // An empty quantity is refused before any confirmation; the wait first checks that the
        // normal account's available shares are shown.
        assertEquals("请输入转入数量！", collateral(in, "600000", "", String.valueOf(normal.positions.get("SH600000").available)));
        assertTrue(collateral(in, "600000", "1000", null).startsWith("　　委托请求提交成功。合同号为："));
        assertEquals(held - 1000, TradeJobTest.shares(normal, "SH600000"));
        assertEquals(pledged + 1000, TradeJobTest.shares(account(), "SH600000"));

        // Runs the setup again, so the credit login starts from a fresh main screen as at the
        // start of a test.
        registeredMobileNoTradeSession();
        MarginMenuGeneral menu = login();
        TradeJobTest.touch(menu, "担保品转出");
        CollateralTo out = next(menu, CollateralTo.class);
        long free = account().positions.get("SH600000").available;
        // Asking for one share more than the free amount is refused with a message giving that
        // free amount.
        assertEquals("可转股份不足，可转" + free + "股", collateral(out, "600000", String.valueOf(free + 1), String.valueOf(free)));
        assertTrue(collateral(out, "600000", "400", String.valueOf(account().positions.get("SH600000").available))
                .startsWith("　　委托请求提交成功。合同号为："));
        // Net movement is 1000 in and 400 out, so 600 shares stay moved from the normal account to
        // the credit account.
        assertEquals(held - 600, TradeJobTest.shares(normal, "SH600000"));
        assertEquals(pledged + 600, TradeJobTest.shares(account(), "SH600000"));
    }

    @Test
    public void queriesShowTheCreditAccountsDebtsAndOrders() throws Exception {
        TradeBook.Account a = account();
        MarginMenuGeneral menu = login();
        // A normal buy is placed so the day's order list is not empty.
        place(menu, "普通交易", "1.普通买入", "600036", "44.00", "100");
        // The balance sheet is a single row: column 3 is total assets, 11 is financing debt, and 5
        // is cash.
        String[] sheet = query(menu, "6.资产负债查询", 1).get(0);
        assertEquals(money(a.balance.add(trade.book().stockValue(a))), sheet[3]);
        assertEquals(money(trade.margin().financing(credit())), sheet[11]);
        assertEquals(money(a.balance), sheet[5]);
        List<String> financing = new ArrayList<>(), shorts = new ArrayList<>();
        for (MarginDesk.Debt d : credit().debts) {
            // Open debts are split by kind: kind 0 goes to financing with its amount, any other
            // kind goes to shorts with its shares. The first two characters of the code are
            // dropped to match the table's bare stock codes.
            if (d.open()) (d.kind == 0 ? financing : shorts).add(d.code.substring(2) + " " + (d.kind == 0 ? money(d.amount) : d.shares));
        }
        assertEquals(financing, columns(query(menu, "7.融资情况查询", financing.size()), 1, 9));
        assertEquals(shorts, columns(query(menu, "8.融券情况查询", shorts.size()), 1, 8));
        List<String> orders = new ArrayList<>();
        for (TradeBook.Order o : trade.book().orders(a)) orders.add(o.no + " " + o.status());
        // Day orders are matched on contract number (column 13) and status (column 3), in the
        // book's order.
        assertEquals(orders, columns(query(menu, "3.当日委托", orders.size()), 13, 3));
    }

    @Test
    public void couponDetailGetsTheFinancingRateAndOffersActivationOfAnUnusedCoupon() throws Exception {
        MarginMenuGeneral menu = login();
        MarginCouponDetail unused = coupon(menu, "0");
        // An unused coupon ("0") gets an enabled activation button once its data arrives.
        assertTrue(await(() -> unused.findViewById(R.id.btn_use).isEnabled(), 5000));
        MarginCouponDetail used = coupon(menu, "1");
        // A button that stays disabled cannot be awaited, so the test lets the used coupon's
        // screen run for 1000 ms before checking it.
        idle(1000);
        assertFalse(used.findViewById(R.id.btn_use).isEnabled());
    }

    /**
     * The coupon detail, started as a row of MarginCouponAll starts it, with these extras: nothing in the
     * program opens MarginCouponAll, and its list (init, httpCompleted) is a hidden body.
     */
    static MarginCouponDetail coupon(Activity from, String state) {
        // The coupon code is "Q" followed by the state; the other extras are fixed values of a
        // single coupon.
        Intent intent = new Intent(from, MarginCouponDetail.class)
                .putExtra("coupon_code", "Q" + state).putExtra("coupon_title", "融资利率八折券")
                .putExtra("coupon_valid_term", "20261231").putExtra("coupon_discount_term", "30")
                .putExtra("coupon_discount_day", "30").putExtra("coupon_use_state", state).putExtra("coupon_discount", "0.8");
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        return Robolectric.buildActivity(MarginCouponDetail.class, intent).setup().get();
    }

    // ---- driving the app ----

    /** Main screen → trade tab → the credit account of the list → trade password → margin menu with its balances. */
    static MarginMenuGeneral login() throws Exception {
        // The main screen is stored in TradeJobTest.main, where the shared helpers look for it.
        TradeJobTest.main = startToMainScreen();
        TradeJobTest.main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(TradeJobTest.main, AccountList.class);
        // Waits up to 8000 ms until the account list exists and has more than one child, so the
        // accounts are loaded.
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && find(accounts.getWindow().getDecorView(), ExpandableListView.class).getChildCount() > 1, 8000));
        // The list shows account numbers masked, so the row is found by the masked form of CREDIT.
        tap(find(accounts.getWindow().getDecorView(), ExpandableListView.class), TradeHelper.maskAccount(CREDIT));
        TradeLogin login = next(accounts, TradeLogin.class);
        ((EditText) login.findViewById(R.id.tl_et3)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        MarginMenuGeneral menu = next(login, MarginMenuGeneral.class);
        // Balances count as loaded once total assets reads as digits and dots only.
        assertTrue(await(() -> text(rmbPage(menu), R.id.tv_total_assets).matches("[0-9.]+"), 5000));
        // The balance pager must be laid out with a height, and its RMB page must be visible on
        // screen.
        assertTrue(menu.findViewById(R.id.vpCapital).getHeight() > 0 && rmbPage(menu).getGlobalVisibleRect(new Rect()));
        return menu;
    }

    /** The page of the balance pager that shows the RMB figures. */
    static View rmbPage(MarginMenuGeneral menu) {
        ViewPager pager = menu.findViewById(R.id.vpCapital);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is found by its 人民币总资产 label, since the child order of the pager is not
            // relied on.
            if (texts(pager.getChildAt(i)).contains("[人民币总资产]")) return pager.getChildAt(i);
        }
        // If no page carries the label, the pager itself is returned, so lookups search all of its
        // pages.
        return pager;
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        // A missing view, or one that is not a TextView, gives "" so the assert fails on the value
        // rather than with an exception.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    static String text(Activity screen, int id) {
        return TradeJobTest.text(screen, id);
    }

    /** Margin menu → a grid item's list → one of its entries. */
    static <T extends Activity> T open(MarginMenuGeneral menu, String item, String entry, Class<T> screen) throws Exception {
        // Two hops: the grid item opens MarginMenuLists, and the entry there opens the requested
        // screen.
        TradeJobTest.touch(menu, item);
        MarginMenuLists lists = next(menu, MarginMenuLists.class);
        TradeJobTest.touch(lists, entry);
        return next(lists, screen);
    }

    /** Margin menu → 综合查询 → an entry; the rows of its table once `rows` are there. */
    static List<String[]> query(MarginMenuGeneral menu, String entry, int rows) throws Exception {
        TableLayoutTrade table = find(open(menu, "综合查询", entry, MarginInquiryRes.class).getWindow().getDecorView(), TableLayoutTrade.class);
        // Waits for exactly `rows` rows, with the entry name as the failure message.
        assertTrue(entry, await(() -> table.getData() != null && table.getData().size() == rows, 5000));
        return table.getData();
    }

    /** Two columns of each row, joined by a space. */
    static List<String> columns(List<String[]> rows, int first, int second) {
        List<String> out = new ArrayList<>();
        // Rows keep their table order, so callers can compare against lists built in the same
        // order.
        for (String[] row : rows) out.add(row[first] + " " + row[second]);
        return out;
    }

    /** Types the amount on the cash repayment screen, confirms, and returns the reply's message. */
    static String repay(MarginTransaction screen, String amount) throws Exception {
        // The amount goes into margin_also, and margin_certain is the button that submits.
        return TradeJobTest.submit(screen, R.id.margin_also, amount, R.id.margin_certain);
    }

    /**
     * Types code and quantity on the collateral screen, waits for the transferable shares
     * (when given), submits, confirms when asked, and returns the message of the reply that follows.
     */
    static String collateral(CollateralTo screen, String code, String quantity, String transferable) throws Exception {
        ((EditText) screen.findViewById(R.id.et_zqdm)).setText(code);
        // Passing null skips the wait for the transferable amount.
        assertTrue(await(() -> transferable == null || transferable.equals(text(screen, R.id.et_kzsl)), 5000));
        ((EditText) screen.findViewById(R.id.et_zrsl)).setText(quantity);
        screen.findViewById(R.id.btn_ok).performClick();
        AlertDialog first = alert();
        // With an empty quantity, the first dialog is the refusal itself, so its message is
        // returned and no reply follows.
        if (quantity.isEmpty()) {
            String said = message(first);
            agree(first);
            return said;
        }
        agree(first);
        // The reply is a dialog shown after the confirmation (an earlier call's refusal may still be open).
        int confirmed = ShadowDialog.getShownDialogs().indexOf(first);
        assertTrue(await(() -> alert() != null && ShadowDialog.getShownDialogs().indexOf(alert()) > confirmed, 5000));
        return message(alert());
    }

    /** The row of the margin order table whose contract number column (13) is `no`, or -1. */
    static int rowOf(TableLayoutTrade table, int no) {
        for (int i = 0; i < table.getData().size(); i++) {
            // Contract numbers are compared as text against column 13.
            if (String.valueOf(no).equals(table.getData().get(i)[13])) return i;
        }
        return -1;
    }

    /** An order typed on the entry's order screen at `price`; the stand-in's order it booked. */
    static TradeBook.Order place(MarginMenuGeneral menu, String item, String entry, String code, String price, String quantity)
            throws Exception {
        MarEntrust screen = entrust(menu, item, entry);
        quote(screen, code);
        ((EditText) screen.findViewById(R.id.stock_price_et)).setText(price);
        String reply = order(screen, quantity);
        // The order just placed is taken to be the last one the book holds for the credit account;
        // the reply must name its number.
        TradeBook.Order o = TradeJobTest.lastOrder(account());
        assertEquals("　　委托请求提交成功。合同号为：" + o.no, reply);
        return o;
    }

    static MarEntrust entrust(MarginMenuGeneral menu, String item, String entry) throws Exception {
        return open(menu, item, entry, MarEntrust.class);
    }
}
