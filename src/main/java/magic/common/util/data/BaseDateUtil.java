/*
 * Converts date and time strings to java.util.Date and truncates Date values, all through static
 * methods. Each parse builds a new SimpleDateFormat, and each truncation copies the instant into a
 * Calendar, clears fields and returns a new Date. Both work in the default time zone.
 */
package magic.common.util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import magic.common.util.AbstractUtil;

/**
 * Date日期工具类
 */
public abstract class BaseDateUtil extends AbstractUtil {

    /**
     * The body is empty, so the declared IllegalAccessException can only come from the
     * AbstractUtil constructor.
     */
    public BaseDateUtil() throws IllegalAccessException {
    }

    /**
     * 日期字符串（yyyy-MM-dd）转换Date日期格式
     *
     * @param dateString
     * @return
     * @throws ParseException
     */
    public static Date dateStringToDate(String dateString) throws ParseException {
        // The parse uses the default time zone and lenient parsing, so "2024-03-05" gives local
        // midnight of that day, while "2024-13-01" rolls over to 2025-01-01.
        return new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
    }

    /**
     * 时间字符串（HH:mm:ss）转换Date日期格式，日期为1970-01-01
     *
     * @param timeString
     * @return
     * @throws ParseException
     */
    public static Date timeStringToDate(String timeString) throws ParseException {
        // With no date fields in the pattern, the date falls back to the epoch day, so "10:20:30"
        // gives 1970-01-01 10:20:30 local time.
        return new SimpleDateFormat("HH:mm:ss").parse(timeString);
    }

    /**
     * Date标准化：保留日期（yyyy-MM-dd），时间归零
     *
     * @param date
     * @return
     */
    public static Date normalizeToDate(Date date) {
        // Calendar.getInstance uses the default zone, so 2024-03-05 15:45:12.345 becomes local
        // midnight, 2024-03-05 00:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Datetime标准化：保留到秒（yyyy-MM-dd HH:mm:ss），去掉毫秒
     *
     * @param date
     * @return
     */
    public static Date normalizeToDatetime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only milliseconds are cleared, so 15:45:12.345 becomes 15:45:12.000.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
