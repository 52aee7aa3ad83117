/*
 * Turns a Date into a short relative-time label. It takes the milliseconds from that date to now
 * and returns the first bucket whose upper bound the gap is under. The to* helpers chain
 * whole-number divisions, so every unit rounds down, and any count of zero or less is shown as 1.
 * main parses a fixed sample date and prints its label.
 */
package norvaro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 根据当前时间与发生时间之间的间隔换算成相对时间.
 *
 */
public class RelativeDateFormat {
	/**
	 * Bucket sizes are in milliseconds, the unit of Date.getTime().
	 */
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	public static void main(String[] args) throws ParseException {
		
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse("2013-11-11 18:35:35");
		System.out.println(format(date));
	}

	/**
	 * Date类型时间格式化为相对当前时间的描述
	 */
	public static String format(Date date) {
		// A date in the future gives a negative delta, which falls into the first branch and is
		// clamped, e.g. a gap of minus 5000 ms gives "1秒前".
		long delta = new Date().getTime() - date.getTime();
		if (delta < 1L * ONE_MINUTE) {
			long seconds = toSeconds(delta);
			return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
		}
        if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        // Gaps from 45 minutes up to 24 hours are shown in hours, e.g. 50 minutes gives 0 hours,
        // clamped to "1小时前".
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
		// Any gap from 24 to 48 hours is labeled "昨天", whatever the calendar day.
		if (delta < 48L * ONE_HOUR) {
			return "昨天";
		}
		if (delta < 30L * ONE_DAY) {
			long days = toDays(delta);
			return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
		}
		// Months are counted as 30 days, e.g. 100 days gives "3月前". From 336 days on, years are
		// days divided by 365, so 340 days gives 0, clamped to "1年前".
		if (delta < 336L * ONE_DAY) {
			long months = toMonths(delta);
			return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
		} else {
			long years = toYears(delta);
			return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
		}
	}

	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toDays(date) / 365L;
	}

}
