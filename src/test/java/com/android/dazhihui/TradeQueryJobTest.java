/*
 * Runs the trade app's query, transfer, repo and withdrawal screens end to end under Robolectric
 * and checks what they show against the book held by `trade`. Each test logs in through
 * TradeJobTest's helpers and walks menus by tapping list items by their exact label. It then polls
 * with `await`, for up to 5000 ms, until a TableLayoutTrade, list, toast or dialog holds what it
 * expects. `rows` and `table` open a menu item and return its table data. `table` also leaves the
 * opened screen in the static `opened`, which `newRepo` and `appoint` read straight after, so they
 * must follow a `table` call. `gate` signs an agreement only when the book lacks the client's sign
 * state, so it works whether or not an earlier step signed it.
 */
package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.login;
import static com.android.dazhihui.TradeJobTest.money;
import static com.android.dazhihui.TradeJobTest.open;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import com.android.dazhihui.trade.AgentSet;
import com.android.dazhihui.trade.AppointmentRepurchaseTable;
import com.android.dazhihui.trade.EntrustRepurchase;
import com.android.dazhihui.trade.RepurchaseTable;
import com.android.dazhihui.trade.CapitalMerge;
import com.android.dazhihui.trade.CashSteward;
import com.android.dazhihui.trade.ESign2;
import com.android.dazhihui.trade.ElectronicSign;
import com.android.dazhihui.trade.MoneyInfo;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.CapitalTransfer;
import com.android.dazhihui.trade.CapitalTransferTable;
import com.android.dazhihui.trade.GeneralTable;
import com.android.dazhihui.trade.IntegratedQueryMenu;
import com.android.dazhihui.trade.MoneyCheckTable;
import com.android.dazhihui.trade.PlanTable;
import com.android.dazhihui.trade.RevenueTable;
import com.android.dazhihui.trade.ThbQueryScreen;
import com.android.dazhihui.trade.TotalAssets;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TradeOtherBussLists;
import com.android.dazhihui.trade.TransferMenu;
import com.android.dazhihui.trade.TreasureMenu;
import com.android.dazhihui.trade.WithDrawMenu;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.CapitalDesk;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The integrated queries and the planned transfers, each from the trade menu, against the stand-in's book. */
public class TradeQueryJobTest extends AppTestBase {

    /**
     * Before each test, the mobile registration is stored through TradeJobTest; every test then
     * logs in by itself.
     */
    @Before
    public void registeredMobileNoTradeSession() {
        TradeJobTest.storeMobile();
    }

    @Test
    public void historyQueriesShowTheBooksAssetsMovementsReposAndPlans() throws Exception {
        TradeBook.Account a = account();
        TradeMenuGeneral menu = login();
        // Two buys and one bank transfer give the book deals and bank movements, so the slip and
        // statement queries below have rows to check.
        TradeJobTest.buy(menu, "000001", null);
        TradeJobTest.buy(menu, "000001", null);
        TradeJobTest.bankIn(menu, "2000");
        IntegratedQueryMenu queries = open(menu, "综合查询", IntegratedQueryMenu.class);

        List<String[]> total = rows(queries, "资产总值查询", TotalAssets.class, 1);
        // The first row's columns 0 to 2 must read total assets, cash and stock value, where the
        // total is cash plus stock value, each formatted by `money`.
        assertEquals(money(a.balance.add(trade.book().stockValue(a))) + " " + money(a.balance) + " "
                + money(trade.book().stockValue(a)), total.get(0)[0] + " " + total.get(0)[1] + " " + total.get(0)[2]);

        List<TradeBook.Deal> deals = trade.book().deals(a);
        // There is one delivery slip per deal in the book, and column 4 of the first slip is that
        // deal's quantity.
        List<String[]> slips = rows(queries, "交割单", MoneyCheckTable.class, deals.size());
        assertEquals(String.valueOf(deals.get(0).quantity), slips.get(0)[4]);

        // The statement has one row per deal plus one per bank transfer, and its last row's column
        // 5 must be the current balance.
        List<String[]> statement = rows(queries, "对账单", MoneyCheckTable.class, deals.size() + a.bank.transfers.size());
        assertEquals(money(a.balance), statement.get(statement.size() - 1)[5]);
        // Column 5 is the balance after a row and column 4 is that row's movement, so the first
        // row's balance minus its movement is the opening balance. For example, balance 8000.00
        // after +2000.00 gives 6000.00.
        BigDecimal first = new BigDecimal(statement.get(0)[5]).subtract(new BigDecimal(statement.get(0)[4]));
        BigDecimal moved = BigDecimal.ZERO;
        for (String[] row : statement) moved = moved.add(new BigDecimal(row[4]));
        // Adding every movement to the opening balance must reproduce the book's balance.
        // BigDecimal equality also compares scale, so the parsed strings must carry the same
        // number of decimals as `a.balance`.
        assertEquals(a.balance, first.add(moved));

        // Repos GC007 (3 days into 7) and GC014 (5 into 14) are not due; R-001 (2 days into 1) is.
        List<String[]> repos = rows(queries, "未到期回购", GeneralTable.class, 2);
        // Only two repos are listed, and the first one's columns 0, 3 and 5 are code, amount and
        // amount due.
        assertEquals("GC007 10000.00 10004.03", repos.get(0)[0] + " " + repos.get(0)[3] + " " + repos.get(0)[5]);
        queries.finish();

        TransferMenu transfers = open(menu, "银证转账", TransferMenu.class);
        tap(find(transfers.getWindow().getDecorView(), ListView.class), "计划转账查询");
        TableLayoutTrade plans = find(next(transfers, PlanTable.class).getWindow().getDecorView(), TableLayoutTrade.class);
        // The planned-transfer table must fill with the book's two plans.
        assertTrue(await(() -> plans.getData().size() == 2, 5000));
        // The screen's texts are the failure message. `(?s)` lets `.*` cross line breaks, and each
        // date field must hold exactly eight digits.
        assertTrue(TradeJobTest.texts(plans.getRootView()), TradeJobTest.texts(plans.getRootView()).matches("(?s).*\\[起始日期]\\[\\d{8}]\\[终止日期]\\[\\d{8}]\\[查询].*"));
        // The first plan's column 0 is the date from `TradeHelper.getDate(4)` and column 4 its
        // schedule, while the second plan's schedule is checked on the next line.
        assertEquals(TradeHelper.getDate(4) + " 每月1日", plans.getData().get(0)[0] + " " + plans.getData().get(0)[4]);
        assertEquals("每周五", plans.getData().get(1)[4]);
    }

    /** Transfer menu → internal transfer (no fund password asked for at login, the disabled field left as shown), consolidation, and the moves listed. */
    @Test
    public void internalTransferAndConsolidationMoveCashAmongTheClientsAccounts() throws Exception {
        TradeBook.Account a = account();
        // These are the client's two other sub-accounts, looked up by id on the capital desk; the
        // transfer and consolidation below move cash into and out of them.
        CapitalDesk.SubAccount second = trade.capital().sub("10001235"), third = trade.capital().sub("10001236");
        TransferMenu transfers = open(login(), "银证转账", TransferMenu.class);
        tap(find(transfers.getWindow().getDecorView(), ListView.class), "资金转账");
        CapitalTransfer screen = next(transfers, CapitalTransfer.class);
        // The screen is ready once its available-amount field shows the account's available cash.
        assertTrue(await(() -> money(a.available()).equals(text(screen, R.id.et_valid_amount)), 5000));
        ((Spinner) screen.findViewById(R.id.spinner_account_in)).setSelection(1);
        // Both cash figures are captured before the transfer so the exact 1000 moved can be
        // checked on each side.
        BigDecimal cash = a.balance, secondCash = second.cash;
        assertTrue(internal(screen, "1000", text(screen, R.id.et_pass)).startsWith("资金转账成功"));
        assertEquals(cash.subtract(new BigDecimal("1000")), a.balance);
        assertEquals(secondCash.add(new BigDecimal("1000")), second.cash);

        // `others` is the cash in both sub-accounts; consolidation must move all of it to the main
        // account.
        BigDecimal others = second.cash.add(third.cash), before = a.balance;
        tap(find(transfers.getWindow().getDecorView(), ListView.class), "资金归集");
        CapitalMerge merge = next(transfers, CapitalMerge.class);
        // The field is compared as a double so a different number of decimals still matches.
        // `parse` gives -1 until the field is numeric, which keeps the wait polling.
        assertTrue(await(() -> Double.parseDouble(others.toPlainString()) == parse(text(merge, R.id.et_valid_amount)), 5000));
        assertEquals(a.id, text(merge, R.id.et_account));
        merge.findViewById(R.id.btn_confirm).performClick();
        TradeJobTest.agree(TradeJobTest.alert());
        // Consolidation has finished once both sub-accounts are at zero.
        assertTrue(await(() -> second.cash.signum() == 0 && third.cash.signum() == 0, 5000));
        assertEquals(before.add(others), a.balance);

        // `rows` waits for as many rows as the capital desk records for the account, and that
        // count is then pinned at three.
        List<String[]> moves = rows(transfers, "资金转账流水", CapitalTransferTable.class, trade.capital().moves(a).size());
        assertEquals(3, moves.size());
    }

    /** Transfer menu → internal transfer with a lone decimal point as the amount: the screen asks for the amount. */
    @Test
    public void internalTransferAsksForAnAmountThatIsNoNumber() throws Exception {
        TradeBook.Account a = account();
        TransferMenu transfers = open(login(), "银证转账", TransferMenu.class);
        tap(find(transfers.getWindow().getDecorView(), ListView.class), "资金转账");
        CapitalTransfer screen = next(transfers, CapitalTransfer.class);
        assertTrue(await(() -> money(a.available()).equals(text(screen, R.id.et_valid_amount)), 5000));
        ((EditText) screen.findViewById(R.id.et_out_amount)).setText(".");
        // Clearing the toast record means the toast read next can only come from this click.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请您先输入转出金额", ShadowToast.getTextOfLatestToast());
    }

    /** Transfer menu → consolidation, its accounts loaded: 查看详情 from the menu before the detail view was ever opened. */
    @Test
    public void consolidationInfoMenuBeforeTheDetailView() throws Exception {
        TransferMenu transfers = open(login(), "银证转账", TransferMenu.class);
        tap(find(transfers.getWindow().getDecorView(), ListView.class), "资金归集");
        CapitalMerge merge = next(transfers, CapitalMerge.class);
        // The accounts have loaded once the amount field parses to a non-negative number; `parse`
        // returns -1 for any other text.
        assertTrue(await(() -> parse(text(merge, R.id.et_valid_amount)) >= 0, 5000));
        // The options-menu item is clicked through Robolectric's shadow, with no detail view
        // opened first.
        shadowOf(merge).clickMenuItem(R.id.info_menuitem_check);
        idle(100);
        assertEquals(account().id, text(merge, R.id.et_account));
    }

    /** Trade menu → cash steward: the stand-in's signing states let the menu through; the products signed up to are listed. */
    @Test
    public void cashStewardListsTheProductsSignedUpTo() throws Exception {
        CashSteward steward = open(login(), "现金管家", CashSteward.class);
        // The screen is ready once `TradeLogin.str_1925` holds three entries.
        assertTrue(await(() -> TradeLogin.str_1925 != null && TradeLogin.str_1925.length == 3, 5000));
        idle(300);
        // No alert may be showing after the menu opens; its message is the failure text if one is.
        assertTrue(TradeJobTest.message(TradeJobTest.alert()), TradeJobTest.alert() == null);
        List<String[]> products = rows(steward, "2.留存金额设置", MoneyInfo.class, 2);
        // Row 0 carries the date from `getDate(-12)` and the customer in column 2, while row 1
        // carries the date from `getDate(-3)`.
        assertEquals(TradeHelper.getDate(-12) + " " + account().customer, products.get(0)[0] + " " + products.get(0)[2]);
        assertEquals(TradeHelper.getDate(-3), products.get(1)[0]);
    }

    /** A 天汇宝1号 repo, then in 天汇宝2号 (each past its agreement gate): a new repo, then 大额提前购回预约 of it, refused
     *  when repeated, shows in the repo list and 委托查询; 收益查询 sums the repo not due; 质押券查询 lists it (the
     *  天汇宝1号 repo in none of them). */
    @Test
    public void repoAppointmentShowsInTheListTheEntrustsAndTheRevenue() throws Exception {
        TradeMenuGeneral menu = login();
        TradeJobTest.touch(menu, "其他业务");
        TradeOtherBussLists other = next(menu, TradeOtherBussLists.class);
        tap(find(other.getWindow().getDecorView(), ListView.class), "1.天汇宝1号");
        // This is the first product's repo (sign state "12", 5 units), which the later tables must
        // not list.
        newRepo(gate(next(other, TreasureMenu.class), "12"), "5");
        TreasureMenu treasure = treasure(menu);
        newRepo(treasure, "12");
        // Column 1 of the appointment table is the new repo's serial, which the replies and tables
        // below must echo.
        String serial = table(treasure, "8.大额提前购回预约", AppointmentRepurchaseTable.class, 1).get(0)[1];
        // The first appointment succeeds while the row shows "未预约", and the second is refused once
        // the row shows "已预约".
        assertEquals("流水号" + serial + "已大额提前购回预约，到期日" + TradeHelper.getDate(7), appoint(treasure, "未预约"));
        assertEquals("流水号" + serial + "已预约提前购回", appoint(treasure, "已预约"));

        // The two entrusts are the new repo and its appointment, and row 1's columns 1, 4 and 5
        // are serial, operation and amount.
        List<String[]> entrusts = table(treasure, "7.委托查询", ThbQueryScreen.class, 2);
        assertEquals(serial + " 大额提前购回预约 12000", entrusts.get(1)[1] + " " + entrusts.get(1)[4] + " " + entrusts.get(1)[5]);
        String[] revenue = table(treasure, "5.收益查询", RevenueTable.class, 1).get(0);
        // The revenue row sums only the repo not yet due, giving market, amount 12000.00 and rate
        // 3.200.
        assertEquals("深圳 12000.00 3.200", revenue[0] + " " + revenue[3] + " " + revenue[6]);
        String[] pledged = table(treasure, "6.质押券查询", ThbQueryScreen.class, 1).get(0);
        // The pledged-bond row shows code, 12 units and the same serial.
        assertEquals("131901 12 " + serial, pledged[1] + " " + pledged[4] + " " + pledged[7]);
    }

    /** The product list's first row → 新开回购 form: `units` entrusted. */
    private static void newRepo(TreasureMenu treasure, String units) throws Exception {
        // `table` is called for its side effects: it waits for two products and sets `opened` to
        // the repurchase table.
        table(treasure, "1.新开回购", RepurchaseTable.class, 2);
        TradeJobTest.tapRow(find(opened.getWindow().getDecorView(), TableLayoutTrade.class), 0);
        // The row tap raises a dialog whose negative button is the one that leads to the entrust
        // form.
        TradeJobTest.alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        EntrustRepurchase form = next(opened, EntrustRepurchase.class);
        // The form is filled once its buyable count is a positive integer with no leading zero.
        assertTrue(await(() -> text(form, R.id.entrust_et_buy_count).matches("[1-9][0-9]*"), 5000));
        // The reply begins with two full-width spaces before the success text and contract number.
        assertTrue(TradeJobTest.submit(form, R.id.entrust_et_count, units, R.id.entrust_btn).startsWith("　　委托请求提交成功。合同号为："));
    }

    /** 天汇宝2号 → 预约取款: the agent entrust opened with the agreement lets a withdrawal be set (dates the screen or the
     *  stand-in refuses first); the menu shows it, and once it is cancelled no longer does. */
    @Test
    public void scheduledWithdrawalNeedsTheAgentEntrustAndShowsTheAmountSet() throws Exception {
        TreasureMenu treasure = treasure(login());
        WithDrawMenu withdraw = withdrawals(treasure);
        // The label ends in four spaces and must match the item text exactly.
        tap(items(withdraw, 2), "预约取款设置    ");
        AgentSet set = next(withdraw, AgentSet.class);
        ((EditText) set.findViewById(R.id.et1)).setText("5000");
        // Day offsets 1 to 1 are refused because the start is not before the end, and 0 to 3
        // because the start is today. 1 to 3 is accepted.
        assertEquals("　　起始日期必须早于到期日期。", withdrawal(set, 1, 1));
        assertEquals("预约日期有误，须从明天起", withdrawal(set, 0, 3));
        assertTrue(withdrawal(set, 1, 3).endsWith("金额5000.00元"));
        WithDrawMenu again = withdrawals(treasure);
        ListView shown = items(again, 2);
        // After the setting, item 0 shows the amount and item 1 shows the date range from
        // `getDate(1)` to `getDate(3)`.
        assertEquals("预约取款设置    5000.00 预约取款时间    " + TradeHelper.getDate(1) + " - " + TradeHelper.getDate(3),
                shown.getAdapter().getItem(0) + " " + shown.getAdapter().getItem(1));
        tap(shown, "预约取款设置    5000.00");
        AgentSet cancel = next(again, AgentSet.class);
        // The cancel screen is ready once it shows the amount set earlier.
        assertTrue(await(() -> "5000.00".equals(text(cancel, R.id.et1)), 5000));
        ((Spinner) cancel.findViewById(R.id.agentSet_operate_mode_spinner)).setSelection(1);
        // The short idle lets the spinner's selection take effect before the button is pressed.
        idle(100);
        assertTrue(toast(cancel, R.id.btn, false).startsWith("预约已撤销"));
        ListView after = items(withdrawals(treasure), 2);
        // After cancelling, both items go back to their bare labels.
        assertEquals("预约取款设置     预约取款时间    ", after.getAdapter().getItem(0) + " " + after.getAdapter().getItem(1));
    }

    /** Trade menu → 天汇宝2号, past its agreement gate. */
    static TreasureMenu treasure(TradeMenuGeneral menu) throws Exception {
        // Sign state "11" is the one this product's gate checks.
        return gate(open(menu, "天汇宝2号", TreasureMenu.class), "11");
    }

    /** The treasure menu's agreement gate, while the book lacks the client's `state`, signed (the phone asked for, the
     *  disclosure read; 天汇宝2号's for the account with agent entrust). */
    static TreasureMenu gate(TreasureMenu treasure, String state) throws Exception {
        TradeBook.Account a = account();
        // Each desk line is split into fields: field 1 is the account id and field 2 the sign
        // state. Only a missing match sends the flow through signing.
        if (trade.book().deskLines("signstate").stream().noneMatch(f -> f[1].equals(a.id) && f[2].equals(state))) {
            ESign2 agreements = next(treasure, ESign2.class);
            TableLayoutTrade table = find(agreements.getWindow().getDecorView(), TableLayoutTrade.class);
            // The agreement list holds one row; tapping it and agreeing opens the signing screen.
            assertTrue(await(() -> table.getData().size() == 1, 5000));
            TradeJobTest.tapRow(table, 0);
            TradeJobTest.agree(TradeJobTest.alert());
            ElectronicSign sign = next(agreements, ElectronicSign.class);
            // Signing first asks for a phone number in an alert's EditText, so the wait is for
            // that field to exist.
            assertTrue(await(() -> TradeJobTest.alert() != null && find(TradeJobTest.alert().getWindow().getDecorView(), EditText.class) != null, 5000));
            find(TradeJobTest.alert().getWindow().getDecorView(), EditText.class).setText("13900000001");
            TradeJobTest.agree(TradeJobTest.alert());
            // The disclosure text must have loaded before the box is ticked and YES is pressed.
            assertTrue(await(() -> text(sign, R.id.PromptText).length() > 0, 5000));
            ((CheckBox) sign.findViewById(R.id.YiJing)).setChecked(true);
            sign.findViewById(R.id.YES).performClick();
            AlertDialog accounts = TradeJobTest.alert(); // 天汇宝2号's: the accounts and 开通代理委托
            // Only one of the products raises the accounts dialog; its box is ticked and agreed to
            // only when it appears.
            if (accounts != null) {
                find(accounts.getWindow().getDecorView(), CheckBox.class).setChecked(true);
                TradeJobTest.agree(accounts);
            }
            // The expected ending depends on whether the accounts dialog appeared.
            assertTrue(await(() -> TradeJobTest.message(TradeJobTest.alert()).endsWith(accounts != null ? "签署成功，已开通代理委托" : "签署成功"), 5000));
            TradeJobTest.agree(TradeJobTest.alert());
        }
        return treasure;
    }

    private static WithDrawMenu withdrawals(TreasureMenu treasure) throws Exception {
        tap(find(treasure.getWindow().getDecorView(), ListView.class), "11.预约取款");
        return next(treasure, WithDrawMenu.class);
    }

    /**
     * `from` and `to` are day offsets passed through `TradeHelper.getDate`, so 1 and 3 mean the
     * dates from `getDate(1)` and `getDate(3)`.
     */
    private static String withdrawal(AgentSet set, int from, int to) throws Exception {
        ((TextView) set.findViewById(R.id.et_st)).setText(TradeHelper.getDate(from));
        ((TextView) set.findViewById(R.id.et_ed)).setText(TradeHelper.getDate(to));
        return toast(set, R.id.btn, false);
    }

    /** Presses the button (and agrees to the confirmation, if asked); returns the toast that follows. */
    private static String toast(Activity screen, int button, boolean confirm) throws Exception {
        // Without the reset, the wait below could return a toast from an earlier press.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        if (confirm) TradeJobTest.agree(TradeJobTest.alert());
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen's list once it holds `count` items. */
    private static ListView items(Activity screen, int count) throws Exception {
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        // `getChildCount` counts the list's laid-out rows, so this also waits until `count` rows
        // are on screen.
        assertTrue(await(() -> list.getAdapter() != null && list.getChildCount() == count, 5000));
        return list;
    }

    /** Opens the appointment list, taps its repo (its state as `shown`) and appoints it; returns the toast. */
    private static String appoint(TreasureMenu treasure, String shown) throws Exception {
        // Column 6 of the repo's row is its appointment state, which must read `shown` before the
        // tap.
        assertEquals(shown, table(treasure, "8.大额提前购回预约", AppointmentRepurchaseTable.class, 1).get(0)[6]);
        TradeJobTest.tapRow(find(opened.getWindow().getDecorView(), TableLayoutTrade.class), 0);
        ShadowToast.reset();
        TradeJobTest.alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Holds the screen the last `table` call opened. It is static, so it keeps its value across
     * tests until `table` sets it again.
     */
    private static Activity opened;

    /** Opens the menu item's screen and waits for its table to hold `count` rows. */
    private static List<String[]> table(TreasureMenu treasure, String item, Class<? extends Activity> screen, int count) throws Exception {
        tap(find(treasure.getWindow().getDecorView(), ListView.class), item);
        opened = next(treasure, screen);
        TableLayoutTrade table = find(opened.getWindow().getDecorView(), TableLayoutTrade.class);
        // The screen's class name is the failure message, and `getData` may be null until the
        // screen has loaded.
        assertTrue(screen.getSimpleName(), await(() -> table.getData() != null && table.getData().size() == count, 5000));
        return table.getData();
    }

    private static double parse(String text) {
        // Any text other than digits and dots, such as an empty field, yields -1.
        return text.matches("[0-9.]+") ? Double.parseDouble(text) : -1;
    }

    /** Types amount and password, confirms the internal transfer; returns the reply's message. */
    private static String internal(CapitalTransfer screen, String amount, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.et_out_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.et_pass)).setText(password);
        screen.findViewById(R.id.btn_confirm).performClick();
        AlertDialog confirm = TradeJobTest.alert();
        assertEquals("内部划转", TradeJobTest.title(confirm));
        TradeJobTest.agree(confirm);
        // The reply is the next alert that is not the confirm dialog just agreed to.
        assertTrue(await(() -> TradeJobTest.alert() != null && TradeJobTest.alert() != confirm, 5000));
        AlertDialog reply = TradeJobTest.alert();
        String text = TradeJobTest.message(reply);
        // The reply is cancelled and the looper idled so that no dialog stays up for the next
        // step.
        reply.cancel();
        idle(100);
        return text;
    }

    /** Opens a query of the menu and waits for its table to hold `count` rows. */
    static List<String[]> rows(Activity menu, String item, Class<? extends Activity> screen, int count) throws Exception {
        tap(find(menu.getWindow().getDecorView(), ListView.class), item);
        Activity shown = next(menu, screen);
        TableLayoutTrade table = find(shown.getWindow().getDecorView(), TableLayoutTrade.class);
        // The failure message names the item and the row count reached.
        assertTrue(item + " " + table.getData().size(), await(() -> table.getData().size() == count, 5000));
        // The screen is finished before its data is returned, leaving `menu` on top for the next
        // query.
        shown.finish();
        return table.getData();
    }
}
