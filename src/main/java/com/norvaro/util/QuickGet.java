/*
 * Formats a millisecond timestamp as a gray HTML font snippet holding either the date or a
 * relative age.
 */
package com.norvaro.util;

import java.text.SimpleDateFormat;

/**
 * 非自定义 方法在此定义
 *
 * @Class QuickGet
 */
public class QuickGet {


    /**
     * 转换后台时间为我想要的时间格式
     *
     */
    public static String getMyTime(Long star_time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String d1 = dateFormat.format(star_time);
        Long time_long = System.currentTimeMillis();//获取系统当前的毫秒数
        // Age in whole seconds; a future timestamp makes it negative, and the method then returns
        // plain "0" with no markup.
        Long time_sub = (time_long - star_time) / 1000;
        String time = "";
        // Later checks overwrite earlier ones, so the finest matching unit wins. For example,
        // 7,200 s gives 2 hours ago, 150 s gives 2 minutes ago and 30 s gives just now. 10 days
        // gives 10 days ago, and 40 days shows the yyyy.MM.dd date instead.
        if (time_sub >= 0) {
            if ((time_sub / (86400)) >= 1) {
                if (time_sub / 86400 >= 30) {
                    time = "<font color='gray'>" + d1 + "</font>";
                } else {
                    int tiem1 = Integer.parseInt(String.valueOf(time_sub / 86400));
                    time = "<font color='gray'>" + tiem1 + "天前</font>";
                }
            }
            if (time_sub / 86400 < 1) {
                if ((time_sub / 3600) >= 1) {
                    int tiem2 = Integer.parseInt(String.valueOf(time_sub / 3600));
                    time = "<font color='gray'>" + tiem2 + "小时前</font>";
                }
            }
            if (time_sub / 3600 < 1) {
                int tiem3 = Integer.parseInt(String.valueOf(time_sub / 60));
                time = "<font color='gray'>" + tiem3 + "分钟前</font>";
            }
            if (time_sub / 60 < 1) {
                time = "<font color='gray'>刚刚</font>";
            }
        } else {
            time = "0";
        }
        return time;
    }
}
