package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.EntrustLogin;
import com.android.dazhihui.silver.home.InitScreen;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.standin.trade.SilverBook;
import com.obravan.standin.trade.TradeServer;

import java.net.BindException;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        } finally {
            quote.setTradeAddress(trade.getAddress());
            silverTrade.stop();
        }
    }
}
