package com.pribevik.tougu.util;

import android.util.Log;

public class ErrorLogger {

    /** Logs a caught exception with its stack trace. */
    public static void log(Exception e) {
        Log.w("tougu", "caught exception", e);
    }
}
