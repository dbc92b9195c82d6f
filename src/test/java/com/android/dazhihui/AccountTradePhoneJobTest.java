package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone bound in the user centre as the mobile 交易 asks for (a process of its own: a further start in one process races the account test's sign-in). */
public class AccountTradePhoneJobTest extends AppTestBase {

    /**
     * 交易 asks a user with no registered phone for one; the phone bound in the user centre is the
     * mobile the trade check reads, so 交易 then goes on to the trade's mobile login, whose server
     * asks the mobile's communication password (none kept yet).
     */
    @Test
    public void boundPhoneIsTheMobileTradeAsksFor() throws Exception {
        NewMainScreen main = AccountJobTest.startSignedIn("suqing", "qing1357");
        main.findViewById(R.id.bottom_menu_button5).performClick();
        idle(300);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("还未注册手机号", shadowOf(tip).getTitle().toString());
        tip.dismiss();

        BoundCellphoneScreen bind = AccountJobTest.bindPhone(AccountJobTest.userCentre(), TradeJobTest.MOBILE);
        assertTrue("bound", await(bind::isFinishing, 5000));
        assertEquals(TradeJobTest.MOBILE, quote.users().phoneOf("suqing"));
        main.findViewById(R.id.bottom_menu_button5).performClick();
        AccountList accounts = next(main, AccountList.class);
        assertTrue(await(() -> "通信密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
