package com.android.dazhihui.trade.n;

import java.security.MessageDigest;

/**
 * MD5 digest used by the trade key exchange: the session key is MD5(challenge + communication
 * password + client random).
 */
public class MD5 {

    public static byte[] getMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
