package com.pribevik.weirongzi.util;

// Logging is switched off: every method is a no-op.
public class Logger2 {
    public static void logMessage(String msg) {
    }


    public static void logTagged(String tag, String msg) {
    }


    /**
     * Callers still build their arguments even though nothing is written.
     */
    public static void logDebug(String tag, String msg) {
    }

}
