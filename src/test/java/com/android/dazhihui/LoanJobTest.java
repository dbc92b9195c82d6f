package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.MoreFunction;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.loan.LoanServer;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.activity.ApplyFinancingOneActivity;
import com.pribevik.weirongzi.activity.ApplyFinancingThreeActivity;
import com.pribevik.weirongzi.activity.ApplyFinancingTwoActivity;
import com.pribevik.weirongzi.activity.ContractInfoActivity;
import com.pribevik.weirongzi.activity.LoanConfirmActivity;
import com.pribevik.weirongzi.activity.LoanDetailDialog;
import com.pribevik.weirongzi.activity.LoanRecordListActivity;
import com.pribevik.weirongzi.activity.LoanSupplementActivity;
import com.pribevik.weirongzi.activity.LoanSupplementSuccessActivity;
import com.pribevik.weirongzi.activity.ModifyPhoneNumberActivity;
import com.pribevik.weirongzi.activity.PdfViewActivity;
import com.pribevik.weirongzi.activity.UserInfoActivity;
import com.pribevik.weirongzi.activity.RepaymentActivity;
import com.pribevik.weirongzi.activity.RepaymentSuccessActivity;
import com.pribevik.weirongzi.activity.CertInstallActivity;
import com.pribevik.weirongzi.activity.RiskAssemtActivity;
import com.pribevik.weirongzi.util.CertHelper;

import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The micro-finance sub-app against the loan stand-in (HTTPS, reached as the JVM's HTTPS proxy, or
 * on this machine where the cell tapped before a trade login leads): after a trade login the user takes 微融资 from the function catalogue into the home grid and opens
 * it; the loan login binds the trade account and, with no certificate on the phone yet, opens the
 * certificate install, whose form gets the phone a certificate from the stand-in; then the pledge
 * state and the risk sign flag lead an assessed client with no loan on to the application, one
 * with loans to their list, an unassessed one to the risk assessment. Each test has a fresh loan book.
 */
public class LoanJobTest extends AppTestBase {
    static LoanServer loan;
    private static String keyStoreType;

    @BeforeClass
    public static void keyStoreAsOnThePhone() {
        // The phone's key store type as on Android (BKS): its certificates read without a password.
        keyStoreType = Security.getProperty("keystore.type");
        Security.setProperty("keystore.type", "jks");
    }

    @AfterClass
    public static void keyStoreBack() {
        Security.setProperty("keystore.type", keyStoreType);
    }

    @Before
    public void startLoan() throws Exception {
        loan = LoanServer.withDefaultData();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(loan.start(0)));
        new TradeJobTest().registeredMobileNoTradeSession();
    }

    @After
    public void stopLoan() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        loan.stop();
    }

    @Test
    public void gridCellLogsInWithTheTradeAccountAndInstallsTheCertificate() throws Exception {
        // Assessed and with no loan yet, the client goes on to apply, the pledge valued from the book.
        Intent home = loanHome();
        assertEquals(ApplyFinancingOneActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("330000.00", AppConfig.impawnBalance);
        // The application offers the book's terms, the shortest first.
        ApplyFinancingOneActivity apply = Robolectric.buildActivity(ApplyFinancingOneActivity.class, home).setup().get();
        assertTrue("terms", await(() -> "7天".equals(((TextView) apply.findViewById(R.id.tv_amount)).getText().toString()), 20000));
    }

    @Test
    public void termsTheApplicationCannotReadCloseIt() throws Exception {
        // A term offered in words, not days: the application says it has no terms and closes.
        loan.offer("一周|14天");
        ApplyFinancingOneActivity apply = Robolectric.buildActivity(ApplyFinancingOneActivity.class, loanHome()).setup().get();
        assertTrue("closed", await(apply::isFinishing, 20000));
        assertEquals("无法获取到融资期限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridCellBeforeATradeLoginReachesTheLoanServerOnThisMachine() throws Exception {
        // Not logged in, the cell goes by the trade login, whose loan login names this machine at the code's port.
        loan.direct(4003);
        NewMainScreen main = startWithLoanCell();
        tapLoanCell(main);
        TradeLogin login = tradeLogin(main, TradeJobTest.ACCOUNT);
        // Login tapped before the password: the screen asks for it and nothing is sent.
        login.findViewById(R.id.login_btn).performClick();
        idle(500);
        assertTrue(!login.isFinishing() && loan.loggedIn("0300010010001234") == 0);
        ((EditText) login.findViewById(R.id.tl_et3)).setText(TradeJobTest.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(ApplyFinancingOneActivity.class.getName(), certificate(main, "0300010010001234").getComponent().getClassName());
    }

    /** From the launcher, no trade session: the main screen with 微融资 in its home grid. */
    private static NewMainScreen startWithLoanCell() throws Exception {
        NewMainScreen main = startToMainScreen();
        // The user takes 微融资 from the function catalogue (更多) into the home grid (kept there once taken).
        main.findViewById(R.id.bottom_menu_button1).performClick();
        AdapterView<?> grid = homeGrid(main, "更多");
        if (!cells(grid).contains("微融资")) addLoanCell(main, grid);
        homeGrid(main, "微融资");
        return main;
    }

    private static void tapLoanCell(NewMainScreen main) throws Exception {
        AdapterView<?> home = homeGrid(main, "微融资");
        int cell = cells(home).indexOf("微融资");
        home.performItemClick(home.getChildAt(cell), cell, 0);
    }

    /** The trade login the account list (opened from the main screen) opens for the account tapped. */
    private static TradeLogin tradeLogin(NewMainScreen main, String account) throws Exception {
        AccountList accounts = next(main, AccountList.class);
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && TradeJobTest.texts(accounts.getWindow().getDecorView()).contains("[" + TradeHelper.maskAccount(account) + "]"), 8000));
        TradeJobTest.tap(find(accounts.getWindow().getDecorView(), ExpandableListView.class), TradeHelper.maskAccount(account));
        return next(accounts, TradeLogin.class);
    }

    /**
     * From the launcher: 微融资 into the home grid, the trade login, the grid cell, the certificate
     * form; returns the screen the loan login goes on to.
     */
    private static Intent loanHome() throws Exception {
        return loanHome(TradeJobTest.ACCOUNT, TradeJobTest.PASSWORD, "0300010010001234");
    }

    private static Intent loanHome(String account, String password, String bookAccount) throws Exception {
        NewMainScreen main = startWithLoanCell();
        // Trade login: trade tab, the account, its password.
        main.findViewById(R.id.bottom_menu_button5).performClick();
        TradeLogin login = tradeLogin(main, account);
        ((EditText) login.findViewById(R.id.tl_et3)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        next(login, TradeMenuGeneral.class);
        tapLoanCell(main);
        return certificate(main, bookAccount);
    }

    /** The certificate install the loan login opens, its form filled; returns the screen it goes on to. */
    private static Intent certificate(NewMainScreen main, String bookAccount) throws Exception {
        Intent[] install = new Intent[1];
        assertTrue("certificate install", await(() -> {
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            if (next != null && CertInstallActivity.class.getName().equals(next.getComponent().getClassName())) install[0] = next;
            return install[0] != null;
        }, 20000));
        // 03 + branch + the trade account to ten digits
        assertEquals(1, loan.loggedIn(bookAccount));

        // The form: an empty ID number is refused on the phone, the client's own gets a certificate.
        CertInstallActivity form = Robolectric.buildActivity(CertInstallActivity.class, install[0]).setup().get();
        png(form, "cert-install");
        ((EditText) form.findViewById(R.id.password_input)).setText("135790");
        ((CheckBox) form.findViewById(R.id.agree_check)).setChecked(true);
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        idle(2100);
        ((EditText) form.findViewById(R.id.id_card_input)).setText(loan.client(bookAccount).idCard);
        form.findViewById(R.id.btn_apply).performClick();
        assertTrue("certificate installed", await(() -> loan.client(bookAccount).certSerial != null
                && CertHelper.getInstance().checkCertStatus(form) == 1, 20000));
        return started(form, null);
    }

    private static void addLoanCell(NewMainScreen main, AdapterView<?> grid) throws Exception {
        int more = cells(grid).indexOf("更多");
        grid.performItemClick(grid.getChildAt(more), more, 0);
        idle(500);
        assertTrue(main.getMainStubFragment().mCurrentFragment instanceof MoreFunction);
        List<AdapterView<?>> sections = new ArrayList<>();
        collect(main.getMainStubFragment().mCurrentFragment.getView(), sections);
        assertTrue(await(() -> sections.size() > 1 && cells(sections.get(1)).contains("微融资"), 5000));
        AdapterView<?> catalogue = sections.get(1);
        int at = cells(catalogue).indexOf("微融资");
        catalogue.getAdapter().getView(at, catalogue.getChildAt(at), catalogue).performClick();
        main.onBackPressed();
        idle(500);
    }

    /** The next screen the activity starts (of the class given, or any), awaited. */
    private static Intent started(Activity from, Class<?> expected) throws Exception {
        Intent[] started = new Intent[1];
        assertTrue("started from " + from, await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && (expected == null || expected.getName().equals(next.getComponent().getClassName()))) started[0] = next;
            return started[0] != null;
        }, 20000));
        return started[0];
    }

    /** The message of the dialog shown last. */
    private static String dialogText() {
        List<String> texts = new ArrayList<>();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return String.join("|", texts);
    }

    @Test
    public void appliesForFinancingOnTheCollateralChosen() throws Exception {
        ApplyFinancingOneActivity apply = Robolectric.buildActivity(ApplyFinancingOneActivity.class, loanHome()).setup().get();
        String bookAccount = "0300010010001234";
        LoanServer.Client client = loan.client(bookAccount);
        // The ceiling: each holding's value at its assure ratio, no more than the credit line.
        BigDecimal ceiling = BigDecimal.ZERO;
        for (String[] k : client.collateral) {
            ceiling = ceiling.add(new BigDecimal(k[4]).multiply(new BigDecimal(k[5])).multiply(new BigDecimal(k[6])));
        }
        String shown = ceiling.min(client.creditLine).setScale(2).toPlainString();
        TextView ceilingView = apply.findViewById(R.id.tv_term);
        assertTrue("ceiling", await(() -> shown.equals(ceilingView.getText().toString()), 20000));

        // An amount above the ceiling is cleared when the term is confirmed.
        EditText amount = apply.findViewById(R.id.et_amount);
        amount.setText(ceiling.add(BigDecimal.valueOf(1000)).setScale(0).toPlainString());
        apply.findViewById(R.id.layout_term).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("over the ceiling", await(() -> dialogText().contains("您期望贷款的额度超过可融资额度"), 20000));
        assertEquals("", amount.getText().toString());

        // 150 000 is more than the Shanghai holding carries: all its 20 000 shares, no lot beyond them.
        choose(apply, "150000", "浦发银行", "20000");

        // 50 000 on the Shanghai holding: shares enough at its price and ratio, in lots of 100.
        double perShare = 10.50 * 0.5;
        int shares = (int) Math.ceil(50000 / perShare / 100) * 100;
        ApplyFinancingThreeActivity three = pledge(apply, "50000", "浦发银行", String.valueOf(shares));
        ((CheckBox) three.findViewById(R.id.cb_agree)).setChecked(true);
        three.findViewById(R.id.invalid_financing).performClick();
        started(three, LoanConfirmActivity.class);
        // The book holds the loan of what the shares carry (in hundreds), to the term's end.
        assertEquals(1, client.loans.size());
        assertEquals(String.valueOf((int) (shares * perShare) / 100 * 100), client.loans.get(0)[2]);
        assertEquals(day(7), client.loans.get(0)[4]);
        assertEquals("600000", client.pledges.get(0)[1]);
        assertEquals(String.valueOf(shares), client.pledges.get(0)[2]);
    }

    @Test
    public void listsTheLoansRepaysOneAndAddsCollateralToTheOther() throws Exception {
        // 10009012 (the phone registered with its mobile) borrowed three days ago, as the book holds:
        // 30 000 on 5 000 shares of the Shenzhen holding, 20 000 on 2 000 of the Shanghai one.
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"13800000003\",\"777777\"]").commit();
        LoanServer.Client client = loan.client("0300010010009012");
        String end = day(4);
        Intent home = loanHome("10009012", "345678", "0300010010009012");
        assertEquals(LoanRecordListActivity.class.getName(), home.getComponent().getClassName());
        LoanRecordListActivity records = Robolectric.buildActivity(LoanRecordListActivity.class, home).setup().get();
        ListView list = records.findViewById(R.id.loan_record_record_lv);
        assertTrue("listed", await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 20000));
        png(records, "loan-list");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("30000.00", ((TextView) row.findViewById(R.id.tv_need_amount)).getText().toString());
        assertEquals(end, ((TextView) row.findViewById(R.id.tv_end_date)).getText().toString());
        assertEquals("融资正常", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // 申请融资 from the list checks the client's state (GT1023) and opens the application.
        records.findViewById(R.id.loan_record_action_btn).performClick();
        Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), dialogText().contains("处理中"));
        started(records, ApplyFinancingOneActivity.class);
        assertTrue("processing closed", await(() -> !processing.isShowing(), 20000));

        // The row's tap: the loan's contracts (GT1017) in its detail; its contract list opens the contract's document.
        detail(list, 0).findViewById(R.id.detail_contract_layout).performClick();
        ContractInfoActivity contracts = Robolectric.buildActivity(ContractInfoActivity.class,
                started(records, ContractInfoActivity.class)).setup().get();
        png(contracts, "loan-contracts");
        ListView contractList = contracts.findViewById(R.id.contract_info_contract_lv);
        contractList.getAdapter().getView(0, null, contractList).performClick();
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, started(contracts, PdfViewActivity.class)).setup().get();
        String document = read(shadowOf(viewer).getNextStartedActivity().getDataString());
        assertTrue(document, document.contains("融资编号：20001") && document.contains("平安银行（000001）5000股"));

        // The row's tap again: early repayment from the detail.
        detail(list, 0).findViewById(R.id.detail_repay_layout).performClick();
        RepaymentActivity repay = Robolectric.buildActivity(RepaymentActivity.class, started(records, RepaymentActivity.class)).setup().get();
        Button confirm = repay.findViewById(R.id.confirmButton);
        assertTrue("repayment figures", await(() -> "确认还款".equals(confirm.getText().toString()), 20000));
        // Four days held at the book's rate: what repaying now takes.
        double interest = Math.round(30000 * 0.086 * 4 / 360 * 100) / 100.0;
        assertEquals(String.format("%.2f", 30000 + interest), ((TextView) repay.findViewById(R.id.bT)).getText().toString());
        confirm.performClick();
        assertTrue("repayment agreement", await(() -> "确认".equals(confirm.getText().toString()), 20000));
        // Confirmed before the agreement is ticked: asked to tick it, the loan still open.
        confirm.performClick();
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        assertEquals("融资正常", client.loans.get(0)[5]);
        ((CheckBox) repay.findViewById(R.id.D)).setChecked(true);
        confirm.performClick();
        started(repay, RepaymentSuccessActivity.class);
        assertEquals("融资完结", client.loans.get(0)[5]);
        assertEquals("20002", client.pledges.get(0)[0]);
        assertEquals(1, client.pledges.size());
        // The list, refreshed, shows the loan ended (listed after the open one).
        records.findViewById(R.id.common_title_right_ll).performClick();
        assertTrue("ended", await(() -> list.getAdapter().getCount() == 2 && "融资完结".equals(
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_status)).getText().toString()), 20000));

        // The second loan's pledge (21 000 for 20 000) is under the warning ratio: 9 000 more in value, added from its detail.
        detail(list, 0).findViewById(R.id.detail_supplement_layout).performClick();
        LoanSupplementActivity add = Robolectric.buildActivity(LoanSupplementActivity.class,
                started(records, LoanSupplementActivity.class)).setup().get();
        ListView contractRows = add.findViewById(R.id.draw_lv_confirm_attached);
        View contractRow = contractRows.getAdapter().getView(0, null, contractRows);
        assertEquals("9000.00", ((TextView) contractRow.findViewById(R.id.textContractMargin)).getText().toString());
        contractRow.findViewById(R.id.btnContractSelect).performClick();
        ListView holdings = add.findViewById(R.id.lv_supplement);
        assertTrue("holdings", await(() -> holdings.getAdapter() != null && holdings.getAdapter().getCount() == 1, 20000));
        // Shares of the Shanghai holding free of pledges, enough at 5.25 each, in lots of 100.
        View holding = holdings.getAdapter().getView(0, null, holdings);
        holding.findViewById(R.id.layoutCollateral).performClick();
        int more = (int) Math.ceil(9000 / 5.25 / 100) * 100;
        assertEquals(String.valueOf(more), ((TextView) holding.findViewById(R.id.textCollteralNum)).getText().toString());
        add.findViewById(R.id.id_btn_loan_note_apply_notify_call).performClick();
        assertTrue("agreement", await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxConfirmAttached) != null, 20000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.checkBoxConfirmAttached)).setChecked(true);
        agreement.findViewById(R.id.id_btn_dialog_sure_ok).performClick();
        started(add, LoanSupplementSuccessActivity.class);
        assertEquals(String.valueOf(more), client.pledges.get(client.pledges.size() - 1)[2]);
        assertEquals("20002", client.pledges.get(client.pledges.size() - 1)[0]);
    }

    @Test
    public void aClientWithHoldingsInOneMarketOpensThePledgeBusinessAndBorrows() throws Exception {
        // 10005678 holds collateral in Shanghai only and is not yet assessed.
        LoanServer.Client client = loan.client(UNASSESSED);
        ApplyFinancingOneActivity apply = assess(unassessed());
        assertTrue("ceiling", await(() -> ((TextView) apply.findViewById(R.id.tv_term)).getText().length() > 0, 20000));
        // 20 000 on the Shanghai holding: 1 200 shares at 35.00 and 0.5.
        ApplyFinancingThreeActivity three = pledge(apply, "20000", "招商银行", "1200");
        png(three, "loan-apply-three");
        // Submitted before the agreement is ticked: nothing is sent.
        three.findViewById(R.id.invalid_financing).performClick();
        idle(1000);
        assertTrue(!client.pledgeOpened && client.loans.isEmpty());
        ((CheckBox) three.findViewById(R.id.cb_agree)).setChecked(true);
        three.findViewById(R.id.invalid_financing).performClick();
        started(three, LoanConfirmActivity.class);
        // Shenzhen opened for the pledge business (GT1014), the loan booked on the shares pledged.
        assertTrue(client.pledgeOpened);
        assertEquals("21000", client.loans.get(0)[2]);
        assertEquals("600036", client.pledges.get(0)[1]);
        assertEquals("1200", client.pledges.get(0)[2]);
    }

    /**
     * Step one's amount taken on to step two, whose first holding (named so) is picked for shares
     * enough; returns step three.
     */
    private static ApplyFinancingThreeActivity pledge(ApplyFinancingOneActivity apply, String amount, String name, String shares) throws Exception {
        ApplyFinancingTwoActivity two = choose(apply, amount, name, shares);
        two.findViewById(R.id.apply_two_submit_btn).performClick();
        return Robolectric.buildActivity(ApplyFinancingThreeActivity.class, started(two, ApplyFinancingThreeActivity.class)).setup().get();
    }

    /** The collateral screen for the amount, its first row (the holding named) ticked for the shares shown. */
    private static ApplyFinancingTwoActivity choose(ApplyFinancingOneActivity apply, String amount, String name, String shares) throws Exception {
        ((EditText) apply.findViewById(R.id.et_amount)).setText(amount);
        apply.findViewById(R.id.btn_next).performClick();
        ApplyFinancingTwoActivity two = Robolectric.buildActivity(ApplyFinancingTwoActivity.class,
                started(apply, ApplyFinancingTwoActivity.class)).setup().get();
        ListView rows = two.findViewById(R.id.apply_two_collateral_lv);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(name, ((TextView) row.findViewById(R.id.textCollateralStockName)).getText().toString());
        row.findViewById(R.id.layoutCollateral).performClick();
        assertEquals(shares, ((TextView) row.findViewById(R.id.textCollteralNum)).getText().toString());
        return two;
    }

    /** The detail dialog a tap on the loan list's row opens, with the loan's contracts. */
    private static Dialog detail(ListView list, int row) throws Exception {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        assertTrue("detail", await(() -> ShadowDialog.getLatestDialog() instanceof LoanDetailDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "loan-detail");
        return ShadowDialog.getLatestDialog();
    }

    /** The document at an address of the loan stand-in (its certificate made at its start). */
    private static String read(String url) throws Exception {
        HttpsURLConnection http = (HttpsURLConnection) new URL(url).openConnection();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String type) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        http.setSSLSocketFactory(tls.getSocketFactory());
        http.setHostnameVerifier((host, session) -> true);
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void assessesTheRiskThenChangesTheBoundPhone() throws Exception {
        // Not yet assessed: after the certificate the login asks for the assessment.
        LoanServer.Client client = loan.client(UNASSESSED);
        String before = client.mobile;
        ApplyFinancingOneActivity apply = assess(unassessed());
        assertEquals("C3", client.riskLevel);

        apply.findViewById(R.id.common_title_right_ll).performClick();
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, started(apply, UserInfoActivity.class)).setup().get();
        user.findViewById(R.id.phone_layout).performClick();
        Intent change = started(user, ModifyPhoneNumberActivity.class);
        ModifyPhoneNumberActivity phone = Robolectric.buildActivity(ModifyPhoneNumberActivity.class, change).setup().get();
        phone.findViewById(R.id.editIcon).performClick();
        String mobile = "13900000002";
        ((EditText) phone.findViewById(R.id.phoneEdit)).setText(mobile);
        phone.findViewById(R.id.sendCodeButton).performClick();
        assertTrue("code sent", await(() -> loan.smsCode(UNASSESSED, mobile) != null, 20000));
        String code = loan.smsCode(UNASSESSED, mobile);
        // A wrong code is refused and the number stays.
        ((EditText) phone.findViewById(R.id.codeEdit)).setText(code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.submitButton).performClick();
        assertTrue("wrong code", await(() -> dialogText().contains("验证码错误"), 20000));
        assertEquals(before, client.mobile);
        // A new code asked for: once its countdown ends, the button to ask again is back.
        View send = phone.findViewById(R.id.sendCodeButton);
        send.performClick();
        assertTrue("countdown over", await(() -> send.getVisibility() == View.VISIBLE, 40000));
        png(phone, "modify-phone-countdown-over");
        code = loan.smsCode(UNASSESSED, mobile);
        ((EditText) phone.findViewById(R.id.codeEdit)).setText(code);
        phone.findViewById(R.id.submitButton).performClick();
        assertTrue("changed", await(() -> dialogText().contains("修改手机号成功"), 20000));
        assertEquals(mobile, client.mobile);
        phone.onBackPressed();
        shadowOf(user).receiveResult(change, 100, shadowOf(phone).getResultIntent());
        assertEquals("手机号码" + mobile, ((TextView) user.findViewById(R.id.phone_text)).getText().toString());
    }

    private static final String UNASSESSED = "0300020010005678";

    /** The screen the loan login opens for 10005678 (the phone registered with its mobile), whom the book holds unassessed. */
    private static Intent unassessed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"13800000002\",\"666666\"]").commit();
        return loanHome("10005678", "654321", UNASSESSED);
    }

    /**
     * The risk form the login opens for a client not yet assessed: each gap named in turn, then high
     * tolerance, less one for an executive; returns the application the signed serial then leads on to.
     */
    private static ApplyFinancingOneActivity assess(Intent form) throws Exception {
        assertEquals(RiskAssemtActivity.class.getName(), form.getComponent().getClassName());
        RiskAssemtActivity risk = Robolectric.buildActivity(RiskAssemtActivity.class, form).setup().get();
        View submit = risk.findViewById(R.id.submit_button);
        submit.performClick();
        assertEquals("请选择风险承受能力", ShadowToast.getTextOfLatestToast());
        ((RadioButton) risk.findViewById(R.id.risk_option_second)).setChecked(true);
        ((RadioButton) risk.findViewById(R.id.marriage_option_third)).setChecked(true);
        ((RadioButton) risk.findViewById(R.id.job_option_first)).setChecked(true);
        submit.performClick();
        assertEquals("请先阅读微融资相关协议并勾选", ShadowToast.getTextOfLatestToast());
        ((RadioButton) risk.findViewById(R.id.marriage_option_first)).setChecked(true);
        ((CheckBox) risk.findViewById(R.id.agreement_check)).setChecked(true);
        submit.performClick();
        return Robolectric.buildActivity(ApplyFinancingOneActivity.class, started(risk, ApplyFinancingOneActivity.class)).setup().get();
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private static AdapterView<?> homeGrid(NewMainScreen main, String cell) throws Exception {
        assertTrue(cell, await(() -> main.findViewById(R.id.homepageItemGrid) != null
                && cells((AdapterView<?>) main.findViewById(R.id.homepageItemGrid)).contains(cell), 10000));
        return (AdapterView<?>) main.findViewById(R.id.homepageItemGrid);
    }

    private static List<String> cells(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            shown(grid.getAdapter().getView(i, null, grid), texts);
            out.add(texts.isEmpty() ? "" : texts.get(texts.size() - 1));
        }
        return out;
    }

    private static void shown(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
    }

    private static void collect(View v, List<AdapterView<?>> out) {
        if (v instanceof AdapterView) out.add((AdapterView<?>) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
