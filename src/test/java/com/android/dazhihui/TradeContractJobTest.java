package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.login;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.open;
import static com.android.dazhihui.TradeJobTest.submit;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.tapRow;
import static com.android.dazhihui.TradeJobTest.text;
import static com.android.dazhihui.TradeQueryJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.trade.AccountSign;
import com.android.dazhihui.trade.AccountTermination;
import com.android.dazhihui.trade.CashSteward;
import com.android.dazhihui.trade.ESign;
import com.android.dazhihui.trade.ESign2;
import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.ElectronicSign;
import com.android.dazhihui.trade.MoneyInfo;
import com.android.dazhihui.trade.MoneySetting;
import com.android.dazhihui.trade.RiskInfo;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TreasureMenu;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.strategy.StrategyRiskWarming;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.TradeBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E-contracts and risk disclosures signed on the phone, from the trade menu, against the stand-in's book. */
public class TradeContractJobTest extends AppTestBase {

    @Before
    public void registeredMobileNoTradeSession() {
        TradeJobTest.storeMobile();
    }

    /**
     * Cash steward → account signing: the products the stand-in offers; one at a company without a
     * fund account is stopped by the app; one is signed up to through its agreement (a wrong amount
     * refused), and the products signed up to list it.
     */
    @Test
    public void cashStewardProductSignedOnThePhoneIsListed() throws Exception {
        TradeBook.Account a = account();
        TradeMenuGeneral menu = login();
        CashSteward steward = open(menu, "现金管家", CashSteward.class);
        assertTrue(await(() -> alert() == null && TradeLogin.str_1925 != null, 5000));
        RiskInfo disclosure = pick(steward, "1.账户签约", 4, 3, 2, "970003");
        assertTrue(text(disclosure, R.id.riskInfo_PromptText).contains("货币宝按您设定的最低留存金额"));
        ((CheckBox) disclosure.findViewById(R.id.YiJing)).setChecked(true);
        disclosure.findViewById(R.id.YES).performClick();
        AccountSign form = next(disclosure, AccountSign.class);
        assertEquals("970003 示例货币宝", text(form, R.id.tv_jjdm) + " " + text(form, R.id.tv_jjmc));
        ((EditText) form.findViewById(R.id.as_et4)).setText("client@example.com");
        assertEquals("最低留存金额有误", submit(form, R.id.as_et5, "12,5", R.id.as_bt1));
        assertEquals("示例货币宝签约成功，最低留存金额1500.00元", submit(form, R.id.as_et5, "1500", R.id.as_bt1));
        form.finish();

        List<String[]> signed = rows(open(menu, "现金管家", CashSteward.class), "2.留存金额设置", MoneyInfo.class, products(a));
        String[] last = signed.get(signed.size() - 1);
        assertEquals(TradeHelper.getDate(0) + " 示例货币宝 1500.00", last[0] + " " + last[3] + " " + last[4]);
    }

    /** Cash steward: the amount kept of a product changed through its agreement, then the product ended; the list shows each. */
    @Test
    public void cashStewardAmountKeptChangedThenProductEnded() throws Exception {
        int held = products(account());
        TradeMenuGeneral menu = login();
        CashSteward steward = open(menu, "现金管家", CashSteward.class);
        assertTrue(await(() -> alert() == null && TradeLogin.str_1925 != null, 5000));
        assertEquals("5000.00", rows(steward, "2.留存金额设置", MoneyInfo.class, held).get(0)[4]);
        MoneySetting setting = next(agreeTo(steward, "2.留存金额设置", MoneyInfo.class), MoneySetting.class);
        ((EditText) setting.findViewById(R.id.ms_et5)).setText("8000");
        setting.findViewById(R.id.ms_bt1).performClick();
        assertEquals("示例现金宝最低留存金额已设为8000.00元", confirm(next(setting, RiskInfo.class), "留存金额设置确认"));
        assertEquals("8000.00", rows(steward, "2.留存金额设置", MoneyInfo.class, held).get(0)[4]);

        assertEquals("示例现金宝解约成功", confirm(agreeTo(steward, "3.账户解约", AccountTermination.class), "账户解约确认"));
        assertEquals("样例天天利", rows(steward, "2.留存金额设置", MoneyInfo.class, held - 1).get(0)[3]);
    }

    /**
     * Opens the menu's e-contract list of `count` rows; the row `unopened` (at a company without a
     * fund account) is stopped by the app; the row `row` (product `code`, not signed) opens its agreement.
     */
    private static RiskInfo pick(Activity menu, String item, int count, int unopened, int row, String code) throws Exception {
        tap(find(menu.getWindow().getDecorView(), ListView.class), item);
        ESign list = next(menu, ESign.class);
        TableLayoutTrade table = find(list.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> table.getData().size() == count, 5000));
        assertEquals(code, table.getData().get(row)[0]);
        assertTrue(Arrays.asList(table.getData().get(row)).contains("未签署"));
        tapRow(table, unopened);
        assertTrue(message(alert()).startsWith("基金公司样例基金管理公司尚未开户"));
        alert().cancel();
        tapRow(table, row);
        return next(list, RiskInfo.class);
    }

    /** The cash-steward products the account is signed up to in the stand-in's book. */
    private static int products(TradeBook.Account a) {
        return (int) trade.book().deskLines("steward").stream().filter(f -> f[1].equals(a.id)).count();
    }

    /** Opens the menu's list and taps its first row, which opens the next screen. */
    private static Activity agreeTo(Activity menu, String item, Class<? extends Activity> screen) throws Exception {
        tap(find(menu.getWindow().getDecorView(), ListView.class), item);
        Activity shown = next(menu, screen);
        TableLayoutTrade table = find(shown.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> table.getData().size() > 0, 5000));
        tapRow(table, 0);
        return shown;
    }

    /** Accepts the agreement RiskInfo shows (opened from `from`), confirms its dialog and returns the reply's message. */
    private static String confirm(Activity from, String title) throws Exception {
        RiskInfo info = from instanceof RiskInfo ? (RiskInfo) from : next(from, RiskInfo.class);
        ((CheckBox) info.findViewById(R.id.YiJing)).setChecked(true);
        info.findViewById(R.id.YES).performClick();
        assertEquals(title, TradeJobTest.title(alert()));
        AlertDialog dialog = alert();
        agree(dialog);
        assertTrue(await(() -> alert() != null && alert() != dialog, 5000));
        String text = message(alert());
        agree(alert());
        return text;
    }

    /**
     * A client without the cash steward's contract (10009012, of the mobile 13800000003: the book
     * holds its e-signature agreement alone) is sent from the cash steward to sign it: the disclosure
     * read from the stand-in, the contract signed, and the contract list shows it signed.
     */
    @Test
    public void cashStewardContractSignedGrantsItsStates() throws Exception {
        TradeJobTest.storeMobile("13800000003", "777777");
        TradeBook.Account a = trade.book().find("0", "10009012");
        TradeMenuGeneral menu = HkConnectJobTest.menu(a.id, "345678");
        ESign contracts = contracts(menu);
        TableLayoutTrade table = find(contracts.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> table.getData().size() == 3, 5000));
        assertEquals("现金管家服务合同 未签署", table.getData().get(0)[1] + " " + table.getData().get(0)[2]);
        tapRow(table, 0);
        RiskInfo disclosure = next(contracts, RiskInfo.class);
        assertEquals("请阅读风险揭示书后签署现金管家服务合同", text(disclosure, R.id.riskInfo_PromptText));
        click(disclosure, "现金管家风险揭示书");
        assertTrue(await(() -> message(alert()).contains("投资者可能损失本金"), 5000));
        alert().cancel();
        disclosure.findViewById(R.id.YES).performClick();
        assertEquals("\t\t请仔细阅读并接受相关条款", message(alert()));
        alert().cancel();
        ((CheckBox) disclosure.findViewById(R.id.YiJing)).setChecked(true);
        disclosure.findViewById(R.id.YES).performClick();
        assertTrue(await(() -> "现金管家服务合同签署成功".equals(message(alert())), 5000));
        assertEquals(3, trade.book().deskLines("signstate").stream().filter(f -> f[1].equals(a.id)).count());
        agree(alert());

        ESign again = contracts(menu);
        TableLayoutTrade signed = find(again.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> signed.getData().size() == 3 && "已签署".equals(signed.getData().get(0)[2]), 5000));
    }

    /** Open-end funds → e-contracts: a fund at a company without a fund account is stopped by the app; another fund's contract is signed. */
    @Test
    public void fundContractSignedFromTheFundMenu() throws Exception {
        FundMenu funds = open(login(), "开放基金", FundMenu.class);
        TradeJobTest.signRiskBookIfAsked(funds);
        RiskInfo contract = pick(funds, "17.电子合同签署", 3, 2, 1, "000804");
        ((CheckBox) contract.findViewById(R.id.YiJing)).setChecked(true);
        contract.findViewById(R.id.YES).performClick();
        assertTrue(await(() -> "示例创新股票基金合同签署成功".equals(message(alert())), 5000));
        agree(alert());
        tap(find(funds.getWindow().getDecorView(), ListView.class), "17.电子合同签署");
        TableLayoutTrade again = find(next(funds, ESign.class).getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> again.getData().size() == 3 && "已签署".equals(again.getData().get(1)[2]), 5000));
    }

    /**
     * Trade menu → 天汇宝2号 without its agreement: the agreement the stand-in lists is opened, the
     * reserved phone asked for (a short one refused by the app), its disclosure read and the
     * agreement signed for the SZ account with agent entrust; the book grants state 11 and the
     * agreement list shows it signed.
     */
    @Test
    public void treasureAgreementSignedOnThePhone() throws Exception {
        TradeBook.Account a = account();
        TreasureMenu treasure = open(login(), "天汇宝2号", TreasureMenu.class);
        ESign2 agreements = next(treasure, ESign2.class);
        TableLayoutTrade table = find(agreements.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> table.getData().size() == 1, 5000));
        tapRow(table, 0);
        assertTrue(message(alert()).startsWith("签约名称:\t天汇宝2号补充协议\n协议状态:\t0\n"));
        agree(alert());
        ElectronicSign sign = next(agreements, ElectronicSign.class);
        phone("1390000");
        assertEquals("请输入完整的手机号!", ShadowToast.getTextOfLatestToast());
        phone("13900000001");
        assertTrue(await(() -> text(sign, R.id.PromptText).contains("不再续做须在到期前申报"), 5000));
        ((CheckBox) sign.findViewById(R.id.YiJing)).setChecked(true);
        sign.findViewById(R.id.YES).performClick();
        AlertDialog accounts = alert();
        assertEquals("请选择股东帐号", TradeJobTest.title(accounts));
        find(accounts.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        agree(accounts);
        assertTrue(await(() -> "天汇宝2号补充协议签署成功，已开通代理委托".equals(message(alert())), 5000));
        assertTrue(trade.contracts().signed(a, "THB0002", true));
        assertTrue(trade.book().deskLines("signstate").stream().anyMatch(f -> f[1].equals(a.id) && f[2].equals("11")));
        agree(alert());

        tap(find(treasure.getWindow().getDecorView(), ListView.class), "9.交易权限申请");
        ESign2 again = next(treasure, ESign2.class);
        TableLayoutTrade signed = find(again.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> signed.getData().size() == 1 && "1".equals(signed.getData().get(0)[1]), 5000));
        tapRow(signed, 0);
        assertEquals("已签署", message(alert()));
    }

    /** The strategy risk agreement (StrategyRiskWarming, which no menu opens, by Intent) in the full-screen dialog the
     *  desk asks for (1026 "2"): its height-adjusted area is shown. */
    @Test
    public void strategyAgreementShowsItsHeightAdjustedArea() throws Exception {
        TradeMenuGeneral menu = login();
        menu.startActivity(new Intent(menu, StrategyRiskWarming.class));
        next(menu, StrategyRiskWarming.class);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        View area = ShadowDialog.getLatestDialog().findViewById(R.id.adjust_height_view);
        assertTrue(area.isShown() && area.getHeight() > 0);
    }

    /** Types the phone into the app's reserved-phone dialog and presses its 开通 button. */
    private static void phone(String number) throws Exception {
        assertTrue(await(() -> alert() != null && find(alert().getWindow().getDecorView(), EditText.class) != null, 5000));
        AlertDialog dialog = alert();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(number);
        agree(dialog);
    }

    /** Trade menu → cash steward, which (the client's contract unsigned) offers to sign it → the contract list. */
    private static ESign contracts(TradeMenuGeneral menu) throws Exception {
        CashSteward steward = open(menu, "现金管家", CashSteward.class);
        assertTrue(await(() -> message(alert()).startsWith("您尚未签署该产品的电子合同，"), 5000));
        agree(alert());
        return next(steward, ESign.class);
    }

    /** Clicks the text view showing `text`. */
    private static void click(Activity screen, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(100);
    }
}
