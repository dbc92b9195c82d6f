package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.analytics.dzh;
import com.obravan.standin.content.ContentServer;
import com.obravan.standin.market.QuoteServer;
import com.obravan.standin.trade.TradeServer;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app from its launcher against the stand-in quote, trade and content servers, which the
 * app reaches through settings only: its own server setting in the store (SERIP / SERTRADEIP /
 * CONN_FLAG, as ScrectScreen writes them) and the JVM's HTTP, HTTPS and SOCKS proxy settings; the
 * HTTPS connections trust the content stand-in's authority only, as a phone trusts a real server's.
 * Drives screens as a user would and writes a PNG of each screen it opens under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static QuoteServer quote;
    protected static TradeServer trade;
    protected static ContentServer content;
    private static int shot;

    @BeforeClass
    public static void startStandIns() throws Exception {
        trade = TradeServer.withDefaultData();
        trade.start(0);
        quote = QuoteServer.withDefaultData().setTradeAddress(trade.getAddress());
        int quotePort = quote.start(0);
        content = new ContentServer(ContentServer.defaultRoot());
        int contentPort = content.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(contentPort));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(content.startHttps(0)));
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(quotePort));
    }

    @AfterClass
    public static void stopStandIns() {
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                "socksProxyHost", "socksProxyPort"}) {
            System.clearProperty(key);
        }
        quote.stop();
        trade.stop();
        content.stop();
    }

    /**
     * The content stand-in's authority is the one trusted (made here, where the test's TLS provider,
     * Conscrypt, is installed).
     */
    @Before
    public void trustContentStandIn() throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("content", content.authority());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Screens of one test must not stay the current window of the next. */
    @After
    public void closeScreens() {
        Globe.ViewContainer.clear();
        BaseThread.getInstance().unregisterCurrentActivity();
    }

    /** Writes the app's server setting, pointing its sockets at the stand-ins. */
    protected static void pointAtStandIns() {
        RmsAdapter rms = RmsAdapter.get();
        rms.put("SERIP", quote.getAddress());
        rms.put("SERTRADEIP", trade.getAddress());
        rms.put("CONN_FLAG", 1);
        rms.put("TRADE_TAG", 1);
        rms.close();
    }

    /** A later start (the risk notice already agreed to): launcher → init screen → main screen. */
    protected static NewMainScreen startToMainScreen() throws Exception {
        pointAtStandIns();
        RmsAdapter rms = RmsAdapter.get();
        rms.put("key_lottery", 1);
        rms.put("FIRST_WARN", 1);
        rms.close();
        return (NewMainScreen) next(next(launch(), NewInitScreen.class), NewMainScreen.class);
    }

    protected static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(dzh.class, intent).setup().get();
        System.out.println("screen: " + launcher.getClass().getSimpleName());
        return launcher;
    }

    /** Runs the app until `from` starts the next screen, which must be `expected`, and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = null;
        for (int wait = 0; wait < 300 && intent == null; wait++) {
            idle(100);
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertTrue(from.getClass().getSimpleName() + " started no screen", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle(200);
        System.out.println("screen: " + expected.getSimpleName());
        png(screen, expected.getSimpleName());
        return screen;
    }

    /** Lets the main looper run for `ms` while the network threads work. */
    protected static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles until `done` holds, for at most `ms` (three times that, for slow two-core machines). */
    protected static boolean await(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < 3 * ms && !done.getAsBoolean(); t += 100) {
            idle(100);
        }
        return done.getAsBoolean();
    }

    /** The first view of the type in the tree under `view`. */
    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void png(Activity screen, String name) throws Exception {
        png(screen.getWindow().getDecorView(), name);
    }

    protected static void png(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
