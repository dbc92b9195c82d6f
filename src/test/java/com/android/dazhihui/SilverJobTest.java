package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.android.dazhihui.silver.BaiyinCancelTable;
import com.android.dazhihui.silver.BaiyinHoldingTable;
import com.android.dazhihui.silver.ConditionClosePositionScreen;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.silver.home.InitScreen;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.SilverBook;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The silver program against the stand-ins: its own start screen logs the quote account's user
 * into the silver entrust (entrust address 1003, guest mobile, key exchange, 16000, the contract
 * 16016), then the minute screen's quick order trades against the silver book.
 */
public class SilverJobTest extends SilverTestBase {
    @Test
    public void startLogsInAndQuickOrderTrades() throws Exception {
        SilverBook.Account account = signIn("linhai", "pw2468");
        SilverMinuteScreen minute = minuteScreen();
        assertEquals("50000.00", SilverMinuteScreen.capitalHolder_16002.getString(0, "1078"));
        png(minute, "silver-minute");
        // More lots than an order may hold: refused, nothing changes.
        quickBuy(minute, "25");
        assertTrue("refusal", await(() -> "委托数量超过单笔上限20手".equals(ShadowToast.getTextOfLatestToast()), 10000));
        quickBuy(minute, "3");
        assertTrue("order", await(() -> account.orders.size() == 1, 10000));
        SilverBook.Order order = account.orders.get(0);
        assertEquals(3, order.lots);
        assertEquals(new BigDecimal("5122"), order.price);
        // money less margin and fee: 5122 x 15 units x 3 lots x (0.10 + 0.001)
        BigDecimal left = new BigDecimal("50000").subtract(new BigDecimal(5122 * 15 * 3).multiply(new BigDecimal("0.101"))).setScale(2);
        assertTrue("money after", await(() -> left.toPlainString().equals(SilverMinuteScreen.capitalHolder_16002.getString(0, "1078")), 10000));

        // A buy priced under the market (the pushed 5121) goes at once and waits; the cancel screen
        // lists it, cancels it, the money comes back.
        openAt(minute, "5000", "2");
        assertTrue("waiting order", await(() -> account.orders.size() == 2, 10000));
        assertEquals(left.subtract(new BigDecimal("15150.00")), account.money); // 5000 x 15 x 2 x 0.101
        minute.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button3).performClick();
        BaiyinCancelTable cancel = next(minute, BaiyinCancelTable.class);
        TableLayoutTrade table = find(cancel.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue("listed", await(() -> table.getData() != null && table.getData().size() == 1, 10000));
        assertEquals("5000", table.getData().get(0)[2]);
        tapFirstRow(table);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("cancelled", await(() -> account.orders.get(1).cancelled, 10000));
        assertTrue("money back", await(() -> left.equals(account.money) && left.toPlainString().equals(SilverMinuteScreen.capitalHolder_16002.getString(0, "1078")), 10000));

        // Holdings: a stop loss on 2 of the position's 3 lots, recorded, no money held.
        cancel.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button2).performClick();
        BaiyinHoldingTable holding = next(cancel, BaiyinHoldingTable.class);
        assertTrue("position", await(() -> BaiyinHoldingTable.mTableLayout.getData() != null && BaiyinHoldingTable.mTableLayout.getData().size() == 1, 10000));
        tapFirstRow(BaiyinHoldingTable.mTableLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSell2).performClick();
        ConditionClosePositionScreen close = next(holding, ConditionClosePositionScreen.class);
        ((EditText) close.findViewById(R.id.editTextSellAmount)).setText("2");
        ((EditText) close.findViewById(R.id.editTextLimitPrice1)).setText("5050");
        close.findViewById(R.id.buttonSell2).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        assertTrue("stop loss", await(() -> account.orders.size() == 3, 10000));
        SilverBook.Order stop = account.orders.get(2);
        assertEquals(5, stop.kind);
        assertEquals(2, stop.lots);
        assertEquals(new BigDecimal("5050"), stop.price);
        assertEquals(left, account.money);
        // The conditional orders' list shows it.
        holding.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button3).performClick();
        BaiyinCancelTable waiting = next(holding, BaiyinCancelTable.class);
        TableLayoutTrade list = find(waiting.getWindow().getDecorView(), TableLayoutTrade.class);
        assertTrue("stop loss listed", await(() -> list.getData() != null && list.getData().size() == 1, 10000));
        assertEquals(Arrays.asList("AGTD", "卖", "5050", "2", "设定止损价", "未成交", String.valueOf(stop.no)),
                Arrays.asList(list.getData().get(0)));

        // The alert's start again: it drops the entrust connection, signs in on a new one and trades on it.
        Intent alert = new Intent().putExtra("isNotification", true).putExtra("code", "DZHAG").putExtra("name", "白银");
        SilverMinuteScreen again = next(Robolectric.buildActivity(InitScreen.class, alert).setup().get(), SilverMinuteScreen.class);
        quickBuy(again, "1");
        assertTrue("order after a second start", await(() -> account.orders.size() == 4, 10000));
    }
}
