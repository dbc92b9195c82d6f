/*
 * Static crypto state shared across the app; rootCert stays null until
 * NumberUtils.rsaPublicKeyCrypt first loads and caches it.
 */
package com.pribevik.weirongzi.util;

import java.security.cert.Certificate;

public class CryptoConstants {
    public static Certificate rootCert = null;

    // Key bytes (placeholder value)
    static final byte[] keyBytes = new byte[129];

    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

}
