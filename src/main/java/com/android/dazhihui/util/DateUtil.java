/*
 * Date and time helpers that parse strings into a Date or epoch milliseconds, format Dates,
 * Calendars and millisecond values into strings, compare two "year-month-day hour:minute:second"
 * strings field by field, and move a formatted day back by a number of days. Parsing uses
 * java.text.SimpleDateFormat, while formatting of the current time goes through
 * android.text.format.DateFormat. Most parsers report failure through the return value (null, an
 * empty string or 0) instead of throwing, and each SimpleDateFormat is created inside its call,
 * not shared.
 */
package com.android.dazhihui.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * WEEK_MILLS and DAY_MILLS are computed in int arithmetic, which fits (604,800,000 and
     * 86,400,000). MONTH_MILLS and YEAR_MILLS start with a long literal because 30 days,
     * 2,592,000,000 ms, already exceeds Integer.MAX_VALUE.
     */
    public static final long WEEK_MILLS = 60 * 60 * 24 * 7 * 1000;
    public static final long MONTH_MILLS = 30L * 24 * 60 * 60 * 1000;
    public static final long DAY_MILLS = 24 * 60 * 60 * 1000;
    /**
     * A year here is 360 days, which is twelve MONTH_MILLS, not 365.
     */
    public static final long YEAR_MILLS = 360L * 24 * 60 * 60 * 1000;

    /**
     * Returns null, after printing the stack trace, when dateStr does not match dateFormat; the
     * format uses the default locale and time zone.
     */
    public static Date StringToDate(String dateStr,String dateFormat){
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 比较两个“年-月-日 时:分:秒”形式的时间字符串
     *
     * @param string server
     * @param last   last
     * @return string早于last时为true
     */
    public static boolean dateCompare(String string, String last) {
        // Any null or empty argument gives false, and so does an exact textual match below.
        if (string == null || "".equals(string) || last == null || "".equals(last)) {
            return false;
        }
        boolean flag = false;
        if (string.equals(last)) {
            flag = false;
        } else {
            // Both strings must hold a space, two dashes before it and two colons after it, with
            // numeric fields between them; otherwise substring or parseInt throws.
            int spaceServer = string.indexOf(" ");
            int spaceLast = last.indexOf(" ");
            String subServer = string.substring(0, spaceServer);
            String subLast = last.substring(0, spaceLast);
            int xieServer = subServer.indexOf("-");
            int xieLast = subLast.indexOf("-");
            // The second dash is searched in the text after the first dash, and its index is
            // shifted back into whole-string terms; the second colon is found the same way.
            int xieOneServer = string.substring(xieServer + 1, spaceServer).indexOf("-") + xieServer + 1;
            int xieOneLast = last.substring(xieLast + 1, spaceLast).indexOf("-") + xieLast + 1;
            int doubleServer = string.indexOf(":");
            int doubleLast = last.indexOf(":");
            int doubeServerOne = string.substring(doubleServer + 1).indexOf(":") + doubleServer + 1;
            int doubleLastOne = last.substring(doubleLast + 1).indexOf(":") + doubleLast + 1;
            // Strings that agree up to the minutes (the text before the second colon) give false,
            // whatever their seconds are.
            if (string.substring(0, doubeServerOne).equals(last.substring(0, doubleLastOne))) {
                flag = false;
            } else {
                // Fields are compared numerically from year down to seconds, and the first field
                // that differs decides, with true when this string's field is smaller. For
                // example, with equal years and months, day fields 3 and 7 give true.
                if (Integer.parseInt(string.substring(0, xieServer)) > Integer
                        .parseInt(last.substring(0, xieLast))) {
                    flag = false;
                } else {
                    if (Integer.parseInt(string.substring(0, xieServer)) < Integer
                            .parseInt(last.substring(0, xieLast))) {
                        flag = true;
                    } else {// year equal
                        if (Integer.parseInt(string.substring(xieServer + 1, xieOneServer)) > Integer
                                .parseInt(last.substring(xieLast + 1, xieOneLast))) {
                            flag = false;
                        } else if (Integer.parseInt(string.substring(xieServer + 1, xieOneServer)) < Integer
                                .parseInt(last.substring(xieLast + 1, xieOneLast))) {
                            flag = true;
                        } else { // month equal
                            if (Integer
                                    .parseInt(string.substring(xieOneServer + 1, spaceServer)) > Integer
                                    .parseInt(last.substring(xieOneLast + 1, spaceLast))) {
                                flag = false;
                            } else {
                                if (Integer.parseInt(string.substring(
                                        xieOneServer + 1, spaceServer)) < Integer
                                        .parseInt(last.substring(xieOneLast + 1,
                                                spaceLast))) {
                                    flag = true;
                                } else {// day equal
                                    if (Integer.parseInt(string.substring(
                                            spaceServer + 1, doubleServer)) > Integer
                                            .parseInt(last.substring(spaceLast + 1,
                                                    doubleLast))) {
                                        flag = false;
                                    } else {
                                        if (Integer.parseInt(string.substring(
                                                spaceServer + 1, doubleServer)) < Integer
                                                .parseInt(last.substring(
                                                        spaceLast + 1,
                                                        doubleLast))) {
                                            flag = true;
                                        } else {// hour equal
                                            if (Integer.parseInt(string
                                                    .substring(
                                                            doubleServer + 1,
                                                            doubeServerOne)) > Integer
                                                    .parseInt(last.substring(
                                                            doubleLast + 1, doubleLastOne))) {
                                                flag = false;
                                            } else {
                                                if (Integer.parseInt(string
                                                        .substring(
                                                                doubleServer + 1,
                                                                doubeServerOne)) < Integer
                                                        .parseInt(last
                                                                .substring(
                                                                        doubleLast + 1, doubleLastOne))) {
                                                    flag = true;
                                                } else {// minute equal
                                                    if (Integer
                                                            .parseInt(string
                                                                    .substring(doubeServerOne + 1)) > Integer
                                                            .parseInt(last
                                                                    .substring(doubleLastOne + 1))) {
                                                        flag = false;
                                                    } else {
                                                        if (Integer
                                                                .parseInt(string
                                                                        .substring(doubeServerOne + 1)) < Integer
                                                                .parseInt(last
                                                                        .substring(doubleLastOne + 1))) {
                                                            flag = true;
                                                        } else {// second equal
                                                            // Reached only when all fields are numerically equal
                                                            // but the text before the second colon differed,
                                                            // such as a month written 5 in one string and 05 in
                                                            // the other; that case returns true.
                                                            flag = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }

    /**
     * For a Date, isNotEmpty is a plain null check; a null date or a pattern that SimpleDateFormat
     * rejects yields the empty string.
     */
    public static String formatDate(Date date, String patter) {
        String str = "";
        if (CommonUtil.isNotEmpty(date)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(patter);
                str = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Today's date in the default time zone, written as yyyy-MM-dd.
     */
    public static String getDate() {
        Calendar cal = Calendar.getInstance();
        return DateFormat.format("yyyy-MM-dd", cal).toString();
    }

    public static String getDate(Calendar c) {
        return DateFormat.format("yyyy-MM-dd", c).toString();
    }

    public static String getDateTime() {
        return getDate() + " " + getTime();
    }

    /**
     * Month and day are padded to two digits but the year is not: year 7, month 3, day 12 gives
     * "7-03-12". The month is written as passed, so a Calendar.MONTH value, which starts at 0,
     * needs 1 added first.
     */
    public static String getFormateDate(int year, int month, int day) {
        String result;
        result = "" + year + "-";
        if (month < 10) {
            result += "0" + month + "-";
        } else {
            result += month + "-";
        }
        if (day < 10) {
            result += "0" + day;
        } else {
            result += day;
        }
        return result;
    }

    public static String getHSTime() {
        Calendar cal = Calendar.getInstance();
        return DateFormat.format("", cal).toString();
    }

    /**
     * Takes the first five characters, such as "14:30" from "14:30:05"; a shorter or null string
     * throws.
     */
    public static String getHourMinuteFromSentTime(String sentTime) {
        return sentTime.substring(0, 5);
    }

    /**
     * Same value as System.currentTimeMillis(): milliseconds since the Unix epoch.
     */
    public static long getMillisecond() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 获得某天之前 space 天的日期
     */
    public static String getSpaceDay(String specifiedDay, String format, int space) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // The formatter both parses and prints in GMT+8; a parse failure prints the message and
        // returns null.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            date = simpleDateFormat.parse(specifiedDay);
        } catch (ParseException e) {
            System.out.println("" + e.getMessage());
            return null;
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Setting day-of-month to day - space relies on the lenient Calendar to roll across month
        // and year borders: day 3 with space 5 becomes day -2, which normalizes into the previous
        // month. A negative space moves forward, and the hour and minute fields are kept.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day - space);
        String dayBefore = simpleDateFormat.format(c.getTime());
        return dayBefore;
    }

    /**
     * Returns 0 when parsing fails, and callers cannot tell that apart from the epoch itself.
     */
    public static long getTime(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long milliseconds = 0;
        try {
            milliseconds = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    public static String getTime() {
        Calendar cal = Calendar.getInstance();
        return DateFormat.format("", cal).toString();
    }

    /**
     * Formats the current moment with an android.text.format.DateFormat pattern.
     */
    public static String getTime(String formatStr) {
        Calendar cal = Calendar.getInstance();
        return DateFormat.format(formatStr, cal).toString();
    }

    /**
     * Formats milliseconds since the epoch in the default time zone.
     */
    public static String millSecond2String(long milliSecond) {
        String strDateFormat = "yyyy-MM-dd kk:mm:ss";
        return DateFormat.format(strDateFormat, milliSecond).toString();
    }

    public static String millSecond2String(String format, long milliSecond) {
        return DateFormat.format(format, milliSecond).toString();
    }

    /**
     * Parsing with a ParsePosition returns null on failure instead of throwing ParseException, and
     * any text after a successful match is ignored.
     */
    public static Date strToDateLong(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(str, pos);
    }

    /**
     * Splits on '-' and reads the first three parts as ints, so "7-03-12" gives {7, 3, 12}. Fewer
     * than three parts throws ArrayIndexOutOfBoundsException, extra parts are ignored, and a
     * non-numeric part throws NumberFormatException.
     */
    public static int[] string2Date(String str) {
        int[] date = new int[3];
        String[] tempStr = str.split("-");
        date[0] = Integer.parseInt(tempStr[0]);
        date[1] = Integer.parseInt(tempStr[1]);
        date[2] = Integer.parseInt(tempStr[2]);
        return date;
    }
}
