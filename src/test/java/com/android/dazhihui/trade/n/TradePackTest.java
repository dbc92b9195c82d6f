/*
 * Checks that a DataHolder survives the trade wire both in plain form and encrypted under a
 * session key. Each test builds the same holder with header fields and two table rows, wraps it in
 * a TradePack, and frames it with net.Request. It reads the frame back through TradePack.decode,
 * and in the secure case also through net.Response. The session key is static state in TradePack,
 * so setKey must come before the frame is built, and the @After hook clears it between tests.
 */
package com.android.dazhihui.trade.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade wire the trade jobs rest on, through the app's own classes: a DataHolder in a
 * TradePack, framed by net.Request as the screens send it and read back by TradePack.decode /
 * net.Response as the socket reader hands replies to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePackTest {

    /**
     * Without this, the secure test's key would stay set for any later test, whose frames would
     * then no longer go plain.
     */
    @After
    public void dropSessionKey() {
        TradePack.clearKey();
    }

    /**
     * ERROR_NO "0" is what makes isOK() true. The "1208" value mixes '=', a full-width comma and
     * Chinese to check that text survives framing. The second row's empty "1060" checks that an
     * empty value stays empty rather than becoming null.
     */
    private static DataHolder holdings() {
        DataHolder h = new DataHolder("11147").setString(DataHolder.ERROR_NO, "0").setString("1208", "a=b，含中文")
                .setInt("1289", 2);
        h.addRow(row("1036", "600000", "1037", "浦发银行", "1060", "5000"));
        h.addRow(row("1036", "000001", "1037", "平安银行", "1060", ""));
        return h;
    }

    /**
     * Arguments alternate key, value. LinkedHashMap keeps the columns in the order given, and an
     * odd count would throw on kv[i + 1].
     */
    private static Map<String, String> row(String... kv) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        return row;
    }

    /**
     * A column missing from a row, or a row past the end, reads as null. getString with no row
     * index reads the first row, so "1036" gives "600000".
     */
    private static void assertHoldings(DataHolder h) {
        assertEquals("11147", h.getFunc());
        assertTrue(h.isOK());
        assertEquals("a=b，含中文", h.getString("1208"));
        assertEquals(2, h.getInt("1289"));
        assertEquals(2, h.getRowCount());
        assertEquals("浦发银行", h.getString(0, "1037"));
        assertEquals("000001", h.getString(1, "1036"));
        assertEquals("", h.getString(1, "1060"));
        assertNull(h.getString(1, "1061"));
        assertNull(h.getString(2, "1036"));
        assertEquals("600000", h.getString("1036"));
    }

    @Test
    public void plainPackCarriesAHolderAndItsTableThroughTheRequestFrame() {
        // No key is set yet, so the frame's session field reads 0.
        byte[] frame = new Request(new TradePack[] {new TradePack(holdings().getData())}, 21000, 3050).getContent();
        assertEquals(0, TradePack.sessionOf(frame));
        TradePack[] packs = TradePack.decode(frame, null);
        assertEquals(1, packs.length);
        assertEquals(TradePack.TYPE_PLAIN, packs[0].getType());
        assertHoldings(DataHolder.getFrom(packs[0].getData()));

        byte[] altered = frame.clone();
        // Flipping the lowest bit of the last byte is enough to break the checksum.
        altered[altered.length - 1] ^= 1;
        assertNull("a frame altered on the way fails its CRC", TradePack.decode(altered, null));
        assertNull("a short frame", TradePack.decode(Arrays.copyOf(frame, TradePack.HEADER_SIZE - 1), null));
    }

    @Test
    public void securePackOpensOnlyWithTheSessionKey() {
        // The key is an MD5 digest of the text, and 4711 is the session id that sessionOf reads
        // back from the frame.
        byte[] key = MD5.getMD5("challenge-888888-random".getBytes(StandardCharsets.UTF_8));
        TradePack.setKey(key, 4711);
        byte[] frame = new Request(new TradePack[] {new TradePack(holdings().getData())}, 21000, 3050).getContent();
        assertEquals(4711, TradePack.sessionOf(frame));
        // Searching the UTF-8 view of the frame for the bank name checks that the table was
        // encrypted.
        assertFalse("the holder text is not on the wire",
                new String(frame, StandardCharsets.UTF_8).contains("浦发银行"));

        TradePack[] packs = TradePack.decode(frame, key);
        assertEquals(TradePack.TYPE_SECURE, packs[0].getType());
        assertHoldings(DataHolder.getFrom(packs[0].getData()));

        Response reply = new Response();
        reply.setCommId(21000);
        reply.analysisData(frame);
        assertHoldings(DataHolder.getFrom(reply.getTradePack()[0].getData()));

        // A wrong key may either fail decoding or yield other bytes, so the assertion accepts both
        // outcomes.
        TradePack[] wrong = TradePack.decode(frame, MD5.getMD5("another password".getBytes(StandardCharsets.UTF_8)));
        assertTrue("a wrong key does not open the pack",
                wrong == null || !Arrays.equals(holdings().getData(), wrong[0].getData()));
        assertNull("no key, no pack", TradePack.decode(frame, null));

        // With the key cleared, encode writes a plain pack again.
        TradePack.clearKey();
        assertEquals("without a key a business pack goes plain", TradePack.TYPE_PLAIN,
                TradePack.decode(TradePack.encode(new TradePack[] {new TradePack(new byte[] {1})}), null)[0].getType());
    }
}
