/*
 * Holds a fixed container view id and the tab text size dimension resource.
 */
package com.pribevik.weirongzi;

public final class IdContainerRes {
        public static final int idContainer = 0x7f080007;
        public static final int tab_text_size = R.dimen.tab_text_size;
}
