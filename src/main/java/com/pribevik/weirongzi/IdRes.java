package com.pribevik.weirongzi;

/**
 * Integer id constants referenced by name. idSecondary holds the lower value.
 */
public final class IdRes {
        public static final int idPrimary = 0x7f0b0001;
        public static final int idSecondary = 0x7f0b0000;
}
