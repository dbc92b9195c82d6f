package com.pribevik.member.util;

import android.util.Log;

public class MemberLogger {

    /** Logs a caught exception with its stack trace. */
    public static void log(Exception e) {
        Log.w("member", "caught exception", e);
    }
}
