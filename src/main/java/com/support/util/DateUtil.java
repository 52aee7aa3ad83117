/*
 * Formats and parses dates in the fixed yyyy-MM-dd pattern with Locale.CHINA. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between calls or threads.
 */
package com.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转
 */
public class DateUtil {

    public static String dateToStr_yyyy_MM_dd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 解析 yyyy-MM-dd（如 1990-1-1），格式不符时返回 null
     */
    public static Date strToDateCN_yyyy_MM_dd(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
