/*
 * Robolectric tests drive the trade screens through their menus to check structured-fund split and
 * merge, the open-fund totals screen, a meeting vote, a quotation-transfer sale, a bond pledge, a
 * warrant exercise, a cash repo product and opening the delisting board, and compare each reply
 * with the inherited `trade` book. Every test logs in or navigates with TradeJobTest helpers,
 * picks list rows by their text, fills EditTexts and clicks, then uses `await` to wait for a new
 * dialog or toast. The reply helpers all follow one sequence. They remember the current alert,
 * click, wait for a different alert, read its message, cancel it and idle, so the next step starts
 * with no dialog open. Expected figures are derived from holdings read before each action, so the
 * assertions hold whatever the starting amounts are.
 */
package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.login;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.trade.AdvanceRepurchaseTable;
import com.android.dazhihui.trade.BondMenu;
import com.android.dazhihui.trade.BondTrading;
import com.android.dazhihui.trade.BourseChoice;
import com.android.dazhihui.trade.EntrustRepurchase;
import com.android.dazhihui.trade.ConsumerVote;
import com.android.dazhihui.trade.FundMS;
import com.android.dazhihui.trade.PledgeInquire;
import com.android.dazhihui.trade.RepurchaseTable;
import com.android.dazhihui.trade.SequelTable;
import com.android.dazhihui.trade.ThreeEntrust;
import com.android.dazhihui.trade.ThreeTradeMenu;
import com.android.dazhihui.trade.IFundMenu;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TradeOtherBussLists;
import com.android.dazhihui.trade.TreasureMenu;
import com.android.dazhihui.trade.Warrant;
import com.android.dazhihui.trade.fund.FundMenuEx;
import com.obravan.dazhihui.R;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.standin.trade.PledgeDesk;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Exchange funds from the trade menu (other business → exchange funds): structured-fund split and merge. */
public class TradeExchangeFundJobTest extends AppTestBase {

    /**
     * Runs before every test in this class, so each test starts from the same stored-mobile state.
     */
    @Before
    public void registeredMobileNoTradeSession() {
        TradeJobTest.storeMobile();
    }

    @Test
    public void splitAndMergeMoveTheStructuredFundShares() throws Exception {
        TradeMenuGeneral menu = login();
        TradeJobTest.touch(menu, "其他业务");
        TradeOtherBussLists other = next(menu, TradeOtherBussLists.class);
        // The fund menu is reached by tapping the list row whose text matches exactly, including
        // the numeric prefix.
        tap(find(other.getWindow().getDecorView(), ListView.class), "6.场内基金");
        IFundMenu funds = next(other, IFundMenu.class);
        TradeBook.Account a = account();

        // Passing null as the screen makes `open` tap the menu item and wait for the new FundMS
        // activity.
        FundMS split = open(funds, "4.基金分拆", "169901", "示例分级", null);
        // The count the split screen offers must equal the parent fund's shares in the book.
        assertEquals(String.valueOf(trade.split().shares(a, "SZ169901")), text(split, R.id.fundms_can));
        // The parent and A-class holdings are snapshotted so the split can be checked as deltas.
        // The B class is checked absolutely further down.
        long parent = trade.split().shares(a, "SZ169901"), aShares = trade.split().shares(a, "SZ159901");
        // The odd quantity 10001 is refused, because a split must yield two equal halves.
        assertEquals("分拆数量须为2的整数倍", send(split, "10001"));
        // The refusal empties the form, so the code is typed again on the same screen instead of
        // reopening the menu.
        open(funds, null, "169901", "示例分级", split);
        String reply = send(split, "10000");
        assertTrue(reply, reply.startsWith("委托请求提交成功。合同号为："));
        // Splitting 10000 parent shares gives 5000 of each child. Expecting exactly 5000 of
        // SZ159902 means the account starts with none of it.
        assertEquals(parent - 10000, trade.split().shares(a, "SZ169901"));
        assertEquals(aShares + 5000, trade.split().shares(a, "SZ159901"));
        assertEquals(5000, trade.split().shares(a, "SZ159902"));

        FundMS merge = open(funds, "5.基金合并", "169911", "样例分级", null);
        // Both child holdings are read before merging, so the mergeable count and the deductions
        // can be derived from them.
        long aHeld = trade.split().shares(a, "SZ159911"), bHeld = trade.split().shares(a, "SZ159912");
        // One merge group takes 4 A and 6 B shares and yields 10 parent shares, so the scarcer
        // child limits it. For example, with aHeld 9000 and bHeld 12000: min(2250, 2000) = 2000
        // groups, and 20000 is offered.
        long pairs = Math.min(aHeld / 4, bHeld / 6);
        assertEquals(String.valueOf(pairs * 10), text(merge, R.id.fundms_can));
        // Asking for one group more than allowed must be refused.
        assertEquals("可合并数量不足", send(merge, String.valueOf(pairs * 10 + 10)));
        open(funds, null, "169911", "样例分级", merge);
        reply = send(merge, "5000");
        assertTrue(reply, reply.startsWith("委托请求提交成功。合同号为："));
        // Merging 5000 takes 5000 × 4/10 = 2000 A and 5000 × 6/10 = 3000 B. An exact 5000 parent
        // balance means none was held before.
        assertEquals(5000, trade.split().shares(a, "SZ169911"));
        assertEquals(aHeld - 2000, trade.split().shares(a, "SZ159911"));
        assertEquals(bHeld - 3000, trade.split().shares(a, "SZ159912"));
    }

    /** The open-fund screen (started by Intent; nothing opens it) totals the funds held and the treasure products. */
    @Test
    public void theOpenFundScreenTotalsTheFundsAndTreasureProducts() throws Exception {
        TradeMenuGeneral menu = login();
        TradeBook.Account a = account();
        // The screen is launched directly by Intent with the menu as its context, and setup()
        // takes it through create, start and resume.
        FundMenuEx screen = Robolectric.buildActivity(FundMenuEx.class,
                new Intent(menu, FundMenuEx.class)).setup().get();
        // The book's shares at their net values (1.1250, 1.5630) + treasure product 1 (3000.00)
        String total = a.funds.get("000802").shares.multiply(new BigDecimal("1.1250"))
                .add(a.funds.get("000803").shares.multiply(new BigDecimal("1.5630"))).add(new BigDecimal("3000"))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
        // The total is filled in asynchronously, so the test polls for up to 5 s. For example,
        // 1000 shares × 1.1250 + 2000 × 1.5630 + 3000 gives 7251.00 after rounding to two places.
        assertTrue(total, await(() -> total.equals(text(screen, R.id.openfund_menu_tatal_value)), 5000));
        assertEquals("天汇宝1号：3000.00", text(screen, R.id.thb1));
        // Only one treasure product is held, so the second product's row must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.thb2).getVisibility());
        png(screen, "FundMenuEx");
        // The flattened view texts pair each label with its value, so the total must appear next
        // to the 总资产 label.
        assertTrue(TradeJobTest.texts(screen.getWindow().getDecorView()).contains("[总资产][" + total + "]"));
    }

    /** Margin menu → 信用交易 → 客户投票 (the menu that opens it; VoteMenu's route needs a trade mode nothing sets): a code
     *  that is no vote code gets the desk's reason, the vote code's name looked up, an empty price refused, a vote recorded
     *  for the stock held. */
    @Test
    public void aMeetingVoteIsRecordedForTheHeldStock() throws Exception {
        // Client voting is reached through the margin login and its credit-trading menu, not the
        // ordinary trade menu.
        ConsumerVote screen = MarginJobTest.open(MarginJobTest.login(), "信用交易", "7.客户投票", ConsumerVote.class);
        ((EditText) screen.findViewById(R.id.et_zqdm_cv)).setText("600000");
        // A plain stock code is rejected with an alert that names the typed code.
        assertTrue(await(() -> "不是股东大会投票代码：600000".equals(message(alert())), 5000));
        // Each alert is cancelled so the next `alert()` check cannot match a stale dialog.
        alert().cancel();
        ((EditText) screen.findViewById(R.id.et_zqdm_cv)).setText("738036");
        assertTrue(await(() -> "示例股东大会".equals(text(screen, R.id.tv_gpmc_cv)), 5000));
        ((EditText) screen.findViewById(R.id.et_wtsl_cv)).setText("2");
        // With quantity set but price empty, the click is refused locally before any confirm
        // dialog appears.
        screen.findViewById(R.id.btn_tp_cv).performClick();
        assertEquals("请输入投票价格！", message(alert()));
        alert().cancel();
        ((EditText) screen.findViewById(R.id.et_tpjg_cv)).setText("3");
        screen.findViewById(R.id.btn_tp_cv).performClick();
        AlertDialog confirm = alert();
        TradeJobTest.agree(confirm);
        // The reply is the first alert that differs from the confirm dialog just agreed.
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        TradeBook.Account a = MarginJobTest.account();
        // The vote weight comes from the SH600036 position held in the margin account.
        long shares = a.positions.get("SH600036").shares;
        // Price 3 and quantity 2 come back as proposal 3 with the 反对 choice, together with the
        // number of shares held.
        assertEquals("示例股东大会议案3：反对，" + shares + "股已记录", message(alert()));
        // The first vote record stores the price in field 1041 with two decimals and the quantity
        // in field 1040 as typed.
        assertEquals("3.00 2", trade.votes().votes(a).get(0).get("1041") + " " + trade.votes().votes(a).get(0).get("1040"));
    }

    /** Other business → share quotation transfer → fixed-price sell: more than held refused; a declaration holds back the shares. */
    @Test
    public void aQuotationTransferSellDeclaresTheSharesHeld() throws Exception {
        TradeMenuGeneral menu = login();
        TradeJobTest.touch(menu, "其他业务");
        TradeOtherBussLists other = next(menu, TradeOtherBussLists.class);
        tap(find(other.getWindow().getDecorView(), ListView.class), "8.股份报价转让");
        ThreeTradeMenu three = next(other, ThreeTradeMenu.class);
        tap(find(three.getWindow().getDecorView(), ListView.class), "4.定价卖出");
        ThreeEntrust screen = next(three, ThreeEntrust.class);
        ((EditText) screen.findViewById(R.id.entrust_et1)).setText("430901");
        // The longer 8 s wait covers both the name lookup and the sellable count of 30000.
        assertTrue(await(() -> "示例报价股份".equals(text(screen, R.id.entrust_tx5)) && "30000".equals(text(screen, R.id.entrust_et5)), 8000));
        // 40000 is more than the 30000 sellable, so the toast reports the limit.
        assertEquals("可卖数量不足，最多30000股", declare(screen, "40000"));
        String reply = declare(screen, "10000");
        assertTrue(reply, reply.contains("委托请求提交成功。合同号为："));
        // Declaring 10000 of the 30000 leaves 20000 free.
        assertEquals(20000, trade.transfers().free(account(), "430901"));
    }

    /** Types price and quantity, confirms; returns the toast the reply gives. */
    private static String declare(ThreeEntrust screen, String quantity) throws Exception {
        // Clearing old toasts ensures the wait below only matches this submission's reply.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.entrust_et2)).setText("5.50");
        ((EditText) screen.findViewById(R.id.entrust_et3)).setText(quantity);
        // The alert showing before the click is remembered so the confirm dialog can be recognised
        // as new.
        AlertDialog before = alert();
        screen.findViewById(R.id.entrust_btn).performClick();
        assertTrue(await(() -> alert() != null && alert() != before, 5000));
        TradeJobTest.agree(alert());
        // A toast containing 提交中 is only the in-progress notice, so the wait continues until a
        // different toast replaces it.
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().contains("提交中"), 5000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Other business → bond pledge: more than held is refused; a pledge moves bonds into the pool the query shows. */
    @Test
    public void pledgingBondsMovesThemIntoThePledgePool() throws Exception {
        TradeMenuGeneral menu = login();
        TradeJobTest.touch(menu, "其他业务");
        TradeOtherBussLists other = next(menu, TradeOtherBussLists.class);
        tap(find(other.getWindow().getDecorView(), ListView.class), "7.债券质押");
        BondMenu bonds = next(other, BondMenu.class);
        tap(find(bonds.getWindow().getDecorView(), ListView.class), "1.债券入质");
        BondTrading screen = next(bonds, BondTrading.class);
        // The holding supplies the limit that the refusal message must quote.
        PledgeDesk.Holding held = trade.pledge().holding(account().id, "SH019901");
        // Asking for 100 more than held must be refused with the held count.
        assertEquals("可入质数量不足，最多" + held.held + "张", pledge(screen, String.valueOf(held.held + 100)));
        String reply = pledge(screen, "500");
        // Replies on this screen begin with two full-width spaces, which the prefix must include.
        assertTrue(reply, reply.startsWith("　　委托请求提交成功。合同号为："));
        // An exact 500 pledged means nothing was pledged in this holding before.
        assertEquals(500, held.pledged);

        tap(find(bonds.getWindow().getDecorView(), ListView.class), "3.实时质押库查询");
        TableLayoutTrade pool = find(next(bonds, PledgeInquire.class).getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> pool.getData().size() == 1, 5000));
        // The pool query's single row must show these three figures in columns 4 to 6.
        assertEquals("800 500 490.00", pool.getData().get(0)[4] + " " + pool.getData().get(0)[5] + " " + pool.getData().get(0)[6]);
    }

    /** Other business → warrant exercise: a price other than the exercise price refused; exercising buys the stock. */
    @Test
    public void exercisingWarrantsPaysThePriceForTheStock() throws Exception {
        TradeMenuGeneral menu = login();
        TradeJobTest.touch(menu, "其他业务");
        TradeOtherBussLists other = next(menu, TradeOtherBussLists.class);
        tap(find(other.getWindow().getDecorView(), ListView.class), "9.权证行权");
        Warrant screen = next(other, Warrant.class);
        TradeBook.Account a = account();
        // Any price other than 40.00 is refused, and the message quotes the exercise price.
        assertEquals("行权价格须为40.00", exercise(screen, "41.00", "1000"));
        // The position and cash are snapshotted after the refused attempt, which changes neither.
        long shares = a.positions.get("SH600036").shares;
        BigDecimal cash = a.balance;
        assertTrue(exercise(screen, "40.00", "1000").startsWith("　　委托请求提交成功。合同号为："));
        assertEquals(2000, trade.warrants().held(a, "SH580901"));
        assertEquals(shares + 1000, a.positions.get("SH600036").shares);
        // BigDecimal.equals also compares scale, so the balance must keep exactly two decimals.
        // 1000 × 40.00 = 40000.00.
        assertEquals(cash.subtract(new BigDecimal("40000.00")), a.balance);
    }

    /** 天汇宝2号 (past its agreement gate): more than the cash allows refused, a new repo takes the cash, stopping its
     *  roll-over is told, early repurchase gives the cash back. */
    @Test
    public void newRepoTakesTheCashAndEarlyRepurchaseGivesItBack() throws Exception {
        TradeMenuGeneral menu = login();
        TradeBook.Account a = account();
        // The starting cash is kept because the final early repurchase must restore it exactly.
        BigDecimal cash = a.balance;
        TreasureMenu treasure = TradeQueryJobTest.treasure(menu);
        RepurchaseTable products = item(treasure, "1.新开回购", RepurchaseTable.class);
        TableLayoutTrade list = find(products.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> list.getData() != null && list.getData().size() == 2, 5000));
        TradeJobTest.tapRow(list, 0);
        // The negative button of the row's dialog is the one that leads on to the
        // EntrustRepurchase form.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        EntrustRepurchase form = next(products, EntrustRepurchase.class);
        // Each unit costs 1000, and the count is rounded down to a multiple of 10. For example,
        // 163456.78 gives 163 units, then 160. Dividing by 1000 always terminates, so `divide`
        // cannot throw here.
        long most = cash.divide(new BigDecimal(1000)).longValue() / 10 * 10;
        assertTrue(await(() -> String.valueOf(most).equals(text(form, R.id.entrust_et_buy_count)), 5000));
        assertEquals("[可委托数量][" + most + "]", TradeJobTest.row(form, R.id.entrust_et_buy_count));
        assertEquals("[可用资金][" + a.available().setScale(2, RoundingMode.HALF_UP).toPlainString() + "]", TradeJobTest.row(form, R.id.entrust_et_available_fund));
        png(form, "EntrustRepurchase-filled");
        // Ten units more than the maximum is refused, and the message quotes the maximum.
        assertEquals("可委托数量不足，最多" + most + "份", TradeJobTest.submit(form, R.id.entrust_et_count, String.valueOf(most + 10), R.id.entrust_btn));
        ((CheckBox) form.findViewById(R.id.entrust_checkBox1)).setChecked(true);
        assertTrue(TradeJobTest.submit(form, R.id.entrust_et_count, "150", R.id.entrust_btn).startsWith("　　委托请求提交成功。合同号为："));
        // 150 units × 1000 = 150000, taken from the balance.
        assertEquals(cash.subtract(new BigDecimal("150000")), a.balance);

        SequelTable sequel = item(treasure, "2.不再续做", SequelTable.class);
        TableLayoutTrade renewing = find(sequel.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> renewing.getData() != null && renewing.getData().size() == 1, 5000));
        // Column 6 shows the new repo's roll-over state before it is stopped.
        assertEquals("续做", renewing.getData().get(0)[6]);
        TradeJobTest.tapRow(renewing, 0);
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The serial number in column 1 is what the confirmation toast must name.
        String serial = renewing.getData().get(0)[1];
        assertTrue(await(() -> ("流水号" + serial + "已设为不再续做").equals(ShadowToast.getTextOfLatestToast()), 5000));

        AdvanceRepurchaseTable repos = item(treasure, "3.提前购回", AdvanceRepurchaseTable.class);
        TableLayoutTrade held = find(repos.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> held.getData() != null && held.getData().size() == 1, 5000));
        // The early-repurchase row shows the product code, the 150000 amount and the 150 units of
        // the repo just opened.
        assertEquals("131901 150000 150", held.getData().get(0)[2] + " " + held.getData().get(0)[7] + " " + held.getData().get(0)[8]);
        TradeJobTest.tapRow(held, 0);
        AlertDialog confirm = alert();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        assertTrue(message(alert()).startsWith("　　委托请求提交成功。合同号为："));
        // After early repurchase the balance equals the starting cash, including its scale.
        assertEquals(cash, a.balance);
    }

    /**
     * Taps a treasure-menu row by its text and returns the activity of the given class that it
     * starts.
     */
    private static <T extends Activity> T item(TreasureMenu treasure, String item, Class<T> screen) throws Exception {
        tap(find(treasure.getWindow().getDecorView(), ListView.class), item);
        return next(treasure, screen);
    }

    /** Types the warrant (its name and the warrants held come back), price and quantity, confirms; returns the reply's message. */
    private static String exercise(Warrant screen, String price, String quantity) throws Exception {
        ((EditText) screen.findViewById(R.id.warrant_et1)).setText("");
        ((EditText) screen.findViewById(R.id.warrant_et1)).setText("580901");
        // The warrant count is read before the screen fills in, so the wait below checks that it
        // shows the book's figure.
        long held = trade.warrants().held(account(), "SH580901");
        assertTrue(await(() -> "示例认购权证".equals(text(screen, R.id.warrant_et4))
                && String.valueOf(held).equals(text(screen, R.id.warrant_et5)), 5000));
        ((EditText) screen.findViewById(R.id.warrant_et2)).setText(price);
        ((EditText) screen.findViewById(R.id.warrant_et3)).setText(quantity);
        // Clicking opens the confirm dialog, which confirmAndReadReply agrees to.
        screen.findViewById(R.id.warrant_btn).performClick();
        return confirmAndReadReply();
    }

    /** Other business → delisting board: both accounts chosen, the disclosure signed, the board opened; asked again, refused. */
    @Test
    public void openingTheDelistingBoardSignsForTheChosenAccounts() throws Exception {
        TradeMenuGeneral menu = login();
        TradeJobTest.touch(menu, "其他业务");
        TradeOtherBussLists other = next(menu, TradeOtherBussLists.class);
        tap(find(other.getWindow().getDecorView(), ListView.class), "11.退市整理板开通");
        BourseChoice screen = next(other, BourseChoice.class);
        // Choosing the Shanghai exchange first brings up a holder-account chooser.
        tap(find(screen.getWindow().getDecorView(), ListView.class), "1.上海证券交易所");
        assertTrue(await(() -> alert() != null && "请选择股东账号".equals(TradeJobTest.title(alert())), 5000));
        // Agreeing with the chooser's default selection must cover both the SH_A and SZ_A holders,
        // as checked below.
        TradeJobTest.agree(alert());
        AlertDialog sign = alert();
        // The second dialog is the risk disclosure, which has to be agreed to open the board.
        assertTrue(message(sign).startsWith("退市整理期股票存在终止上市风险"));
        TradeJobTest.agree(sign);
        TradeBook.Account a = account();
        assertTrue(await(() -> trade.boards().opened("0", a.holders.get(TradeBook.SH_A))
                && trade.boards().opened("0", a.holders.get(TradeBook.SZ_A)), 5000));
        assertTrue(await(() -> message(alert()).startsWith("退市整理板开通成功"), 5000));
        // Opening is recorded under type "0" only, so type "1" stays unopened.
        assertTrue(!trade.boards().opened("1", a.holders.get(TradeBook.SH_A)));

        // The success alert is closed so the repeated request shows its own refusal.
        alert().cancel();
        tap(find(screen.getWindow().getDecorView(), ListView.class), "1.上海证券交易所");
        assertTrue(await(() -> "您的股东账号均已开通退市整理板".equals(message(alert())), 5000));
    }

    /** Types the bond (its name and the most that can be pledged come back), price and quantity, confirms; returns the reply's message. */
    private static String pledge(BondTrading screen, String quantity) throws Exception {
        // The form must offer held minus already pledged as the most that can be pledged.
        PledgeDesk.Holding held = trade.pledge().holding(account().id, "SH019901");
        ((EditText) screen.findViewById(R.id.bt_et2)).setText("019901");
        assertTrue(await(() -> "示例国债01".equals(text(screen, R.id.bt_et3))
                && String.valueOf(held.held - held.pledged).equals(text(screen, R.id.bt_et5)), 5000));
        ((EditText) screen.findViewById(R.id.bt_et4)).setText("100");
        ((EditText) screen.findViewById(R.id.bt_et6)).setText(quantity);
        // The click leads to a confirm dialog, whose reply confirmAndReadReply reads.
        screen.findViewById(R.id.bt1).performClick();
        return confirmAndReadReply();
    }

    /** Opens the menu item (or stays on `screen`, whose form a refusal emptied) and types the code. */
    private static FundMS open(IFundMenu funds, String item, String code, String name, FundMS screen) throws Exception {
        // A null screen means navigate from the fund menu. Otherwise the refused form is reused as
        // it stands.
        if (screen == null) {
            tap(find(funds.getWindow().getDecorView(), ListView.class), item);
            screen = next(funds, FundMS.class);
        }
        // The parameter is reassigned above, so an effectively final copy is needed for the
        // lambda.
        FundMS form = screen;
        ((EditText) form.findViewById(R.id.fundms_code)).setText(code);
        // Both the fund name and a purely numeric available count must arrive before a quantity is
        // sent.
        assertTrue(await(() -> name.equals(text(form, R.id.fundms_name)) && text(form, R.id.fundms_can).matches("[0-9]+"), 5000));
        return form;
    }

    /** Types the quantity and sends it; returns the message of the reply. */
    private static String send(FundMS screen, String quantity) throws Exception {
        // The earlier alert is remembered so only the reply to this click ends the wait.
        AlertDialog before = alert();
        ((EditText) screen.findViewById(R.id.fundms_do)).setText(quantity);
        screen.findViewById(R.id.fundms_certain).performClick();
        assertTrue(await(() -> alert() != null && alert() != before, 5000));
        AlertDialog reply = alert();
        String text = message(reply);
        // The reply is closed so later `alert()` calls see only new dialogs.
        reply.cancel();
        idle(100);
        return text;
    }

    /** Agrees to the confirm dialog, waits for the reply's dialog and returns its message, closing it. */
    private static String confirmAndReadReply() throws Exception {
        // The confirm dialog must already be showing when this is called, right after the form's
        // button click.
        AlertDialog confirm = alert();
        TradeJobTest.agree(confirm);
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        AlertDialog reply = alert();
        String text = message(reply);
        reply.cancel();
        idle(100);
        return text;
    }
}
