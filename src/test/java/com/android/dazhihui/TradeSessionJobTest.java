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

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.TradeSettingMenu;
import com.android.dazhihui.socket.TradeSocketHandler;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade session across log-outs: each log-out goes the app's own way (trade settings → exit),
 * and the next login from the trade tab reaches the menu with the stand-in's figures again.
 */
public class TradeSessionJobTest extends AppTestBase {

    static void storeMobile() {
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"" + TradeJobTest.MOBILE + "\",\"" + TradeJobTest.COMM_PASSWORD + "\"]").commit();
    }

    /** The account list `from` opened → the account → password → the trade menu with its funds. */
    static TradeMenuGeneral loginFrom(android.app.Activity from) throws Exception {
        AccountList accounts = next(from, AccountList.class);
        assertTrue(await(() -> find(accounts.getWindow().getDecorView(), ExpandableListView.class) != null
                && find(accounts.getWindow().getDecorView(), ExpandableListView.class).getChildCount() > 1, 8000));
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
        storeMobile();
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button5).performClick();
        TradeMenuGeneral menu = loginFrom(main);
        for (int round = 0; round < 6; round++) {
            android.app.Activity from = menu;
            if (round % 2 == 0) {
                TradeSettingMenu settings = open(menu, "设置", TradeSettingMenu.class);
                tap(find(settings.getWindow().getDecorView(), ListView.class), "4.退出");
                assertEquals("确定要退出委托交易吗？", title(alert()));
                from = main;
            } else {
                menu.findViewById(R.id.change_account).performClick();
                assertEquals("您确认更换账号吗？", title(alert()));
            }
            agree(alert());
            assertNull(TradeHelper.getDataHolder("11104"));
            assertTrue("trade connection closed", await(() -> !TradeSocketHandler.isActiveReading, 2000));
            if (from == main) {
                main.findViewById(R.id.bottom_menu_button5).performClick();
            }
            menu = loginFrom(from);
            assertEquals(TradeJobTest.money(account().balance.add(trade.book().stockValue(account()))),
                    text(menu, R.id.tv_total_assets));
        }
    }
}
