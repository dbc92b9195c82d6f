package com.android.dazhihui.view.news;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the browse/share/store counts and the timestamps shown on the news screens.
 */
public class NewsCountFormatter {

    /**
     * A count as shown: "0" for empty or non-numeric text, the number itself below 10000, and
     * tens of thousands with one decimal above, e.g. "12345" gives "1.2万".
     */
    public static String format(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        long n;
        try {
            n = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        return String.format(Locale.US, "%.1f万", n / 10000.0);
    }

    /**
     * A millisecond timestamp given as text, formatted with pattern; "" when the text is not a
     * number.
     */
    public static String formatDate(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }
}
