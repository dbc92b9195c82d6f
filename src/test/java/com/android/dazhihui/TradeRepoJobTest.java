package com.android.dazhihui;

import static com.android.dazhihui.TradeJobTest.account;
import static com.android.dazhihui.TradeJobTest.agree;
import static com.android.dazhihui.TradeJobTest.alert;
import static com.android.dazhihui.TradeJobTest.login;
import static com.android.dazhihui.TradeJobTest.message;
import static com.android.dazhihui.TradeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.android.dazhihui.trade.AdvanceRepurchaseTable;
import com.android.dazhihui.trade.EntrustRepurchase;
import com.android.dazhihui.trade.RepurchaseTable;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.TradeBook;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Quoted repo (the repo menu's items, as its menu opens them after a login): new repo, early repurchase. */
public class TradeRepoJobTest extends AppTestBase {

    @Before
    public void registeredMobileNoTradeSession() {
        TradeHelper.logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"" + TradeJobTest.MOBILE + "\",\"" + TradeJobTest.COMM_PASSWORD + "\"]").commit();
    }

    @Test
    public void newRepoTakesTheCashAndEarlyRepurchaseGivesItBack() throws Exception {
        TradeMenuGeneral menu = login();
        TradeBook.Account a = account();
        BigDecimal cash = a.balance;
        Bundle type = new Bundle();
        type.putInt("type", 30572);
        menu.changeTo(RepurchaseTable.class, type);
        RepurchaseTable products = next(menu, RepurchaseTable.class);
        TableLayoutTrade list = find(products.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> list.getData() != null && list.getData().size() == 2, 5000));
        TradeJobTest.tapRow(list, 0);
        products.goToMinute();
        AlertDialog product = alert();
        product.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        product.dismiss();
        EntrustRepurchase form = next(products, EntrustRepurchase.class);
        long most = cash.divide(new BigDecimal(1000)).longValue() / 10 * 10;
        assertTrue(await(() -> String.valueOf(most).equals(text(form, R.id.entrust_et_buy_count)), 5000));
        assertEquals("可委托数量不足，最多" + most + "份", entrust(form, String.valueOf(most + 10)));
        assertTrue(entrust(form, "150").startsWith("　　委托请求提交成功。合同号为："));
        assertEquals(cash.subtract(new BigDecimal("150000")), a.balance);

        menu.changeTo(AdvanceRepurchaseTable.class, type);
        AdvanceRepurchaseTable repos = next(menu, AdvanceRepurchaseTable.class);
        TableLayoutTrade held = find(repos.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue(await(() -> held.getData() != null && held.getData().size() == 1, 5000));
        assertEquals("131901 150000 150", held.getData().get(0)[2] + " " + held.getData().get(0)[7] + " " + held.getData().get(0)[8]);
        TradeJobTest.tapRow(held, 0);
        repos.goToMinute();
        AlertDialog confirm = alert();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        assertTrue(message(alert()).startsWith("　　委托请求提交成功。合同号为："));
        assertEquals(cash, a.balance);
    }

    /** Types the units, confirms; returns the reply's message. */
    private static String entrust(EntrustRepurchase form, String units) throws Exception {
        ((EditText) form.findViewById(R.id.entrust_et_count)).setText(units);
        form.findViewById(R.id.entrust_btn).performClick();
        AlertDialog confirm = alert();
        agree(confirm);
        assertTrue(await(() -> alert() != null && alert() != confirm, 5000));
        AlertDialog reply = alert();
        String text = message(reply);
        reply.cancel();
        idle(100);
        return text;
    }
}
