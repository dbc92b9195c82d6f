/*
 * Checks the trade login cycle and account housekeeping through the app's own screens: repeated
 * log-outs and logins, applying for and renewing a mobile token, the branch picker's search, and
 * removing a saved account. `loginFrom` is the shared login path; it waits for the account list,
 * taps the masked account, enters the password and waits until the menu's total assets is numeric.
 * Each check compares what the screen shows with the accounts and book held by `trade`.
 */
package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.open;
import static com.android.dazhihui.TradeJobTest.tap;
import static com.android.dazhihui.TradeJobTest.text;
import static com.android.dazhihui.TradeJobTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.DynamicPassword;
import com.android.dazhihui.trade.RemoveAccount;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TradeSettingMenu;
import com.android.dazhihui.socket.TradeSocketHandler;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.login.LobbySelectActivity;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade session across log-outs: each log-out goes the app's own way (trade settings → exit),
 * and the next login from the trade tab reaches the menu with the stand-in's figures again.
 */
public class TradeSessionJobTest extends AppTestBase {

    /** Each test starts logged out, the mobile registered earlier. */
    @Before
    public void storeMobile() {
        TradeJobTest.storeMobile();
    }

    /** The account list `from` opened → the account → password → the trade menu with its funds. */
    static TradeMenuGeneral loginFrom(Activity from) throws Exception {
        // The list counts as loaded only once it has more than one child row; this wait allows
        // 8000 ms.
        AccountList accounts = next(from, AccountList.class);
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && find(accounts.getWindow().getDecorView(), ExpandableListView.class).getChildCount() > 1, 8000));
        // Rows show the masked form of the account id, so the tap matches `maskAccount`.
        tap(find(accounts.getWindow().getDecorView(), ExpandableListView.class), TradeHelper.maskAccount(account().id));
        TradeLogin login = next(accounts, TradeLogin.class);
        ((EditText) login.findViewById(R.id.tl_et3)).setText(TradeJobTest.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        TradeMenuGeneral menu = next(login, TradeMenuGeneral.class);
        assertTrue(await(() -> text(menu, R.id.tv_total_assets).matches("[0-9.]+"), 5000));
        return menu;
    }

    /** Logs out and in again six times, by turns through trade settings → exit and the menu's change of account. */
    @Test
    public void logoutThenLoginAgainNeverHangs() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button5).performClick();
        TradeMenuGeneral menu = loginFrom(main);
        // Even rounds exit through trade settings and go back to the main screen's trade tab. Odd
        // rounds change account, so the account list opens from the menu itself.
        for (int round = 0; round < 6; round++) {
            Activity from = menu;
            if (round % 2 == 0) {
                TradeSettingMenu settings = open(menu, "设置", TradeSettingMenu.class);
                tap(find(settings.getWindow().getDecorView(), ListView.class), "4.退出");
                assertEquals("确定要退出委托交易吗？", title(alert()));
                from = main;
            } else {
                TradeJobTest.touch(menu, "更换账号");
                assertEquals("您确认更换账号吗？", title(alert()));
            }
            // The handler is captured before agreeing so that the wait below checks this same
            // connection stopping its reads.
            TradeSocketHandler connection = BaseThread.getInstance().getNetWork().socketTradeHandler;
            agree(alert());
            // After logging out, no data holder remains under "11104".
            assertNull(TradeHelper.getDataHolder("11104"));
            assertTrue("trade connection closed", await(() -> !connection.isActiveReading, 2000));
            if (from == main) {
                main.findViewById(R.id.bottom_menu_button5).performClick();
            }
            menu = loginFrom(from);
            // Each new login must again show total assets equal to cash plus stock value.
            assertEquals(TradeJobTest.money(account().balance.add(trade.book().stockValue(account()))),
                    text(menu, R.id.tv_total_assets));
        }
    }

    /** Trade login screen → mobile token: a wrong password is refused, then apply and renew; the code shown is the key's. */
    @Test
    public void mobileTokenIsAppliedForAndRenewedBeforeLogin() throws Exception {
        TradeLogin login = TradeJobTest.loginScreen();
        ((EditText) login.findViewById(R.id.tl_et3)).setText("000000");
        // The token screen opens with an instructions alert that must be agreed to first.
        login.findViewById(R.id.dongtaikouling).performClick();
        DynamicPassword screen = next(login, DynamicPassword.class);
        assertEquals("使用说明", title(alert()));
        agree(alert());
        screen.findViewById(R.id.tl_btn1_1).performClick();
        // The wrong password "000000" is refused by toast, and the account gets no token.
        assertTrue(await(() -> "交易密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        assertNull(trade.accounts().token(TradeJobTest.ACCOUNT));

        ((EditText) screen.findViewById(R.id.tl_et3_1)).setText(TradeJobTest.PASSWORD);
        screen.findViewById(R.id.tl_btn1_1).performClick();
        assertTrue(await(() -> "手机令牌申请成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        String applied = trade.accounts().token(TradeJobTest.ACCOUNT);
        // A successful application finishes the token screen.
        assertTrue(screen.isFinishing());

        ((EditText) login.findViewById(R.id.tl_et3)).setText(TradeJobTest.PASSWORD);
        login.findViewById(R.id.dongtaikouling).performClick();
        DynamicPassword again = next(login, DynamicPassword.class);
        // Opening the screen again shows the code derived from the applied key, which lets the
        // renew button be checked.
        assertEquals(code(applied), text(again, R.id.tl_tx2_dongtai_1));
        again.findViewById(R.id.tl_btn2_1).performClick();
        assertTrue(await(() -> "手机令牌更新成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        String renewed = trade.accounts().token(TradeJobTest.ACCOUNT);
        // Renewal must store a key different from the first.
        assertTrue(!renewed.equals(applied));
        login.findViewById(R.id.dongtaikouling).performClick();
        assertEquals(code(renewed), text(next(login, DynamicPassword.class), R.id.tl_tx2_dongtai_1));
    }

    /** The one-time code of a token key: counter 1, six digits. */
    private static String code(String key) {
        // The Base64 key is decoded, turned into hex and passed to `generateOTP` with counter 1
        // and six digits.
        return DynamicPassword.generateOTP(DynamicPassword.getHexString(Base64.getDecoder().decode(key)), 1, 6);
    }

    /**
     * The branch picker (LobbySelectActivity: the branch row of a login screen nothing creates opens
     * it): 北京's branches, then the search keeps the one whose name has 第二, and a tap returns it.
     */
    @Test
    public void branchSearchKeepsTheMatchingBranchAndATapReturnsIt() throws Exception {
        startToMainScreen();
        LobbySelectActivity picker = Robolectric.buildActivity(LobbySelectActivity.class,
                new Intent(DzhApplication.getAppInstance(), LobbySelectActivity.class)).setup().get();
        // the branch list (assets) and the failed location fix are both in
        assertTrue(await(() -> "GPS定位".equals(text(picker, com.pribevik.app.R.id.tv_lobby_hint)), 5000));
        ListView provinces = picker.findViewById(com.pribevik.app.R.id.lv_lobby_province);
        provinces.performItemClick(provinces.getChildAt(1), 1, 1);   // B 北京
        ((EditText) picker.findViewById(com.pribevik.app.R.id.login_search_box)).setText("第二");
        ListView results = picker.findViewById(com.pribevik.app.R.id.lv_lobby_search_result);
        // Typing the search text shows the result list once it narrows to one entry.
        assertTrue(await(() -> results.isShown() && results.getAdapter().getCount() == 1, 5000));
        idle(200);
        assertEquals("北京第二营业部", ((TextView) results.getChildAt(0)).getText().toString());
        results.performItemClick(results.getChildAt(0), 0, results.getAdapter().getItemId(0));
        // The tapped branch comes back as the result intent's "nodeCode" extra.
        assertEquals("1002", shadowOf(picker).getResultIntent().getStringExtra("nodeCode"));
    }

    /** Account list → remove account → the second account: the stand-in unbinds it from the mobile. */
    @Test
    public void removingASavedAccountUnbindsItFromTheMobile() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(main, AccountList.class);
        // The two saved accounts are listed; the second one's id, at `[1][1]`, is removed.
        assertTrue(await(() -> Storage.TRADE_ACCOUNTS != null && Storage.TRADE_ACCOUNTS.length == 2, 8000));
        String removed = Storage.TRADE_ACCOUNTS[1][1];
        accounts.findViewById(R.id.deleteAccount).performClick();
        RemoveAccount screen = next(accounts, RemoveAccount.class);
        tap(find(screen.getWindow().getDecorView(), ListView.class), "2、" + TradeHelper.maskAccount(removed));
        assertEquals("删除账号", title(alert()));
        agree(alert());
        // The book unbinds the account from the mobile, and the app's list drops to the one
        // account left.
        assertTrue(await(() -> trade.book().find("0", removed).mobile.isEmpty(), 5000));
        assertTrue(await(() -> Storage.TRADE_ACCOUNTS.length == 1, 5000));
        assertEquals(TradeJobTest.ACCOUNT, Storage.TRADE_ACCOUNTS[0][1]);
        assertEquals(1, trade.book().accountsOf(TradeJobTest.MOBILE).size());
    }
}
