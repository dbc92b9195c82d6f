/*
 * Drives the trading screens through Robolectric by tapping and typing as a user would, and checks
 * each screen's figures and replies against the TradeBook that the `trade` object exposes. Each
 * test first runs registeredMobileNoTradeSession, which logs out, re-stores the mobile in the
 * `trade_storage` preferences and cleans up the trade network. login or loginScreen then walks
 * from the main screen to the trade menu, and open, touch, tap and next move on to the screen
 * under test. Orders and transfers go through helpers (buy, bankIn, order, submit) that confirm
 * with agree and read the reply from the newest AlertDialog that alert finds. Several asserts join
 * fields with spaces so that a mismatch shows the whole row at once.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.dazhihui.binaryoption.BoEntrust;
import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.AccountPass;
import com.android.dazhihui.trade.BargainTable;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.EntrustTable;
import com.android.dazhihui.trade.FundAtone;
import com.android.dazhihui.trade.FundEntrust;
import com.android.dazhihui.trade.FundHoldingTable;
import com.android.dazhihui.trade.FundCancellation;
import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.FundVoteEntrust;
import com.android.dazhihui.trade.FundVoteMenu;
import com.android.dazhihui.trade.FundRiskEvaluation;
import com.android.dazhihui.trade.HoldingTable;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TradeSettingMenu;
import com.android.dazhihui.trade.Transfer;
import com.android.dazhihui.trade.TransferMenu;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.TradeBook;
import com.pribevik.supportlib.module.fxcp.FxcpRiskChecker;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Securities-trading jobs (normal account), each reached as the user reaches it: main screen →
 * trade tab → account list of the registered mobile → the account → trade password → trade menu
 * → the menu item. Every figure asserted is the trade stand-in's own (its TradeBook), read when
 * the assert runs, so the tests hold in any order against the one book the class shares.
 */
public class TradeJobTest extends AppTestBase {
    /**
     * The mobile and password that storeMobile writes by default; loginScreen then picks an
     * account from the list that follows for this mobile.
     */
    static final String MOBILE = "13800000001", COMM_PASSWORD = "888888";
    /**
     * ACCOUNT is looked up in the book under "0" by account(); PASSWORD is what login types into
     * the trade-password field.
     */
    static final String ACCOUNT = "10001234", PASSWORD = "123456";
    /** The main screen the last login started from. */
    static NewMainScreen main;

    /**
     * Each test starts as a fresh app would: no trade session or connection (the last test's
     * socket closed and its reader ended), the mobile registered earlier.
     */
    @Before
    public void registeredMobileNoTradeSession() throws Exception {
        // Ends any session an earlier test left through TradeHelper.logout, and re-stores the
        // default mobile entry, which passwordChangeSetsTheStandInsTradePassword overwrites for
        // itself.
        storeMobile();
        // The network clean-up comes after the preferences are written, and idle(300) runs the
        // looper before any screen is started.
        BaseThread.getInstance().getNetWork().tradeCleanUp();
        idle(300);
    }

    /** No trade session, the mobile registered earlier in the app's trade store. */
    static void storeMobile() {
        // Every test except the password change uses this default pair.
        storeMobile(MOBILE, COMM_PASSWORD);
    }

    /**
     * Writes a two-string JSON array, e.g. storeMobile("13800000003", "777777") stores
     * ["13800000003","777777"] under MOBILE_ACCOUNT; commit() writes synchronously, so the next
     * screen to read trade_storage sees it.
     */
    static void storeMobile(String mobile, String password) {
        // The logout comes first, so no session made under another mobile outlives the change of
        // entry.
        TradeHelper.logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"" + mobile + "\",\"" + password + "\"]").commit();
    }

    /**
     * Expected figures come from this record at assert time, so it already holds whatever earlier
     * tests in the run bought, sold or transferred.
     */
    static TradeBook.Account account() {
        return trade.book().find("0", ACCOUNT);
    }

    @Test
    public void loginReachesTheStandInAndTheMenuShowsItsFunds() throws Exception {
        TradeMenuGeneral menu = login();
        TradeBook.Account a = account();
        // Total assets are the cash balance plus the book's market value of the positions, rounded
        // by money; e.g. a balance of 1000 and stock worth 234.567 must show "1234.57".
        assertEquals(money(a.balance.add(trade.book().stockValue(a))), text(menu, R.id.tv_total_assets));
        assertEquals(money(a.available()), text(menu, R.id.tv_available));
        assertEquals(money(trade.book().stockValue(a)), text(menu, R.id.tv_stock_value));
        // LoginedAccount is a static that TradeLogin leaves holding the account number once the
        // menu is reached.
        assertEquals(ACCOUNT, TradeLogin.LoginedAccount);
    }

    @Test
    public void fundsAndPositionsShowTheStandInHoldings() throws Exception {
        HoldingTable screen = open(login(), "资金股份", HoldingTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        TradeBook.Account a = account();
        // The rows arrive after the screen opens, so the row count is awaited before any row is
        // read.
        assertTrue(await(() -> table.getData().size() == a.positions.size(), 5000));
        for (String[] row : table.getData()) {
            // Column 7 holds the bare code, while the book keys positions with a market prefix:
            // "SH" for codes starting with 6, "SZ" otherwise, so 600036 becomes SH600036 and
            // 000001 becomes SZ000001.
            TradeBook.Position p = a.positions.get((row[7].startsWith("6") ? "SH" : "SZ") + row[7]);
            assertNotNull(row[7], p);
            // Column 0 is the name, column 1 the share count and column 6 the market value, the
            // last price times the shares rounded to two places.
            assertEquals(trade.book().market().get(p.code).name, row[0]);
            assertEquals(String.valueOf(p.shares), row[1]);
            assertEquals(money(trade.book().last(p.code).multiply(BigDecimal.valueOf(p.shares))), row[6]);
        }
        // texts brackets each TextView in tree order, so this matches only when the value view
        // directly follows the 资产总值 label; the failure message is the full text dump.
        assertTrue(texts(screen.getWindow().getDecorView()),
                texts(screen.getWindow().getDecorView()).contains("[资产总值][" + money(a.balance.add(trade.book().stockValue(a))) + "]"));
    }

    /** 资金股份 after the holdings have loaded: a currency key clears the table, which then loads the holdings again. */
    @Test
    public void currencyKeyReloadsTheHoldings() throws Exception {
        HoldingTable screen = open(login(), "资金股份", HoldingTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        // The count is taken once, before the click, and both waits compare against it.
        int held = account().positions.size();
        assertTrue(await(() -> table.getData().size() == held, 5000));
        screen.findViewById(R.id.funkstock_rmb_button).performClick();
        // Checked with no wait: the table must be empty right after the click, while the reload
        // below is awaited.
        assertEquals(0, table.getData().size());
        assertTrue(await(() -> table.getData().size() == held, 5000));
    }

    @Test
    public void buyPlacesAnOrderTheStandInFills() throws Exception {
        Entrust screen = open(login(), "买入", Entrust.class);
        TradeBook.Account a = account();
        // quote returns only once the name and a numeric 可买数量 are shown, so the price read next is
        // the one the screen offers.
        quote(screen, "600036");
        String price = text(screen, R.id.stock_price_et);
        // row gives label and value as "[可买数量][N]"; N is the book's maximum buy at the offered
        // price.
        assertEquals("[可买数量][" + trade.book().maxBuy(a, new BigDecimal(price)) + "]", row(screen, R.id.can_num_value_text));
        png(screen, "Entrust-buy-600036");
        // The count before the order is taken here, so the check holds whatever earlier tests
        // bought.
        long before = shares(a, "SH600036");
        String reply = order(screen, "100");
        TradeBook.Order o = lastOrder(a);
        // The reply begins with two ideographic spaces (U+3000) and ends with the contract number
        // the book gave the order.
        assertEquals("　　委托请求提交成功。合同号为：" + o.no, reply);
        // Side 0 is the buy side and 1 the sell side, the same mapping
        // todaysOrdersListTheStandInOrders uses; filled at 100 means the whole order filled.
        assertEquals(0, o.side);
        assertEquals(100, o.filled);
        assertEquals(before + 100, shares(a, "SH600036"));
    }

    @Test
    public void sellPlacesAnOrderAgainstTheAvailableShares() throws Exception {
        Entrust screen = open(login(), "卖出", Entrust.class);
        TradeBook.Account a = account();
        quote(screen, "600000");
        // The sell screen offers the position's available shares, not its total.
        assertEquals("[可卖数量][" + a.positions.get("SH600000").available + "]", row(screen, R.id.can_num_value_text));
        png(screen, "Entrust-sell-600000");
        long before = shares(a, "SH600000");
        String reply = order(screen, "200");
        TradeBook.Order o = lastOrder(a);
        assertEquals("　　委托请求提交成功。合同号为：" + o.no, reply);
        assertEquals(1, o.side);
        // The position has already dropped by 200 when the reply is shown, with no wait.
        assertEquals(before - 200, shares(a, "SH600000"));
    }

    @Test
    public void cancelTableCancelsTheChosenOpenOrder() throws Exception {
        TradeMenuGeneral menu = login();
        // The test depends on a limit of 9.90 leaving this order unfilled, so that it appears in
        // the cancel table.
        TradeBook.Order open = buy(menu, "600000", "9.90");
        CancelTable screen = open(menu, "撤单", CancelTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        // rowOf matches the contract number in the table's last column.
        assertTrue(await(() -> rowOf(table, String.valueOf(open.no)) >= 0, 5000));
        // The index is looked up again here because the awaited lambda does not keep it.
        tapRow(table, rowOf(table, String.valueOf(open.no)));
        AlertDialog confirm = alert();
        // The positive button of the confirm dialog is the one labelled 撤单, so agree below is the
        // cancel.
        assertEquals("撤单", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        agree(confirm);
        // The Order object is read live; the cancel is complete when the cancelled count equals
        // the whole quantity.
        assertTrue(await(() -> open.cancelled == open.quantity, 5000));
        // String.valueOf turns a missing toast into "null", so the equality stays false until the
        // toast appears.
        assertTrue(await(() -> ("撤单请求已提交，合同号" + open.no).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        // The row leaves the table once it reloads after the cancel.
        assertTrue(await(() -> rowOf(table, String.valueOf(open.no)) < 0, 5000));
    }

    @Test
    public void todaysOrdersListTheStandInOrders() throws Exception {
        TradeMenuGeneral menu = login();
        // The open buy guarantees at least one order in the list.
        buy(menu, "600000", "9.90");
        EntrustTable screen = open(menu, "当日委托", EntrustTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        // The book's list is fetched after the buy, so both sides count that order.
        List<TradeBook.Order> orders = trade.book().orders(account());
        assertTrue(await(() -> table.getData().size() == orders.size(), 5000));
        List<String> shown = new ArrayList<>(), booked = new ArrayList<>();
        for (String[] row : table.getData()) {
            // Columns 9, 0, 1, 2, 3 and 4 hold the contract number, name, status, quantity, price
            // and side; building both lists in one format also checks that the table keeps the
            // book's order.
            shown.add(row[9] + " " + row[0] + " " + row[1] + " " + row[2] + " " + row[3] + " " + row[4]);
        }
        for (TradeBook.Order o : orders) {
            // toPlainString keeps the price as typed (9.90) without exponent notation; side 0 maps
            // to 买入 and any other value to 卖出.
            booked.add(o.no + " " + trade.book().market().get(o.code).name + " " + o.status() + " " + o.quantity
                    + " " + o.price.toPlainString() + " " + (o.side == 0 ? "买入" : "卖出"));
        }
        assertEquals(booked, shown);
    }

    @Test
    public void todaysDealsListTheStandInDeals() throws Exception {
        TradeMenuGeneral menu = login();
        // A null price keeps the offered price, which buy's own comment says gets filled, so at
        // least one deal exists.
        buy(menu, "000001", null);
        BargainTable screen = open(menu, "当日成交", BargainTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        List<TradeBook.Deal> deals = trade.book().deals(account());
        assertTrue(await(() -> table.getData().size() == deals.size(), 5000));
        // Row i is compared with deal i, so the table must list the deals in the book's order.
        for (int i = 0; i < deals.size(); i++) {
            TradeBook.Deal d = deals.get(i);
            String[] row = table.getData().get(i);
            assertEquals(trade.book().market().get(d.order.code).name + " " + d.quantity + " " + d.price.toPlainString(),
                    row[0] + " " + row[1] + " " + row[2]);
        }
    }

    @Test
    public void bankToSecuritiesTransferMovesTheStandInsMoney() throws Exception {
        TradeBook.Account a = account();
        // BigDecimal values are immutable, so these hold the balances from before the transfer
        // even after the book stores new ones.
        BigDecimal cash = a.balance, bank = a.bank.balance;
        bankIn(login(), "1000");
        // assertEquals uses BigDecimal.equals, which also compares scale, so the new balance must
        // carry the larger scale of cash and 1000.
        assertEquals(cash.add(new BigDecimal("1000")), a.balance);
        assertEquals(bank.subtract(new BigDecimal("1000")), a.bank.balance);
    }

    @Test
    public void fundPurchaseBooksAFundOrder() throws Exception {
        FundMenu menu = open(login(), "开放基金", FundMenu.class);
        // The row text includes its number prefix exactly as the list shows it.
        tap(find(menu.getWindow().getDecorView(), ListView.class), "3.基金申购");
        // A disclosure may come up before the purchase screen, so it is answered before next looks
        // for FundEntrust.
        signRiskBookIfAsked(menu);
        FundEntrust screen = next(menu, FundEntrust.class);
        ((EditText) screen.findViewById(R.id.fundentrust_code)).setText("000802");
        TradeBook.Fund fund = trade.book().fund("000802");
        // The name fills in after the code is typed, so it is awaited.
        assertTrue(await(() -> fund.name.equals(text(screen, R.id.fundentrust_name)), 5000));
        // setScale(4) without a rounding mode only pads, e.g. 1.2 becomes 1.2000; a nav with more
        // than four places would throw ArithmeticException.
        assertEquals(fund.nav.setScale(4).toPlainString(), text(screen, R.id.fundentrust_nav));
        assertTrue(await(() -> money(account().available()).equals(text(screen, R.id.fundentrust_usable)), 5000));
        ((EditText) screen.findViewById(R.id.fundentrust_amount)).setText("5000");
        // The count before the click lets newFundOrder pick out the order this submission adds.
        int before = trade.book().fundOrders(account()).size();
        screen.findViewById(R.id.fundentrust_btn).performClick();
        // The first alert after the click is the confirmation, and agree accepts it.
        agree(alert());
        TradeBook.FundOrder o = newFundOrder(before);
        // The reply comes in a later alert that carries the contract number of the new fund order.
        assertTrue(await(() -> message(alert()).equals("　　委托请求提交成功。合同号为：" + o.no), 5000));
        // Purchase is booked with business 1; the redemption test below expects 2.
        assertEquals(1, o.business);
        assertEquals("000802", o.code);
        // Both sides are scaled to two places, so 5000 and 5000.00 compare equal.
        assertEquals(new BigDecimal("5000.00"), o.amount.setScale(2));
    }

    @Test
    public void fundRedemptionBooksARedeemOrderForTheHeldShares() throws Exception {
        FundMenu menu = open(login(), "开放基金", FundMenu.class);
        tap(find(menu.getWindow().getDecorView(), ListView.class), "4.基金赎回");
        signRiskBookIfAsked(menu);
        FundAtone screen = next(menu, FundAtone.class);
        ((EditText) screen.findViewById(R.id.fundatone_code)).setText("000803");
        // The holding is read before the screen shows it; the await compares its available shares
        // as plain text.
        TradeBook.FundHolding held = account().funds.get("000803");
        assertTrue(await(() -> held.available.toPlainString().equals(text(screen, R.id.fundatone_usable)), 5000));
        assertEquals(trade.book().fund("000803").name, text(screen, R.id.fundatone_name));
        ((EditText) screen.findViewById(R.id.fundatone_share)).setText("1000");
        int before = trade.book().fundOrders(account()).size();
        screen.findViewById(R.id.fundatone_btn).performClick();
        // For this fund two dialogs come in order, a risk-level warning and then the redemption
        // confirmation, each accepted with agree.
        assertEquals("您赎回的基金风险级别超过您的风险承受能力，是否继续？", message(alert()));
        agree(alert());
        assertEquals("确定要赎回该基金吗？", message(alert()));
        agree(alert());
        TradeBook.FundOrder o = newFundOrder(before);
        assertTrue(await(() -> message(alert()).equals("　　委托请求提交成功。合同号为：" + o.no), 5000));
        assertEquals(2, o.business);
        // compareTo ignores scale, so 1000 and 1000.00 both pass.
        assertEquals(0, o.shares.compareTo(new BigDecimal("1000")));
    }

    /** Done as 10009012 (of the mobile 13800000003), whom no other test here logs in: the book keeps the new password. */
    @Test
    public void passwordChangeSetsTheStandInsTradePassword() throws Exception {
        // Overwrites the entry @Before wrote, so the account list shows this mobile's accounts.
        storeMobile("13800000003", "777777");
        // The record is fetched before login; its password field is read live by the await below.
        TradeBook.Account a = trade.book().find("0", "10009012");
        // HkConnectJobTest.menu is given the account id and 345678, the same value typed as the
        // old password below.
        TradeSettingMenu settings = open(HkConnectJobTest.menu(a.id, "345678"), "设置", TradeSettingMenu.class);
        tap(find(settings.getWindow().getDecorView(), ListView.class), "2.修改交易密码");
        AccountPass screen = next(settings, AccountPass.class);
        ((EditText) screen.findViewById(R.id.accountpass_old)).setText("345678");
        ((EditText) screen.findViewById(R.id.accountpass_new)).setText("246810");
        ((EditText) screen.findViewById(R.id.accountpass_confirm)).setText("246810");
        screen.findViewById(R.id.accountpass_btn).performClick();
        // The book's record must hold the new password before the success message is checked.
        assertTrue(await(() -> "246810".equals(a.password), 5000));
        assertTrue(await(() -> message(alert()).equals("　　交易密码修改成功。"), 5000));
    }

    @Test
    public void fundSharesListTheStandInFundHoldings() throws Exception {
        FundMenu menu = open(login(), "开放基金", FundMenu.class);
        // Row "10.份额明细" opens the fund holdings table.
        tap(find(menu.getWindow().getDecorView(), ListView.class), "10.份额明细");
        FundHoldingTable screen = next(menu, FundHoldingTable.class);
        TableLayoutTrade table = find(screen.getWindow().getDecorView(), TableLayoutTrade.class);
        TradeBook.Account a = account();
        // The size > 0 clause keeps an empty table from passing when the account holds no funds.
        assertTrue(await(() -> table.getData().size() > 0 && table.getData().size() == a.funds.size(), 5000));
        for (String[] row : table.getData()) {
            // Column 5 holds the fund code, the key for both the holding and the fund.
            TradeBook.FundHolding h = a.funds.get(row[5]);
            TradeBook.Fund f = trade.book().fund(row[5]);
            // The value column is shares times nav, rounded by money.
            assertEquals(f.name + " " + h.shares.toPlainString() + " " + h.available.toPlainString() + " "
                    + money(h.shares.multiply(f.nav)), row[0] + " " + row[1] + " " + row[2] + " " + row[3]);
        }
        // Under the table only the table: the shared layout's code box and capital lines stay hidden.
        assertTrue(!screen.findViewById(R.id.InputCodeEdt).isShown() && !screen.findViewById(R.id.capital_account).isShown());
    }

    /**
     * The risk questionnaire: the answers chosen score their own grades, and the book takes the level. FxcpRiskChecker
     * opens it for OTCMenu, FundFixedMenu and FundAIPEntrustEx, which nothing in the program opens (the fund menu's
     * 风险测评 goes to a web survey), so the test calls that opener from the trade menu.
     */
    @Test
    public void riskQuestionnaireScoresTheChosenAnswers() throws Exception {
        TradeMenuGeneral menu = login();
        // The opener is called directly with the menu as context and the argument 16.
        FxcpRiskChecker.startEvaluation(menu, 16);
        // The questionnaire screen must be the next activity the menu started.
        FundRiskEvaluation screen = next(menu, FundRiskEvaluation.class);
        // One choice index per question; the array has five entries, so the book may hold at most
        // five questions.
        int[] choice = {1, 2, 3, 0, 2};
        int score = 0;
        List<TradeBook.RiskQuestion> questions = trade.book().riskQuestions();
        for (int q = 0; q < questions.size(); q++) {
            TradeBook.RiskQuestion question = questions.get(q);
            // Each question is awaited before answering, since the next one loads only after
            // btnNext.
            assertTrue(await(() -> text(screen, R.id.tvQuestion).contains(question.text), 5000));
            // The choice index selects one of the four radio ids, e.g. choice 2 clicks radioAns2.
            screen.findViewById(new int[]{R.id.radioAns0, R.id.radioAns1, R.id.radioAns2, R.id.radioAns3}[choice[q]]).performClick();
            // Element 1 of an option is its score as text; the total sums the scores of options 1,
            // 2, 3, 0 and 2 of the questions in turn.
            score += Integer.parseInt(question.options.get(choice[q])[1]);
            screen.findViewById(R.id.btnNext).performClick();
            idle(100);
        }
        // A final copy of the score for the lambdas below.
        int expected = score;
        // The result screen the questionnaire opens for its answer: its dialog's 接受 is pressed and its answer handed back.
        Intent request = shadowOf(screen.getApplication()).getNextStartedActivity();
        // setup() takes WarnActivity through create, start and resume, which shows its dialog.
        WarnActivity result = Robolectric.buildActivity(WarnActivity.class, request).setup().get();
        png(alert().getWindow().getDecorView(), "WarnActivity");
        // The comma after the score keeps a score of 3 from matching a shown 35.
        assertTrue(message(alert()), message(alert()).contains("测评得分为：" + expected + ","));
        agree(alert());
        // The result code and Intent that WarnActivity set are passed back to the questionnaire as
        // its activity result.
        shadowOf(screen).receiveResult(request, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // The book records the score asynchronously, so it is awaited.
        assertTrue(await(() -> account().riskScore == expected, 5000));
        // The stored level must be the one riskLevelOf gives for the same score.
        assertEquals(trade.book().riskLevelOf(expected).level, account().riskLevel);
    }

    /** Fund menu → auto-investment: a debit day past 28 refused, a plan opened, listed, then cancelled. */
    @Test
    public void autoInvestmentPlanIsOpenedListedAndCancelled() throws Exception {
        // The same path as fund purchase up to the fund menu.
        FundMenu menu = open(login(), "开放基金", FundMenu.class);
        tap(find(menu.getWindow().getDecorView(), ListView.class), "5.基金定投");
        FundVoteMenu plans = next(menu, FundVoteMenu.class);
        tap(find(plans.getWindow().getDecorView(), ListView.class), "1.基金定投开户");
        FundVoteEntrust screen = next(plans, FundVoteEntrust.class);
        // Fund 000802 and the name of its company from fundCompanies, the map from company key to
        // shown name.
        TradeBook.Fund fund = trade.book().fund("000802");
        String company = trade.book().fundCompanies().get(fund.company);
        // The company first (its funds load), then the fund's code.
        assertTrue(await(() -> { screen.findViewById(R.id.fe_tx22).performClick(); return ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); }, 5000));
        // pick clicks the radio whose text is the company name in the latest dialog.
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), company);
        // After the pick the company is shown, the code field is empty and the name field has a
        // hint, meaning the company's funds have loaded.
        assertTrue(await(() -> company.equals(text(screen, R.id.fe_tx22)) && "".equals(text(screen, R.id.fe_tx11))
                && ((EditText) screen.findViewById(R.id.fe_tx24)).getHint() != null, 5000));
        // A pause after the load, before the code is typed.
        idle(300);
        ((EditText) screen.findViewById(R.id.fe_tx11)).setText(fund.code);
        // Typing the code fills the fund's name.
        assertTrue(await(() -> fund.name.equals(text(screen, R.id.fe_tx24)), 5000));
        ((EditText) screen.findViewById(R.id.fe_tx62)).setText("500");
        // Day 31 is refused with this message, and no plan is booked (the count below is 1).
        assertEquals("扣款日须为1至28日", openPlan(screen, "31"));
        // Day 15 is accepted and the reply carries a contract number.
        assertTrue(openPlan(screen, "15").startsWith("　　委托请求提交成功。合同号为："));
        TradeBook.Account a = account();
        // Exactly one plan, which also shows the refused attempt booked nothing.
        assertEquals(1, trade.aip().plans(a).size());
        // Fund, day and amount joined with spaces; money shows the amount with two places, so 500
        // reads 500.00.
        assertEquals("000802 15 500.00", trade.aip().plans(a).get(0).fund + " " + trade.aip().plans(a).get(0).day + " "
                + money(trade.aip().plans(a).get(0).amount));

        // The plans menu is still alive under the entry screen, so its list is tapped for the
        // cancellation screen.
        tap(find(plans.getWindow().getDecorView(), ListView.class), "2.基金定投消户");
        FundCancellation cancel = next(plans, FundCancellation.class);
        TableLayoutTrade table = find(cancel.getWindow().getDecorView(), TableLayoutTrade.class);
        // The table must show just the one plan opened above.
        assertTrue(await(() -> table.getData().size() == 1, 5000));
        // Row 0 is the only row; tapping it brings up the confirmation.
        tapRow(table, 0);
        assertEquals("基金定投销户确认", title(alert()));
        // The contract number is taken now, since the plan leaves the book on cancellation.
        String no = String.valueOf(trade.aip().plans(a).get(0).no);
        AlertDialog confirm = alert();
        // In this confirmation the negative button is the one that confirms, as with 开户确认 in
        // openPlan.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The plan list empties once the book takes the cancellation.
        assertTrue(await(() -> trade.aip().plans(a).isEmpty(), 5000));
        assertTrue(await(() -> ("\u3000\u3000委托请求提交成功。合同号为：" + no).equals(message(alert())), 5000));
    }

    /** 基金定投开户: a second company picked keeps its name shown, and the fund names offered are its own funds. */
    @Test
    public void autoInvestmentOffersTheFundsOfTheCompanyPicked() throws Exception {
        FundMenu menu = open(login(), "开放基金", FundMenu.class);
        tap(find(menu.getWindow().getDecorView(), ListView.class), "5.基金定投");
        FundVoteMenu plans = next(menu, FundVoteMenu.class);
        tap(find(plans.getWindow().getDecorView(), ListView.class), "1.基金定投开户");
        FundVoteEntrust screen = next(plans, FundVoteEntrust.class);
        // The companies in the map's iteration order; the test relies on that order matching the
        // list the dialog offers.
        List<String> companies = new ArrayList<>(trade.book().fundCompanies().values());
        TradeBook.Fund fund = trade.book().fund("000811");
        String company = trade.book().fundCompanies().get(fund.company);
        // Precondition: 000811 belongs to the second company, so picking the first and then the
        // second is a real change.
        assertEquals(company, companies.get(1));
        assertTrue(await(() -> { screen.findViewById(R.id.fe_tx22).performClick(); return ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); }, 5000));
        // The first company is picked first, so its funds load.
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), companies.get(0));
        // String.valueOf turns a missing hint into "null"; the hint "请选择" marks the fund field
        // ready after the first company loads.
        assertTrue(await(() -> "请选择".equals(String.valueOf(((EditText) screen.findViewById(R.id.fe_tx24)).getHint())), 5000));
        // Opens the company dialog again for the second pick.
        screen.findViewById(R.id.fe_tx22).performClick();
        // The second pick is 000811's company.
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), company);
        // The fund field is clicked on each try until its dialog lists 000811's name in brackets.
        assertTrue(await(() -> { screen.findViewById(R.id.fe_tx24).performClick();
                return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[" + fund.name + "]"); }, 5000));
        // The second company's name must still be shown after its funds are offered.
        assertEquals(company, text(screen, R.id.fe_tx22));
    }

    /** Taps the radio button showing `text` under `root`. */
    private static void pick(View root, String text) throws Exception {
        // Only an exact match of a RadioButton's text counts.
        if (root instanceof RadioButton && text.equals(((TextView) root).getText().toString())) {
            // idle(200) after the click runs what the click posts.
            root.performClick();
            idle(200);
        } else if (root instanceof ViewGroup) {
            // The walk goes on through every child even after a click, so each matching radio
            // under root is clicked.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) pick(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Types the debit day, confirms the plan (past the risk note if shown); returns the reply's message. */
    private static String openPlan(FundVoteEntrust screen, String day) throws Exception {
        ((EditText) screen.findViewById(R.id.fe_tx34)).setText(day);
        // Any dialog showing before the click, so the reply can be told apart from it.
        AlertDialog before = alert();
        screen.findViewById(R.id.fe_btn).performClick();
        AlertDialog confirm = alert();
        // A confirmation titled 开户确认 confirms on its negative button; any other dialog, such as
        // the risk note, is accepted on its positive one.
        confirm.getButton("开户确认".equals(title(confirm)) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The reply is the first alert that is neither the confirmation nor the one shown before.
        assertTrue(await(() -> alert() != null && alert() != confirm && alert() != before, 5000));
        AlertDialog reply = alert();
        String text = message(reply);
        // Cancelling the reply stops alert() from returning it, so the next openPlan starts clean.
        reply.cancel();
        idle(100);
        return text;
    }

    // ---- orders and transfers made as the user makes them ----

    /** Trade menu → 买入: 100 shares of `code` at `price` (null: the price the screen offers, which the stand-in fills;
     *  below the latest it stays open). Returns the stand-in's order. */
    static TradeBook.Order buy(TradeMenuGeneral menu, String code, String price) throws Exception {
        // Opened afresh from the menu on each call.
        Entrust screen = open(menu, "买入", Entrust.class);
        quote(screen, code);
        // A given price is typed over the one the screen offers.
        if (price != null) ((EditText) screen.findViewById(R.id.stock_price_et)).setText(price);
        // Every buy is for 100 shares.
        String reply = order(screen, "100");
        // The newest order in the book is taken as the one just placed.
        TradeBook.Order o = lastOrder(account());
        assertEquals("　　委托请求提交成功。合同号为：" + o.no, reply);
        // The reply is dismissed and the screen finished, so the next open starts from the menu
        // again.
        alert().dismiss();
        screen.finish();
        return o;
    }

    /** Trade menu → 银证转账 → 银行转证券: `amount` from the linked bank, with its password; waits for the reply. */
    static void bankIn(TradeMenuGeneral trade, String amount) throws Exception {
        // The parameter named trade is the trade menu; `trade` inside this method means the menu,
        // not the book.
        TransferMenu menu = open(trade, "银证转账", TransferMenu.class);
        tap(find(menu.getWindow().getDecorView(), ListView.class), "银行转证券");
        Transfer screen = next(menu, Transfer.class);
        TradeBook.Account a = account();
        // The bank's name in the spinner shows that the screen has loaded the account's bank.
        assertTrue(await(() -> a.bank.name.equals(spinnerText(screen, R.id.tf_bank)), 5000));
        // The transfer count before the submission; the new transfer is the one at this index.
        int before = a.bank.transfers.size();
        ((EditText) screen.findViewById(R.id.tf_transsum)).setText(amount);
        ((EditText) screen.findViewById(R.id.tf_password)).setText(a.bank.password);
        screen.findViewById(R.id.tf_btn).performClick();
        agree(alert());
        // Returns the transfer at index `before` once the list has grown past it.
        TradeBook.Transfer t = awaitValue(() -> a.bank.transfers.size() > before ? a.bank.transfers.get(before) : null);
        // The reply starts with the transfer's serial number; startsWith allows more text after
        // it.
        assertTrue(await(() -> message(alert()).startsWith("转账成功，流水号" + t.no), 5000));
        // Dismissing the reply and finishing the transfer menu leaves the trade menu on top.
        alert().dismiss();
        menu.finish();
    }

    /** The fund order the stand-in books after `before` orders, once it is there. */
    static TradeBook.FundOrder newFundOrder(int before) throws Exception {
        // The list has grown past `before`, so index `before` is the first order added since the
        // count.
        assertTrue(await(() -> trade.book().fundOrders(account()).size() > before, 5000));
        return trade.book().fundOrders(account()).get(before);
    }

    /**
     * Precondition: the book holds at least one order for the account, or get throws
     * IndexOutOfBoundsException.
     */
    static TradeBook.Order lastOrder(TradeBook.Account a) {
        List<TradeBook.Order> orders = trade.book().orders(a);
        return orders.get(orders.size() - 1);
    }

    /**
     * A code with no position counts as 0 shares, so a first buy checks against 0 + 100.
     */
    static long shares(TradeBook.Account a, String code) {
        TradeBook.Position p = a.positions.get(code);
        return p == null ? 0 : p.shares;
    }

    /** Binary options (BoEntrust, which no menu opens, by Intent): products, terms, then two orders, on the terms in
     *  turn at the pushed quote's price, pay their stakes; the order list shows both. */
    @Test
    public void binaryOptionOrdersTakeThePushedPriceAndShowInTheList() throws Exception {
        TradeMenuGeneral menu = login();
        TradeBook.Account a = account();
        // Started directly by Intent from the trade menu.
        menu.startActivity(new Intent(menu, BoEntrust.class));
        BoEntrust screen = next(menu, BoEntrust.class);
        // The screen keeps the pushed quote in the private field newestPrice, read by reflection.
        assertTrue(await(() -> "1.0873".equals(field(screen, "newestPrice")), 5000));
        touch(screen, "1.查询产品");
        // Each step's reply is kept in a private field, awaited until it is non-null.
        awaitValue(() -> field(screen, "dataHolder16146"));
        touch(screen, "2.查询期限");
        awaitValue(() -> field(screen, "dataHolder16148"));
        // The balance before the two orders; the stakes are checked against it.
        BigDecimal cash = a.balance;
        touch(screen, "3.现价看涨下单");
        // Each order is awaited in the options book before the next touch.
        assertTrue(await(() -> trade.options().orders(a).size() == 1, 5000));
        touch(screen, "3.现价看涨下单");
        assertTrue(await(() -> trade.options().orders(a).size() == 2, 5000));
        // The two orders together take 22 from the balance.
        assertEquals(cash.subtract(new BigDecimal("22")), a.balance);
        touch(screen, "4.委托查询");
        // The order list reply is a DataHolder, read by row index and the keys used below.
        DataHolder list = (DataHolder) awaitValue(() -> field(screen, "dataHolder16144"));
        // Rows 0 and 1 are read with keys "3628", "1040" and "1027", joined into one string for
        // the compare.
        assertEquals("T05 1.0873 看涨 T15 1.0873", list.getString(0, "3628") + " " + list.getString(0, "1040") + " "
                + list.getString(0, "1027") + " " + list.getString(1, "3628") + " " + list.getString(1, "1040"));
    }

    /** A field of the screen that keeps the replies it reads (it shows none of them). */
    private static Object field(Object screen, String name) {
        // getDeclaredField finds only fields declared on the screen's own class, not on its
        // superclasses.
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    // ---- driving the app ----

    /** Main screen → trade tab → account list → the account → trade password → trade menu with its funds. */
    static TradeMenuGeneral login() throws Exception {
        // loginScreen brings the password screen of ACCOUNT.
        TradeLogin login = loginScreen();
        ((EditText) login.findViewById(R.id.tl_et3)).setText(PASSWORD);
        // The click starts the trade menu, which next collects.
        login.findViewById(R.id.login_btn).performClick();
        TradeMenuGeneral menu = next(login, TradeMenuGeneral.class);
        // The funds are in once total assets shows only digits and dots.
        assertTrue(await(() -> text(menu, R.id.tv_total_assets).matches("[0-9.]+"), 5000));
        // The capital pager must have a height and the total visible on screen, as the user sees
        // it.
        assertTrue(menu.findViewById(R.id.vpCapital).getHeight() > 0 && menu.findViewById(R.id.tv_total_assets).getGlobalVisibleRect(new Rect()));
        return menu;
    }

    /** Main screen → trade tab → the account list the stand-in sends for the mobile → its first account. */
    static TradeLogin loginScreen() throws Exception {
        // The main screen is kept in the static main.
        main = startToMainScreen();
        // bottom_menu_button5 opens the account list.
        main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(main, AccountList.class);
        // More than one child in the expandable list means the accounts for the mobile have
        // arrived.
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && find(accounts.getWindow().getDecorView(), ExpandableListView.class).getChildCount() > 1, 8000));
        TradeBook.Account a = account();
        // The list shows the account masked by TradeHelper.maskAccount, so the row is found by
        // that text.
        tap(find(accounts.getWindow().getDecorView(), ExpandableListView.class), TradeHelper.maskAccount(a.id));
        return next(accounts, TradeLogin.class);
    }

    /**
     * touch taps the item's label; next then collects the screen the menu started.
     */
    static <T extends Activity> T open(TradeMenuGeneral menu, String item, Class<T> screen) throws Exception {
        touch(menu, item);
        return next(menu, screen);
    }

    /** A finger tap where the screen shows `text`, scrolled into the window first as a user would. */
    static void touch(Activity screen, String text) throws Exception {
        // The label is first looked for without scrolling.
        TextView label = label(screen.getWindow().getDecorView(), text);
        AdapterView<?> list = find(screen.getWindow().getDecorView(), AdapterView.class);
        // If the label is not there, the first AdapterView is scrolled one row at a time until the
        // label appears or the rows run out.
        for (int row = 0; label == null && list != null && row < list.getCount(); row++) {
            list.setSelection(row);
            idle(20);
            label = label(screen.getWindow().getDecorView(), text);
        }
        assertNotNull("no " + text + " on screen", label);
        // Asks the parents to scroll the label fully into view, as a user would before tapping.
        label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true);
        idle(100);
        Rect seen = new Rect();
        // The tap needs the label's whole height visible, not just a part.
        assertTrue(text + " not on screen", label.getGlobalVisibleRect(seen) && seen.height() >= label.getHeight());
        long t = SystemClock.uptimeMillis();
        View root = label.getRootView();
        // Down and up at the centre of the visible rect, sent to the root view so the view
        // hierarchy decides who gets the tap; the up comes 50 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        idle(200);
    }

    /** The text of the view shown right after the label `text`, in the label's row. */
    static String beside(Activity screen, String text) {
        // The label must be shown; the value is the next sibling in its parent.
        TextView label = label(screen.getWindow().getDecorView(), text);
        assertNotNull(text, label);
        ViewGroup row = (ViewGroup) label.getParent();
        View value = row.getChildAt(row.indexOfChild(label) + 1);
        // A hidden value reads as the empty string.
        return value.isShown() ? ((TextView) value).getText().toString() : "";
    }

    /** The texts of the row that holds the view `id`: its label and value, as they stand side by side. */
    static String row(Activity screen, int id) {
        // texts of the parent brackets the label and the value side by side.
        return texts((View) screen.findViewById(id).getParent());
    }

    /** The first shown TextView under `v` whose text is `text`. */
    static TextView label(View v, String text) {
        // Depth-first, the view itself before its children; hidden views never match.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = label(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        // Null when no shown TextView has that text.
        return null;
    }

    /** FundMenu asks the first time to sign the stand-in's risk disclosure; the user agrees. */
    static void signRiskBookIfAsked(FundMenu menu) throws Exception {
        // Waits for either a started activity or an alert titled 风险揭示书, and agrees only when no
        // activity was started; if neither comes within 5000, nothing is done.
        if (await(() -> shadowOf(menu.getApplication()).peekNextStartedActivity() != null
                || alert() != null && "风险揭示书".equals(title(alert())), 5000)
                && shadowOf(menu.getApplication()).peekNextStartedActivity() == null) {
            // The positive button signs the disclosure.
            agree(alert());
            // The book must record the signature.
            assertTrue(await(() -> account().riskSigned, 5000));
        }
    }

    /** Types a code on the order screen and waits for the stand-in's quote of it. */
    static void quote(Activity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.stock_code_et)).setText(code);
        // The same prefix rule as the holdings test: 600000 looks up SH600000 and 000001 looks up
        // SZ000001.
        String name = trade.book().market().get((code.startsWith("6") ? "SH" : "SZ") + code).name;
        // The quote is in once the name matches and the quantity shown is all digits.
        assertTrue(await(() -> name.equals(text(screen, R.id.stock_name_text))
                && text(screen, R.id.can_num_value_text).matches("[0-9]+"), 5000));
    }

    /** Enters the quantity, confirms the order and returns the message the reply brings. */
    static String order(Activity screen, String quantity) throws Exception {
        // Quantity field and the operate button of the order screen.
        return submit(screen, R.id.stock_operate_et, quantity, R.id.operate_btn);
    }

    /** Types `value` into the field, presses the button, confirms, and returns the message the reply brings. */
    static String submit(Activity screen, int field, String value, int button) throws Exception {
        ((EditText) screen.findViewById(field)).setText(value);
        // Any dialog showing before the click, so the reply can be told apart from it.
        AlertDialog before = alert();
        screen.findViewById(button).performClick();
        AlertDialog confirm = alert();
        // The first alert after the click is taken as the confirmation.
        agree(confirm);
        assertTrue(await(() -> alert() != null && alert() != confirm && alert() != before, 5000));
        // The reply is left showing; callers dismiss it when needed.
        return message(alert());
    }

    /** Taps the row of a list or grid that shows `text`, scrolling it into view first. */
    static void tap(AdapterView<?> list, String text) throws Exception {
        // Each pass checks the rows on screen, then scrolls one position further; at most
        // getCount() passes.
        for (int first = 0; first < list.getCount(); first++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains("[" + text + "]")) {
                    // Child i on screen is adapter position firstVisible + i.
                    int pos = list.getFirstVisiblePosition() + i;
                    list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                    return;
                }
            }
            list.setSelection(first + 1);
            idle(20);
        }
        // The error shows all the text the list currently holds.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The row of a trade table whose last column (the contract number) is `no`, or -1. */
    static int rowOf(TableLayoutTrade table, String no) {
        for (int i = 0; i < table.getData().size(); i++) {
            String[] row = table.getData().get(i);
            // The contract number is the last column of every row.
            if (no.equals(row[row.length - 1])) {
                return i;
            }
        }
        return -1;
    }

    /** A finger tap on row `row` of a trade table (below its header). */
    static void tapRow(TableLayoutTrade table, int row) throws Exception {
        // A press while the table still scrolls (as it does to a page just loaded) is taken as a drag; a screen draws
        // its frames meanwhile, which ends the scroll.
        for (int i = 0; i < 30 && !table.isFinished(); i++) {
            // Each round idles 100 ms and steps the scroll, up to 30 rounds.
            idle(100);
            table.computeScroll();
        }
        // The tap lands mid-row below the header, e.g. a header of 40 and cells of 50 put row 2 at
        // 40 + 100 + 25 = 165.
        float y = Globe.TableHead_H + Globe.TableCell_H * row + Globe.TableCell_H / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at x 20, 50 ms apart, sent straight to the table.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
        idle(200);
    }

    /** Presses the dialog's positive button; the dialog runs its listener on the main looper. */
    static void agree(AlertDialog dialog) throws Exception {
        // The idle that follows lets the listener run before the caller goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The latest AlertDialog on screen, or null. */
    static AlertDialog alert() {
        // Searched from the newest shown dialog backwards; dismissed ones are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static String message(AlertDialog dialog) {
        // A null dialog gives "", so awaits on message can poll before any dialog shows.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String title(AlertDialog dialog) {
        // A null dialog gives "", like message.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * value is called once more after the wait, and that second result is returned.
     */
    static <T> T awaitValue(Supplier<T> value) throws Exception {
        assertTrue(await(() -> value.get() != null, 5000));
        return value.get();
    }

    static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A missing view or one that is not a TextView gives "".
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    static String spinnerText(Activity screen, int id) {
        Object item = ((AdapterView<?>) screen.findViewById(id)).getSelectedItem();
        // Nothing selected gives "".
        return item == null ? "" : item.toString();
    }

    static String money(BigDecimal value) {
        // HALF_UP to two places, e.g. 2.345 becomes 2.35 and 2.344 becomes 2.34.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Every TextView, EditTexts and Buttons included, adds its text in brackets in tree order, so
     * a check can match "[text]" exactly.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
