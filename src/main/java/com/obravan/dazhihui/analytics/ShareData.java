/*
 * Holds one static, publicly writable text value that starts as an empty string.
 */
package com.obravan.dazhihui.analytics;

public class ShareData {
    public static String pendingText;

    static {
        pendingText = "";
    }
}
