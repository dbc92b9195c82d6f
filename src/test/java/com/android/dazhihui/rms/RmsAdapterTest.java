package com.android.dazhihui.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The store's rule the app leans on (settings, account, last warning ids): typed values put and
 * closed are read back by a new instance (as after a restart), a key never put reads as 0 / null,
 * and putting a null string removes the key.
 */
@RunWith(RobolectricTestRunner.class)
public class RmsAdapterTest {
    @Test
    public void typedValuesOutliveTheInstanceAndAbsentKeysReadAsZeroOrNull() {
        // The singleton of an earlier test in this JVM belongs to that test's application.
        ReflectionHelpers.setStaticField(RmsAdapter.class, "sInstance", null);
        RmsAdapter rms = RmsAdapter.get();
        rms.put("TIME_RANK", 30);
        rms.put("STOCK_VERSION", 20250613150000L);
        rms.put("USER_NAME", "示例用户");
        rms.put("USER_RSA_PWD", new byte[] {1, 2, (byte) 0xFF});
        rms.put("FREE_STOCK", new String[] {"SH600519", null, "SZ000858"});
        rms.put("MESSAGE_BOX", new boolean[] {true, false, true});
        rms.put("PHONE_NUMBER", "13800000000");
        rms.put("PHONE_NUMBER", (String) null);
        rms.close();

        ReflectionHelpers.setStaticField(RmsAdapter.class, "sInstance", null);
        rms = RmsAdapter.get();
        assertEquals(30, rms.getInt("TIME_RANK"));
        assertEquals(20250613150000L, rms.getLong("STOCK_VERSION"));
        assertEquals("示例用户", rms.getString("USER_NAME"));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xFF}, rms.getByteArray("USER_RSA_PWD"));
        assertArrayEquals(new String[] {"SH600519", null, "SZ000858"}, rms.getStringArray("FREE_STOCK"));
        assertEquals("[true, false, true]", Arrays.toString(rms.getBoolArray("MESSAGE_BOX")));

        assertEquals(0, rms.getInt("NEVER_PUT"));
        assertEquals(7, rms.getInt("NEVER_PUT", 7));
        assertEquals(0L, rms.getLong("NEVER_PUT"));
        assertNull(rms.getString("NEVER_PUT"));
        assertNull(rms.getByteArray("NEVER_PUT"));
        assertNull(rms.getStringArray("NEVER_PUT"));
        assertNull(rms.getString("PHONE_NUMBER"));
        assertEquals(0, rms.getInt("PHONE_NUMBER"));
        rms.close();
    }
}
