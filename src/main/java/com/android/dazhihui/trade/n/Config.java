/*
 * Loads key/value settings once, when the class is first used, from a classpath resource named
 * "c". The resource is read as UTF-8 and split on newlines, and each line of the form key=value
 * becomes a table entry. The typed getters read that shared table and fall back to false, 0 or an
 * empty string for a missing key. If the resource cannot be read, the table is simply empty.
 */
package com.android.dazhihui.trade.n;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class Config {

    public Config() {
    }

    private static Hashtable values;

    static {
        // Runs once during class initialization; every getter below depends on this table being
        // filled first.
        values = getFrom("c");
    }

    /**
     * Skips lines that start with '#' and lines without '='. The split is at the first '=' and
     * both sides are trimmed, so "a = b=c" stores key "a" with value "b=c", and a later line with
     * the same key overwrites an earlier one.
     */
    private static void checkValue(Hashtable values, String v) {
        if (!v.startsWith("#")) {
            int index = v.indexOf("=");
            if (index != -1) {
                values.put(v.substring(0, index).trim(), v.substring(index + 1).trim());
            }
        }
    }

    public static boolean getBoolean(String key) {
        String v = (String) values.get(key);
        if (v == null) return false;
        // Accepts "true" in any case, and "t" or "T", because the value is upper-cased before
        // comparing with "T".
        return v.toLowerCase().equals("true") || v.toUpperCase().equals("T");
    }

    /**
     * Returns null on any failure, including a missing resource, since getResourceAsStream then
     * returns null and the read throws inside the try.
     */
    public static byte[] getBytes(String var) {
        byte[] result = null;

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            InputStream input = (new Config()).getClass().getResourceAsStream("/" + var);
            byte[] arr = new byte[1024];

            int len;
            while ((len = input.read(arr)) != -1) {
                stream.write(arr, 0, len);
            }

            input.close();
            result = stream.toByteArray();
        } catch (Exception ignored) {
        }

        return result;
    }

    public static Hashtable getFrom(String s) {
        Hashtable result = new Hashtable();

        try {
            byte[] bytes = getBytes(s);
            // A null byte array makes this constructor throw, which is caught, so an unreadable
            // resource yields an empty table. Trimming in checkValue also removes the '\r' of CRLF
            // line endings.
            String allString = new String(bytes, "UTF-8");
            int i = 0;

            while (true) {
                int j = allString.indexOf("\n", i);
                if (j == -1) {
                    checkValue(result, allString.substring(i, allString.length()));
                    return result;
                }
                checkValue(result, allString.substring(i, j));
                i = j + 1;
            }
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static int getInt(String key) {
        String v = (String) values.get(key);
        // A value that is not a decimal integer throws NumberFormatException to the caller.
        return v == null ? 0 : Integer.parseInt(v);
    }

    public static String getString(String key) {
        String v = (String) values.get(key);
        return v == null ? "" : v;
    }
}
