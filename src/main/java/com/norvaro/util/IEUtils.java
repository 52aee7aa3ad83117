/*
 * Formats millisecond timestamps as date strings. Each call builds a new SimpleDateFormat and uses
 * the default time zone.
 */
package com.norvaro.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Desc 时间显示
 */
public class IEUtils {

    /**
     * 日期，如 2016-05-06；同一天的两个时间得到同一字符串
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 月-日，如 05-06
     */
    public static String getStringShortDate(long time) {
        // Leaves out the year, so dates exactly a year apart give the same text.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
    }
}
