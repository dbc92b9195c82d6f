/*
 * Fixed lookup from message-type keys to display data, where each key maps to a two-element int
 * array with a string id first and a drawable id second. As a LinkedHashMap it iterates in
 * insertion order, so the six types come out in the order they are put here.
 */
package com.android.dazhihui.view.message;

import java.util.LinkedHashMap;

final class MessageTypeResources extends LinkedHashMap<String, int[]> {
  MessageTypeResources() {
    // The key is one string with plus signs in it and is matched as a whole, so callers must pass
    // the full string and not its parts.
    put("AM+TA+NRNG", new int[]{com.pribevik.app.R.string.msg_type_my_message,
        com.pribevik.app.R.drawable.icon_msg_my_msg});
    put("NN", new int[]{com.pribevik.app.R.string.msg_type_selected_recommend,
        com.pribevik.app.R.drawable.icon_msg_selected_recommend});
    put("NS", new int[]{com.pribevik.app.R.string.msg_type_new_stock,
        com.pribevik.app.R.drawable.icon_msg_new_stock});
    put("FS", new int[]{com.pribevik.app.R.string.msg_type_financial_secretary,
        com.pribevik.app.R.drawable.icon_msg_financial_secretary});
    put("SN", new int[]{com.pribevik.app.R.string.msg_type_system_notice,
        com.pribevik.app.R.drawable.icon_msg_system_notice});
    put("MY_STAR", new int[]{com.pribevik.app.R.string.msg_type_my_star,
        com.pribevik.app.R.drawable.icon_msg_my_star});
  }
}
