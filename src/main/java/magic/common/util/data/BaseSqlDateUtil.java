/*
 * Converts between the JDBC date types and java.util.Date. Date and Time values pass through their
 * text form into the inherited string parsers, while Timestamp keeps its millisecond value. The
 * reverse casts wrap the inherited normalizers' results in the JDBC type. The two dispatchers pick
 * a converter by runtime type and differ only in which plain Date values they accept.
 */
package magic.common.util.data;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

/**
 * 数据库日期和Date日期工具类
 */
public abstract class BaseSqlDateUtil extends BaseDateUtil {

    public BaseSqlDateUtil() throws IllegalAccessException {
    }

    /**
     * sql日期格式转换Date日期格式
     *
     * @param sqlDate
     * @return
     */
    public static Date convertSqlDate(java.sql.Date sqlDate) {
        try {
            // java.sql.Date.toString gives yyyy-mm-dd, so the parser sees only the calendar day; a
            // null argument throws NullPointerException here.
            return dateStringToDate(sqlDate.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            // The checked parse error is printed and rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * sql日期格式转换Date日期格式
     *
     * @param time
     * @return
     */
    public static Date convertSqlTime(Time time) {
        try {
            // Time.toString gives hh:mm:ss, so only the time of day reaches the parser.
            return timeStringToDate(time.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * sql日期格式转换Date日期格式
     *
     * @param timestamp
     * @return
     */
    public static Date convertSqlTimestamp(Timestamp timestamp) {
        // getTime already includes the whole milliseconds of the nanosecond field; finer
        // nanoseconds are dropped.
        return new Date(timestamp.getTime());
    }

    /**
     * 创建SQl版的日期格式
     * 内部进行Date标准化。
     *
     * @param date
     * @return
     * @see BaseDateUtil#normalizeToDate(java.util.Date)
     */
    public static java.sql.Date castDateToSqlDate(Date date) {
        return new java.sql.Date(normalizeToDate(date).getTime());
    }

    /**
     * 创建SQl版的时间格式
     * 内部进行Datetime标准化。
     *
     * @param date
     * @return
     * @see BaseDateUtil#normalizeToDatetime(java.util.Date)
     */
    public static Time castDateToSqlTime(Date date) {
        return new Time(normalizeToDatetime(date).getTime());
    }

    /**
     * 创建SQl版的日期格式
     *
     * @param date
     * @return
     */
    public static Timestamp castDateToTimestamp(Date date) {
        // Unlike the two casts above, no normalization happens here, so the full millisecond
        // instant is kept.
        return new Timestamp(date.getTime());
    }

    /**
     * 转换Date的子类
     *
     * @param object
     * @return
     */
    public static <T extends Date> Date convertDateSubClass(T object) {
        if (object instanceof Timestamp) {
            return convertSqlTimestamp((Timestamp) object);
        } else if (object instanceof Time) {
            return convertSqlTime((Time) object);
        } else if (object instanceof java.sql.Date) {
            return convertSqlDate((java.sql.Date) object);
        } else if (Date.class.equals(object.getClass())) {
            return object;
        }
        throw new ClassCastException("This method does not support the <" + object.getClass() + ">");
    }

    /**
     * 转换Date的子类
     *
     * @param object
     * @return
     */
    public static Date convertObject(Object object) {
        if (object instanceof Timestamp) {
            return convertSqlTimestamp((Timestamp) object);
        } else if (object instanceof Time) {
            return convertSqlTime((Time) object);
        } else if (object instanceof java.sql.Date) {
            return convertSqlDate((java.sql.Date) object);
        } else if (object instanceof Date) {
            return (Date) object;
        }
        throw new ClassCastException("This method does not support the <" + object.getClass() + ">");
    }
}
