/*
 * Signs in, buys 3 silver lots from the minute chart, then closes part of that position from the
 * holdings table through the condition-close screen. It first asks to close 5 lots, which is
 * refused with no change to the money. It then closes 2 lots and checks the remaining position,
 * the settled balance and the reply dialog. closeAtMarket runs the same tap path each time: the
 * holding row, the sell button in its dialog, the close screen with the lots typed, and then the
 * confirm dialog.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.android.dazhihui.silver.BaiyinHoldingTable;
import com.android.dazhihui.silver.ConditionClosePositionScreen;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.SilverBook;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Closing part of a silver position at the market price (16022 with 3021 2) from the holdings. */
public class SilverCloseJobTest extends SilverTestBase {
    @Test
    public void closeAtMarketShrinksPositionAndSettlesMoney() throws Exception {
        SilverBook.Account account = signIn("linhai", "pw2468");
        SilverMinuteScreen minute = minuteScreen();
        quickBuy(minute, "3");
        // One order means the buy went through; the position and the balance are taken from it
        // before any close.
        assertTrue("bought", await(() -> account.orders.size() == 1, 10000));
        SilverBook.Order position = account.orders.get(0);
        BigDecimal before = account.money, margin = position.margin;
        minute.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button2).performClick();
        BaiyinHoldingTable holding = next(minute, BaiyinHoldingTable.class);
        TableLayoutTrade table = BaiyinHoldingTable.mTableLayout;
        assertTrue("position", await(() -> table.getData() != null && table.getData().size() == 1, 10000));
        // Column 0 of the first row must show the buy side.
        assertEquals("买", table.getData().get(0)[0]);

        // More lots than held: the stand-in's reason, nothing changes.
        ConditionClosePositionScreen close = closeAtMarket(holding, "5");
        assertTrue("refused", await(() -> "平仓数量超过持仓3手".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the refusal the close screen finishes and the balance stays unchanged.
        assertTrue(close.isFinishing());
        assertEquals(before, account.money);

        closeAtMarket(holding, "2");
        assertTrue("closed", await(() -> account.orders.size() == 2, 10000));
        // The close is a second order, and the open position falls from 3 lots to 1.
        assertEquals(1, position.lots);
        // At the bid 5120: 2 of 3 lots' margin back, the loss (5120 - 5122) x 15 units x 2, the fee 5120 x 15 x 2 x 0.001
        BigDecimal back = margin.multiply(new BigDecimal(2)).divide(new BigDecimal(3), 2, RoundingMode.HALF_UP);
        assertEquals(before.add(back).add(new BigDecimal(-2 * 15 * 2)).subtract(new BigDecimal("153.60")), account.money);
        String reply = "合同号为：" + account.orders.get(1).no;
        // The reply dialog's message must end with the contract number of the new close order.
        assertTrue("reply", await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(reply), 10000));
    }

    /** The holding's market close with the lots typed, confirmed. */
    private static ConditionClosePositionScreen closeAtMarket(BaiyinHoldingTable holding, String lots) throws Exception {
        tapFirstRow(BaiyinHoldingTable.mTableLayout);
        // Tapping the row opens a dialog; its sell button leads to the close screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSell1).performClick();
        ConditionClosePositionScreen close = next(holding, ConditionClosePositionScreen.class);
        ((EditText) close.findViewById(R.id.editTextSellAmount)).setText(lots);
        close.findViewById(R.id.buttonSell1).performClick();
        // The idle lets the confirm dialog appear before its OK button is pressed.
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        return close;
    }
}
