/*
 * Static Base64 helpers over android.util.Base64, plus UTF-8 conversion from bytes to a string.
 */
package com.zalnolia.tools.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码，以及字节转字符串（UTF-8）
 */
public class ByteCodec {

    /**
     * Base64 编码，不换行
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64 解码
     */
    public static byte[] decode(String text) {
        // Unlike decode(byte[]), this overload throws IllegalArgumentException on bad input. For
        // example, decode("AQID") gives {1, 2, 3}.
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * Base64 解码，数据不合法时返回null
     */
    public static byte[] decode(byte[] data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 按UTF-8转成字符串
     */
    public static String bytesToString(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback to the platform default charset is not
            // expected to run.
            return new String(data);
        }
    }
}
