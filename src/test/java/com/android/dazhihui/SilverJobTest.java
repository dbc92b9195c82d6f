package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.BaiyinCancelTable;
import com.android.dazhihui.silver.BaiyinHoldingTable;
import com.android.dazhihui.silver.ConditionClosePositionScreen;
import com.android.dazhihui.silver.ConditionOpenPositionScreen;
import com.android.dazhihui.silver.EntrustLogin;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.silver.home.InitScreen;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.SilverBook;
import com.obravan.standin.trade.TradeServer;

import java.math.BigDecimal;
import java.net.BindException;
import java.util.Random;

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
public class SilverJobTest extends AppTestBase {
    @Test
    public void startLogsInAndQuickOrderTrades() throws Exception {
        // The program reads the entrust port of the 1003 list as a signed 16-bit number.
        TradeServer silverTrade = TradeServer.withDefaultData();
        for (int port = 20000 + new Random().nextInt(10000); silverTrade.getPort() <= 0; port++) {
            try {
                silverTrade.start(port);
            } catch (BindException taken) {
                // the next one
            }
        }
        startToMainScreen();
        quote.setTradeAddress(silverTrade.getAddress());
        try {
            Globe.ViewContainer.clear();
            // A first start, with no user yet, receives the quote server's login key and closes.
            Activity start = Robolectric.buildActivity(InitScreen.class, new Intent()).setup().get();
            assertTrue("first start closes", await(start::isFinishing, 20000));
            RmsAdapter rms = RmsAdapter.get();
            rms.put("USER_NAME", "linhai");
            rms.put("USER_PASSWORD", "pw2468");
            rms.close();
            start = Robolectric.buildActivity(InitScreen.class, new Intent()).setup().get();
            png(start, "silver-start");
            assertTrue("silver login", await(() -> EntrustLogin.dataHolder_16016 != null, 20000));
            SilverBook.Account account = silverTrade.silver().account(TradeHelper.getDataHolder("16002").getString("1016"));
            assertEquals("linhai", account.user);
            assertEquals("AGTD", EntrustLogin.dataHolder_16016.getString(0, "1036"));

            Intent chart = new Intent().putExtra("code", "AGTD").putExtra("name", "白银延期");
            SilverMinuteScreen minute = Robolectric.buildActivity(SilverMinuteScreen.class, chart).setup().get();
            assertTrue("money", await(() -> SilverMinuteScreen.capitalHolder_16002 != null, 10000));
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

            // A buy priced under the market waits; the cancel screen lists it, cancels it, the money comes back.
            minute.findViewById(R.id.conditionOpenPositionButton).performClick();
            ConditionOpenPositionScreen open = next(minute, ConditionOpenPositionScreen.class);
            ((EditText) open.findViewById(R.id.editTextPrice1)).setText("5000");
            ((EditText) open.findViewById(R.id.editTextAmount1)).setText("2");
            open.findViewById(R.id.buttonBuy1).performClick();
            idle(300);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("5000", ((TextView) confirm.findViewById(R.id.textView3)).getText().toString());
            confirm.findViewById(R.id.buttonOK).performClick();
            assertTrue("waiting order", await(() -> account.orders.size() == 2, 10000));
            assertEquals(left.subtract(new BigDecimal("15150.00")), account.money); // 5000 x 15 x 2 x 0.101
            minute.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button3).performClick();
            BaiyinCancelTable cancel = next(minute, BaiyinCancelTable.class);
            TableLayoutTrade table = find(cancel.getWindow().getDecorView(), TableLayoutTrade.class);
            assertTrue("listed", await(() -> table.getData() != null && table.getData().size() == 1, 10000));
            assertEquals("5000", table.getData().get(0)[3]);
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
        } finally {
            quote.setTradeAddress(trade.getAddress());
            silverTrade.stop();
        }
    }

    private static void tapFirstRow(TableLayoutTrade table) throws Exception {
        int y = Globe.TableHead_H + Globe.TableCell_H / 2;
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, y, 0));
        idle(300);
    }

    /** The quick-buy dialog of the minute screen with its lot count set to `lots`, confirmed. */
    private static void quickBuy(SilverMinuteScreen minute, String lots) throws Exception {
        minute.findViewById(R.id.quickBuyButton).performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(lots);
        dialog.findViewById(R.id.buttonOK).performClick();
    }
}
