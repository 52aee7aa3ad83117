/*
 * Checks QuickGet.getMyTime's age text against the current clock, with tags stripped as
 * Html.fromHtml would show them in the comment lists.
 */
package com.norvaro.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** Rule: the older comment lists show Html.fromHtml(QuickGet.getMyTime(createTime)) as a comment's age. */
public class QuickGetTest {

    /**
     * Milliseconds in a minute, an hour and a day.
     */
    private static final long M = 60_000L, H = 60 * M, D = 24 * H;

    private static String at(long t) {
        // The pattern removes every tag, so only the visible text is compared.
        return QuickGet.getMyTime(t).replaceAll("<[^>]*>", "");
    }

    private static String ago(long ms) {
        return at(System.currentTimeMillis() - ms);
    }

    @Test
    public void ageTextByElapsedTime() {
        assertEquals("刚刚", ago(30_000));
        assertEquals("59分钟前", ago(59 * M));
        assertEquals("2小时前", ago(2 * H + M));
        // 29 days and an hour still reads in days; the 40-day case below falls back to a dotted
        // date in the default time zone.
        assertEquals("29天前", ago(29 * D + H));
        long old = System.currentTimeMillis() - 40 * D;
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(old), at(old));
        assertEquals("0", ago(-H)); // a time ahead of the clock
    }
}
