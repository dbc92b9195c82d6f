package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.ConditionOpenPositionScreen;
import com.android.dazhihui.silver.EntrustLogin;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.silver.home.InitScreen;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.UserBook;
import com.obravan.standin.trade.SilverBook;
import com.obravan.standin.trade.TradeServer;

import java.net.BindException;
import java.util.Random;

import org.junit.AfterClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The silver program's start against the stand-ins, in a fresh process with no other start: its own
 * start screen logs the quote user into the silver entrust (entrust address 1003, guest mobile, key
 * exchange, 16000, the contract 16016).
 * One sign-in a process: each silver job test class runs in a process of its own. A second start
 * with the entrust connection still up drops it and connects at once; the dropped connection's
 * reader, failing on its closed client, clears only its own handler's flag, so the new connection
 * signs in (SilverJobTest).
 */
public abstract class SilverTestBase extends AppTestBase {
    /**
     * A trade stand-in of its own, one for the process (the program keeps its entrust connection
     * for the life of the process): it reads the entrust port of the 1003 list as a signed 16-bit number.
     */
    static TradeServer silverTrade;
    /** The start that signed in. */
    static Activity silverStart;

    @AfterClass
    public static void stopSilverTrade() {
        if (silverTrade != null) silverTrade.stop();
    }

    /** The program from its own start screen, logged into the silver entrust as the quote user. */
    static SilverBook.Account signIn(String user, String password) throws Exception {
        if (silverTrade == null) {
            silverTrade = TradeServer.withDefaultData();
            for (int port = 20000 + new Random().nextInt(10000); silverTrade.getPort() <= 0; port++) {
                try {
                    silverTrade.start(port);
                } catch (BindException taken) {
                    // the next one
                }
            }
        }
        quote.users().grant(user, UserBook.SILVER_ENTRUST);
        pointAtStandIns();
        // The system's connectivity broadcast, which the program's NetworkConnectivityReceiver
        // takes as the network being up (its start sends nothing until then).
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        quote.setTradeAddress(silverTrade.getAddress()).setSilverBook(silverTrade.silver());
        // A first start, with no user yet, receives the quote server's login key and closes.
        Activity start = Robolectric.buildActivity(InitScreen.class, new Intent()).setup().get();
        assertTrue("first start closes", await(start::isFinishing, 20000));
        RmsAdapter rms = RmsAdapter.get();
        rms.put("USER_NAME", user);
        rms.put("USER_PASSWORD", password);
        rms.close();
        // Started as a silver price alert's notification would start it (the alert's code and name,
        // set on the chart by AddWarningScreen; DZHAG as BoEntrust:363 opens the chart): after its
        // sign-in the start opens that chart (InitScreen:1257). Nothing in the program starts it so
        // (the main program's alerts open NewInitScreen); without these extras its route ends at
        // the risk notice, or closes when that text can't be had.
        Intent alert = new Intent().putExtra("isNotification", true).putExtra("code", "DZHAG").putExtra("name", "白银");
        silverStart = Robolectric.buildActivity(InitScreen.class, alert).setup().get();
        png(silverStart, "silver-start");
        assertTrue("silver login", await(() -> EntrustLogin.dataHolder_16016 != null, 20000));
        SilverBook.Account account = silverTrade.silver().account(TradeHelper.getDataHolder("16002").getString("1016"));
        assertEquals(user, account.user);
        assertEquals("AGTD", EntrustLogin.dataHolder_16016.getString(0, "1036"));
        return account;
    }

    /** The silver chart screen the start opens after its login, once the money has arrived. */
    static SilverMinuteScreen minuteScreen() throws Exception {
        SilverMinuteScreen minute = next(silverStart, SilverMinuteScreen.class);
        assertTrue("money", await(() -> SilverMinuteScreen.capitalHolder_16002 != null, 10000));
        return minute;
    }

    /** A buy of the lots at the price from the conditional open screen (sent at once when under the market). */
    static void openAt(SilverMinuteScreen minute, String price, String lots) throws Exception {
        minute.findViewById(R.id.conditionOpenPositionButton).performClick();
        ConditionOpenPositionScreen open = next(minute, ConditionOpenPositionScreen.class);
        ((EditText) open.findViewById(R.id.editTextPrice1)).setText(price);
        ((EditText) open.findViewById(R.id.editTextAmount1)).setText(lots);
        open.findViewById(R.id.buttonBuy1).performClick();
    }

    static void tapFirstRow(TableLayoutTrade table) throws Exception {
        int y = Globe.TableHead_H + Globe.TableCell_H / 2;
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, y, 0));
        idle(300);
    }

    /** The quick-buy dialog of the minute screen with its lot count set to `lots`, confirmed. */
    static void quickBuy(SilverMinuteScreen minute, String lots) throws Exception {
        minute.findViewById(R.id.quickBuyButton).performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(lots);
        dialog.findViewById(R.id.buttonOK).performClick();
    }
}
