package com.pribevik.weirongzi;

/**
 * Holds a single integer id constant and nothing else.
 */
public final class IdContainerRes {
        public static final int idContainer = 0x7f080007;
}
