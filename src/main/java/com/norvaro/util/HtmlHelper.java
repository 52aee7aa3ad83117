/*
 * Wraps text in a font-color tag or a big tag, returned as plain strings. The text and the color
 * are concatenated exactly as given.
 */
package com.norvaro.util;

/**
 * @Desc 拼 Html.fromHtml 用的标签
 */
public class HtmlHelper {

    public static String setColor(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static String setBigSize(String text) {
        return "<big>" + text + "</big>";
    }
}
