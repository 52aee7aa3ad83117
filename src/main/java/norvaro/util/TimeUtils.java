package norvaro.util;

/**
 * format(Date) gives the relative time of RelativeDateFormat, e.g. "3小时前".
 */
public class TimeUtils extends RelativeDateFormat {
}
