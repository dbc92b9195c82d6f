/*
 * Drives the HK-Connect trade screens through the app's own navigation and checks each against the
 * trade desk's live figures. Every test starts from the shared registered-mobile state, then
 * hkList walks main screen, trade tab, account, login and trade menu to the HK-Connect list, and
 * next(...) hands over each activity the previous one started. Expected values are read from
 * trade.book() and trade.hk() when each assert runs, so state the desk records in one step
 * (orders, holdings, declarations, the balance) is what the next step checks. Tapping, dialog
 * handling and form submission are borrowed from TradeJobTest's static helpers.
 */
package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.money;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.text;
import static com.android.dazhihui.TradeJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.ESign2;
import com.android.dazhihui.trade.RiskInfo;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.ggt.GGTHolding;
import com.android.dazhihui.trade.hgt.BehaviorDeclare;
import com.android.dazhihui.trade.hgt.BehaviorResultsList;
import com.android.dazhihui.trade.hgt.HGTFunctionsList;
import com.android.dazhihui.trade.hgt.Revocation;
import com.android.dazhihui.trade.hgt.StockInquire;
import com.android.dazhihui.trade.hgt.VoteDeclare;
import com.android.dazhihui.trade.hgt.VoteResultsList;
import com.android.dazhihui.trade.hgt.ShAndHkEntrust;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.HkConnectDesk;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * HK-Connect jobs, reached as the user reaches them: main screen → trade tab → an account of the
 * registered mobile → trade password → trade menu → 港股通 → the list item. Figures asserted are
 * the trade stand-in's own (its book and HK-Connect desk), read when the assert runs.
 */
public class HkConnectJobTest extends AppTestBase {

    @Before
    public void noTradeSession() throws Exception {
        // Reuses TradeJobTest's setup so each test begins with a registered mobile and no open
        // trade session, and has to log in itself.
        new TradeJobTest().registeredMobileNoTradeSession();
    }

    static TradeBook.Account account() {
        // Delegates so this class and TradeJobTest assert against the same book account.
        return TradeJobTest.account();
    }

    static HkConnectDesk.Holding holding(String code) {
        // Holdings are keyed by the market-prefixed code, for example "HK00103", not the five
        // digits typed on screen.
        return trade.hk().holdings(account()).get(code);
    }

    @Test
    public void anAccountWithoutThePermissionIsAskedToSignItsAgreement() throws Exception {
        // Replaces the stored mobile account with a JSON array of a different number and password,
        // committed synchronously so the account list built inside hkList already reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"13800000002\",\"666666\"]").commit();
        HGTFunctionsList list = hkList("10005678", "654321");
        tap(find(list.getWindow().getDecorView(), ListView.class), "委托买入");
        // An account the desk has not signed for gets a refusal alert instead of the order screen;
        // agreeing to it leads to the signing screen.
        assertTrue(await(() -> "您暂未开通港股通权限，请先开通！".equals(message(alert())), 5000));
        agree(alert());
        ESign2 sign = next(list, ESign2.class);
        TableLayoutTrade table = find(sign.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> table.getData() != null && table.getData().size() == 1, 5000));
        // The single row's first three cells: permission name, status code and status text.
        assertEquals("港股通交易权限 0 未开通", String.join(" ", Arrays.copyOf(table.getData().get(0), 3)));
        TradeJobTest.tapRow(table, 0);
        agree(alert());
        RiskInfo risk = next(sign, RiskInfo.class);
        find(risk.findViewById(R.id.riskInfo_BookFrame), TextView.class).performClick();
        assertTrue(await(() -> message(alert()).startsWith("港股通交易以港币报价"), 5000));
        ((CheckBox) risk.findViewById(R.id.YiJing)).setChecked(true);
        risk.findViewById(R.id.YES).performClick();
        WebView survey = risk.findViewById(R.id.webView);
        WebViewClient page = shadowOf(survey).getWebViewClient();
        // The survey reports its result through the URL's sum parameter: 60 is below the 80
        // threshold, so the refusal alert appears and nothing is signed.
        page.shouldOverrideUrlLoading(survey, "http://www.broker.example/preview/result.html?sum=60&id=1");
        assertEquals("您的测评分数低于80分，无法开通港股通权限！", message(alert()));
        // A sum of 85 passes, and after agreeing the desk marks the account signed and asks for a
        // new login.
        page.shouldOverrideUrlLoading(survey, "http://www.broker.example/preview/result.html?sum=85&id=1");
        agree(alert());
        assertTrue(await(() -> "账号已开通，请重新登录交易！".equals(message(alert())), 5000));
        assertTrue(trade.hk().signed(trade.book().find("0", "10005678")));
    }

    @Test
    public void buyAndSellBookHkOrdersAgainstTheRmbCashAndTheHoldings() throws Exception {
        HGTFunctionsList list = hkList(TradeJobTest.ACCOUNT, TradeJobTest.PASSWORD);
        tap(find(list.getWindow().getDecorView(), ListView.class), "委托买入");
        ShAndHkEntrust buy = next(list, ShAndHkEntrust.class);
        TradeBook.Account a = account();
        BigDecimal rate = trade.hk().rate(0), last = trade.book().last("HK00103");
        quote(buy, "00103", "维港银行");
        long lot = trade.hk().lot("HK00103");
        assertEquals("[每手股数][" + lot + "]", TradeJobTest.row(buy, R.id.hgt_mbgs));
        // Most buyable shares: available cash over the RMB cost of one lot, rounded down, times
        // the lot. With available 100000, last 2.00, rate 0.9 and lot 1000, one lot costs 1800,
        // 100000 / 1800 gives 55 lots, so 55000 shares.
        long most = a.available().divide(last.multiply(rate).multiply(BigDecimal.valueOf(lot)), 0, RoundingMode.DOWN).longValue() * lot;
        assertTrue(await(() -> ("可买数量：" + most).equals(text(buy, R.id.hgt_kmsl)), 5000));
        buy.findViewById(R.id.btn_entrust).performClick();
        assertEquals("请输入委托价格和委托数量。", ShadowToast.getTextOfLatestToast());
        // Cash is snapshotted before ordering; the RMB amount is last × 800 × buy rate rounded
        // half up to cents, e.g. 2.00 × 800 × 0.9 = 1440.00.
        BigDecimal cash = a.balance, amount = last.multiply(new BigDecimal(800)).multiply(rate).setScale(2, RoundingMode.HALF_UP);
        ((EditText) buy.findViewById(R.id.hgt_count)).setText("800");
        assertEquals("约合人民币：" + amount.toPlainString(), text(buy, R.id.hgt_rmb));
        png(buy, "ShAndHkEntrust-buy-00103");
        // The confirmation quotes the buy rate and the amount to be frozen, formatted with
        // money().
        assertEquals("买入维港银行800股，参考汇率" + rate.toPlainString() + "，约冻结人民币" + money(amount) + "元，是否继续？", order(buy, "800"));
        agree(alert());
        // The new order is the last one in the desk's list for the account; its number is the
        // contract number the success alert must show.
        HkConnectDesk.HkOrder o = trade.hk().orders(a).get(trade.hk().orders(a).size() - 1);
        assertTrue(await(() -> ("　　委托请求提交成功。合同号为：" + o.no).equals(message(alert())), 5000));
        // A buy at the latest price fills at once: 800 is expected as the whole HK00103 holding
        // and the balance drops by exactly the computed amount.
        assertEquals(800, holding("HK00103").shares);
        assertEquals(cash.subtract(amount), a.balance);

        tap(find(list.getWindow().getDecorView(), ListView.class), "委托卖出");
        ShAndHkEntrust sell = next(list, ShAndHkEntrust.class);
        // Read before quoting so the screen's sellable quantity can be compared with the desk's
        // holding.
        long held = holding("HK00104").shares;
        quote(sell, "00104", "太平航运");
        assertTrue(await(() -> ("可卖数量：" + held).equals(text(sell, R.id.hgt_kmsl)), 5000));
        assertEquals("[每手股数][" + trade.hk().lot("HK00104") + "]", TradeJobTest.row(sell, R.id.hgt_mbgs));
        ((EditText) sell.findViewById(R.id.hgt_count)).setText("2000");
        // The sell side converts with rate(1), while the buy side used rate(0).
        assertEquals("约合人民币：" + trade.book().last("HK00104").multiply(new BigDecimal(2000)).multiply(trade.hk().rate(1))
                .setScale(2, RoundingMode.HALF_UP).toPlainString(), text(sell, R.id.hgt_rmb));
        png(sell, "ShAndHkEntrust-sell-00104");
        order(sell, "2000");
        agree(alert());
        // Awaited because the holding can change after the alert is dismissed.
        assertTrue(await(() -> holding("HK00104").shares == held - 2000, 5000));
    }

    @Test
    public void cancelAndQueriesShowTheDesksOrdersAndHoldings() throws Exception {
        TradeBook.Account a = account();
        // Snapshot of frozen cash before the order, so the cancel can be checked to release
        // exactly what the buy froze.
        BigDecimal frozen = a.frozen;
        HGTFunctionsList list = hkList(TradeJobTest.ACCOUNT, TradeJobTest.PASSWORD);
        // A buy below the latest price, which the desk keeps open.
        tap(find(list.getWindow().getDecorView(), ListView.class), "委托买入");
        ShAndHkEntrust buy = next(list, ShAndHkEntrust.class);
        quote(buy, "00101", "港岛电讯");
        ((EditText) buy.findViewById(R.id.hgt_price)).setText("50.00");
        ((EditText) buy.findViewById(R.id.hgt_count)).setText("500");
        assertEquals("约合人民币：" + new BigDecimal("50.00").multiply(new BigDecimal(500)).multiply(trade.hk().rate(0)).setScale(2, RoundingMode.HALF_UP).toPlainString(), text(buy, R.id.hgt_rmb));
        order(buy, "500");
        agree(alert());
        // Polls until the desk holds an order for the account; null means none has arrived yet.
        HkConnectDesk.HkOrder open = TradeJobTest.awaitValue(() -> trade.hk().orders(a).isEmpty() ? null : trade.hk().orders(a).get(trade.hk().orders(a).size() - 1));
        assertTrue(await(() -> ("　　委托请求提交成功。合同号为：" + open.no).equals(message(alert())), 5000));
        assertTrue(open.open());
        tap(find(list.getWindow().getDecorView(), ListView.class), "委托撤单");
        Revocation cancel = next(list, Revocation.class);
        TableLayoutTrade orders = find(cancel.getWindow().getDecorView(), TableLayoutTrade.class);
        // rowOf returns a negative index until the cancel list shows a row with this contract
        // number.
        assertTrue(await(() -> TradeJobTest.rowOf(orders, String.valueOf(open.no)) >= 0, 5000));
        TradeJobTest.tapRow(orders, TradeJobTest.rowOf(orders, String.valueOf(open.no)));
        agree(alert());
        assertTrue(await(() -> ("撤单请求已提交，委托编号" + open.no).equals(message(alert())), 5000));
        // A full cancel: the whole quantity is cancelled and frozen cash is back to the snapshot
        // (compareTo, so scale differences don't matter).
        assertEquals(open.quantity, open.cancelled);
        assertEquals(0, frozen.compareTo(a.frozen));

        tap(find(list.getWindow().getDecorView(), ListView.class), "资金股份");
        StockInquire held = next(list, StockInquire.class);
        TableLayoutTrade rows = find(held.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> rows.getData() != null && rows.getData().size() == trade.hk().holdings(a).size(), 5000));
        // Each row's cells: name, code without the HK prefix, then shares, which must match the
        // desk's holding.
        for (String[] row : rows.getData()) {
            assertEquals(row[0] + " " + trade.hk().holdings(a).get("HK" + row[1]).shares, row[0] + " " + row[2]);
        }
        // The screen's total market value must appear as a bracketed cell formatted by money().
        assertTrue(texts(held.getWindow().getDecorView()), texts(held.getWindow().getDecorView()).contains("[" + money(trade.hk().value(a)) + "]"));
    }

    /** The HK-Connect holdings screen (GGTHolding; nothing in the program opens it, so by Intent after the trade login):
     *  the desk's market rates (12678), then the HK account's totals and holdings. */
    @Test
    public void theHoldingsScreenShowsTheDesksRatesTotalsAndHoldings() throws Exception {
        HGTFunctionsList list = hkList(TradeJobTest.ACCOUNT, TradeJobTest.PASSWORD);
        // Started directly with the list as its context, after the login above.
        GGTHolding screen = Robolectric.buildActivity(GGTHolding.class, new Intent(list, GGTHolding.class)).setup().get();
        // TradeHelper.marketInfo is a static filled when the rates reply arrives; null until then.
        assertTrue(await(() -> TradeHelper.marketInfo != null, 5000));
        // The screen keeps the rates in the opposite order to the desk's indexes: rate(1) first,
        // then rate(0).
        assertEquals(trade.hk().rate(1) + " " + trade.hk().rate(0), TradeHelper.marketInfo[0][0] + " " + TradeHelper.marketInfo[0][1]);
        ListView rows = screen.findViewById(R.id.holding_list);
        // The adapter's count includes footer rows, so they are subtracted before comparing with
        // the holdings count.
        assertTrue(await(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == trade.hk().holdings(account()).size(), 5000));
        // Lets the rows lay out before the picture is taken.
        idle(300);
        png(screen, "GGTHolding");
        String shown = texts(screen.getWindow().getDecorView());
        for (HkConnectDesk.Holding h : trade.hk().holdings(account()).values()) {
            // substring(2) drops the "HK" prefix, since the screen shows bare codes.
            assertTrue(h.code + " " + shown, shown.contains("[" + h.code.substring(2) + " "));
        }
        assertTrue(shown, shown.contains("[港股通市值][" + money(trade.hk().value(account())) + "]"));
        // No alert is open, which message() reports as an empty string.
        assertEquals("", message(alert()));
    }

    @Test
    public void corporateActionAndVoteDeclarationsAreRecordedAndListed() throws Exception {
        HGTFunctionsList list = hkList(TradeJobTest.ACCOUNT, TradeJobTest.PASSWORD);
        tap(find(list.getWindow().getDecorView(), ListView.class), "公司行为申报");
        BehaviorDeclare declare = next(list, BehaviorDeclare.class);
        ((EditText) declare.findViewById(R.id.behavior_code)).setText("00101");
        assertTrue(await(() -> "港岛电讯".equals(text(declare, R.id.behavior_codeName)), 5000));
        ((Spinner) declare.findViewById(R.id.behavior_bussiness_type)).setSelection(2);
        ((EditText) declare.findViewById(R.id.behavior_behaviorCode)).setText("706001");
        declare.findViewById(R.id.behavior_ok).performClick();
        // Submitting without a quantity is refused by a toast naming the three required fields.
        assertEquals("请输入证券代码、行为代码、申报数量。", ShadowToast.getTextOfLatestToast());
        // submit types 1200 into the quantity field, presses OK and returns the reply's message;
        // this is declaration number 1.
        assertEquals("港岛电讯供股申报成功，申报编号1，数量1200股", TradeJobTest.submit(declare, R.id.behavior_declareNum, "1200", R.id.behavior_ok));
        // The desk keeps declared quantities per account, code and behaviour code.
        assertEquals(1200, trade.hk().declared(account(), "HK00101", "706001"));

        tap(find(list.getWindow().getDecorView(), ListView.class), "投票申报");
        VoteDeclare vote = next(list, VoteDeclare.class);
        ((EditText) vote.findViewById(R.id.vote_code)).setText("00101");
        assertTrue(await(() -> "港岛电讯".equals(text(vote, R.id.vote_codeName)), 5000));
        ((EditText) vote.findViewById(R.id.vote_announceCode)).setText("AN2026001");
        ((EditText) vote.findViewById(R.id.vote_proposalCode)).setText("2");
        ((EditText) vote.findViewById(R.id.vote_prosNum)).setText("1500");
        ((EditText) vote.findViewById(R.id.vote_conNum)).setText("300");
        // Declaration numbers run on across both kinds, so the vote gets 2; the proposal name
        // comes from the desk.
        assertEquals("投票申报成功，申报编号2：派发末期股息 赞成1500股，反对300股，弃权200股",
                TradeJobTest.submit(vote, R.id.vote_abstentNum, "200", R.id.vote_ok));

        tap(find(list.getWindow().getDecorView(), ListView.class), "公司行为申报结果");
        TableLayoutTrade actions = find(next(list, BehaviorResultsList.class).getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> actions.getData() != null && actions.getData().size() == 1, 5000));
        // Cells 0, 2, 4, 5 and 6 of the single result row: declaration number, code, type code,
        // behaviour code and quantity.
        assertEquals("1 00101 H65 706001 1200", String.join(" ", actions.getData().get(0)[0], actions.getData().get(0)[2],
                actions.getData().get(0)[4], actions.getData().get(0)[5], actions.getData().get(0)[6]));
        tap(find(list.getWindow().getDecorView(), ListView.class), "投票申报结果");
        TableLayoutTrade votes = find(next(list, VoteResultsList.class).getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> votes.getData() != null && votes.getData().size() == 1, 5000));
        // Cells 4 to 8 of the single vote row: announcement code, proposal, for, against and
        // abstain.
        assertEquals("AN2026001 2 1500 300 200", String.join(" ", Arrays.copyOfRange(votes.getData().get(0), 4, 9)));
    }

    // ---- driving the app ----

    /** Main screen → trade tab → the account → trade password → trade menu → 港股通. */
    static HGTFunctionsList hkList(String account, String password) throws Exception {
        // Taps the HK-Connect item of the trade menu and returns the screen it starts.
        return TradeJobTest.open(menu(account, password), "港股通", HGTFunctionsList.class);
    }

    /** Main screen → trade tab → the account (of the mobile registered) → trade password → trade menu. */
    static TradeMenuGeneral menu(String account, String password) throws Exception {
        // Stored in TradeJobTest.main because that class's helpers start from it.
        TradeJobTest.main = startToMainScreen();
        // Bottom menu button 5 opens the trade tab's account list.
        TradeJobTest.main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(TradeJobTest.main, AccountList.class);
        // Waits up to 8 seconds for the list to contain the account as TradeHelper masks it, the
        // same form the tap below looks for.
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && texts(accounts.getWindow().getDecorView()).contains("[" + TradeHelper.maskAccount(account) + "]"), 8000));
        tap(find(accounts.getWindow().getDecorView(), ExpandableListView.class), TradeHelper.maskAccount(account));
        TradeLogin login = next(accounts, TradeLogin.class);
        ((EditText) login.findViewById(R.id.tl_et3)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password would leave no TradeMenuGeneral to hand over.
        return next(login, TradeMenuGeneral.class);
    }

    /** Types an HK code and waits for the stand-in's quote of it. */
    static void quote(ShAndHkEntrust screen, String code, String name) throws Exception {
        ((EditText) screen.findViewById(R.id.hgt_code)).setText(code);
        // Waits for both the name and a non-empty price, since the price fills the RMB estimate
        // and the sellable quantity.
        assertTrue(await(() -> name.equals(text(screen, R.id.hgt_name)) && text(screen, R.id.hgt_price).length() > 0, 5000));
    }

    /** Enters the quantity, confirms the order and returns the message the reply brings. */
    static String order(Activity screen, String quantity) throws Exception {
        // The count field and the entrust button are the same on the buy and sell screens, so one
        // helper serves both.
        return TradeJobTest.submit(screen, R.id.hgt_count, quantity, R.id.btn_entrust);
    }
}
