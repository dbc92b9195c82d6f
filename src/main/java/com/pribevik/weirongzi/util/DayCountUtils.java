/*
 * Counts whole days between two date strings parsed with a caller-given SimpleDateFormat pattern,
 * taking end minus start, so an earlier end gives a negative count.
 */
package com.pribevik.weirongzi.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayCountUtils {
    /**
     * @param startString 字符串类型的日期
     * @param endString   字符串类型的日期
     * @return long类型
     * @Title: daysBetween
     * @Description: 计算两个日期之间相差的天数
     */
    public static long daysBetween(String startString, String endString, String simpleDateFormat) {
        // This stays 0 when anything fails, so a failure reads the same as two dates on the same
        // day.
        long daysBetween = 0;
        try {
            // A null or malformed pattern throws here and is caught below like a parse error.
            DateFormat format = new SimpleDateFormat(simpleDateFormat);
            Date date = format.parse(startString);
            Date endDate = format.parse(endString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adding each instant's own zone and daylight offsets compares local clock times, so a
            // daylight-saving change between the dates does not lose an hour and drop a day.
            long time1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            cal.setTime(endDate);
            long time2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
            // Whole days, truncated toward zero: 36 hours gives 1 and minus 36 hours gives -1.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);

            daysBetween = between_days;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return daysBetween;
    }

}
