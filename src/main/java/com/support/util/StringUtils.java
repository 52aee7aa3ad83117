/*
 * Checks mainland mobile numbers against a fixed pattern and joins strings with a separator.
 */
package com.support.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11 位大陆手机号，1 开头、第二位 3-9
     */
    public static boolean isMobileNum(String mobiles) {
        // null gives false; the anchors require exactly 11 digits with nothing before or after
        // them.
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * 用分隔符连接，如 ["a","b"] 得到 "a,b"
     */
    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // An empty list yields an empty string.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
