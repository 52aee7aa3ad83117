package norvaro.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** Rule: message and follow lists show an item's age as TimeUtils.format(new Date(createTime)). */
public class TimeUtilsTest {

    /**
     * Units in milliseconds.
     */
    private static final long S = 1000, M = 60 * S, H = 60 * M, D = 24 * H;

    /**
     * Aged from the current clock; the few milliseconds between the two clock readings never cross
     * a unit.
     */
    private static String ago(long ms) {
        return TimeUtils.format(new Date(System.currentTimeMillis() - ms));
    }

    @Test
    public void ageUsesTheLargestUnitPastEachThreshold() {
        assertEquals("10秒前", ago(10 * S));
        assertEquals("1秒前", ago(-H)); // a time ahead of the clock
        assertEquals("44分钟前", ago(44 * M));
        assertEquals("1小时前", ago(50 * M)); // hours from 45 minutes on
        assertEquals("23小时前", ago(23 * H));
        // 30 hours already shows as yesterday, not as hours.
        assertEquals("昨天", ago(30 * H));
        assertEquals("3天前", ago(3 * D));
        // 45 days shows as 1 month.
        assertEquals("1月前", ago(45 * D));
        assertEquals("11月前", ago(335 * D));
        assertEquals("1年前", ago(340 * D)); // years from 336 days on
        assertEquals("2年前", ago(800 * D));
    }
}
