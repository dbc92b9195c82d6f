package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.silver.home.AcountSettingScreen;
import com.android.dazhihui.silver.home.ChangeInScreen;
import com.android.dazhihui.silver.home.ChangeOutScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.SilverBook;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The silver program's transfer of palm beans into the silver money (2972/132, 133). */
public class SilverTransferJobTest extends SilverTestBase {
    @Test
    public void transferMovesBeansIntoSilverMoney() throws Exception {
        SilverBook.Account account = signIn("suqing", "qing1357");
        minuteScreen();
        // The account screen's opener, EntrustLogin (:367, after its own entrust sign-in), is
        // started by nothing in the program, and with the start's entrust session up it opens the
        // chart instead (EntrustLogin:71-79); this process has its one sign-in. So the screen is
        // opened by Intent; its bean count shows once a transfer screen is left (ChangeInScreen's
        // back sets the "check" that EntrustLogin:366 would set on the way in).
        ActivityController<AcountSettingScreen> screen = Robolectric.buildActivity(AcountSettingScreen.class, new Intent()).setup();
        AcountSettingScreen settings = screen.get();
        settings.findViewById(R.id.acount_setting_zrbtn).performClick();
        ChangeOutScreen out = next(settings, ChangeOutScreen.class);
        screen.pause().stop();
        TextView yuan = out.findViewById(R.id.changeout_dyyuan), money = out.findViewById(R.id.changeout_yueyuan);
        assertTrue("beans as yuan", await(() -> "3650.00元".equals(yuan.getText().toString()), 10000));
        assertTrue("silver money", await(() -> "8000.00".equals(money.getText().toString()), 10000));
        EditText amount = out.findViewById(R.id.changeout_zczhdsmed);
        // More than held: the screen puts back what is held.
        amount.setText("50");
        assertEquals("36.50", amount.getText().toString());
        // Nothing to move: the stand-in refuses.
        amount.setText("0");
        out.findViewById(R.id.changeout_queding).performClick();
        assertTrue("refused", await(() -> "转入失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        amount.setText("12.5");
        idle(200);
        out.findViewById(R.id.changeout_queding).performClick();
        ChangeInScreen in = next(out, ChangeInScreen.class);
        assertEquals("12.5", ((TextView) in.findViewById(R.id.changein_cgzrnum)).getText().toString());
        // 8000 + 12.5 beans x 100 yuan
        TextView after = in.findViewById(R.id.changein_jine);
        assertTrue("money after", await(() -> "9250.00".equals(after.getText().toString()), 10000));
        // Back on the account screen, which asks for the beans left.
        in.findViewById(R.id.head_ui_back).performClick();
        screen.restart().resume();
        TextView held = settings.findViewById(R.id.acount_setting_zhdnumtv);
        assertTrue("beans held", await(() -> "24.00 个".equals(held.getText().toString()), 10000));
        png(settings, "AcountSettingScreen");
        assertEquals(new BigDecimal("9250.00"), account.money);
        assertEquals(new BigDecimal("24.00"), silverTrade.silver().beans("suqing"));

        // 21.70 more leaves 2.30 beans, which the next transfer screen offers in full: 230.00 yuan.
        settings.findViewById(R.id.acount_setting_zrbtn).performClick();
        ChangeOutScreen again = next(settings, ChangeOutScreen.class);
        TextView yuan2 = again.findViewById(R.id.changeout_dyyuan);
        assertTrue("beans as yuan again", await(() -> "2400.00元".equals(yuan2.getText().toString()), 10000));
        ((EditText) again.findViewById(R.id.changeout_zczhdsmed)).setText("21.7");
        idle(200);
        again.findViewById(R.id.changeout_queding).performClick();
        next(again, ChangeInScreen.class).findViewById(R.id.head_ui_back).performClick();
        assertEquals(new BigDecimal("2.30"), silverTrade.silver().beans("suqing"));
        settings.findViewById(R.id.acount_setting_zrbtn).performClick();
        TextView yuan3 = next(settings, ChangeOutScreen.class).findViewById(R.id.changeout_dyyuan);
        assertTrue("all beans as yuan", await(() -> "230.00元".equals(yuan3.getText().toString()), 10000));
    }
}
