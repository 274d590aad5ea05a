/*
 * Checks BaseSqlDateUtil conversions both ways between java.sql Date, Time and Timestamp and
 * java.util.Date, against expected instants built in the local time zone. The tests show how
 * convertDateSubClass and convertObject pick a result by the argument's type. A SQL type becomes a
 * plain Date, a plain Date comes back as the same object, and anything else throws
 * ClassCastException.
 */
package magic.common.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class BaseSqlDateUtilTest {

    private static Date local(int year, int month, int day, int hour, int minute, int second, int millis) {
        // Month is 1-based here and shifted for GregorianCalendar, and millis are added afterwards
        // because that constructor has no millisecond field. So local(2024, 3, 5, 15, 45, 12, 345)
        // is March 5, 15:45:12.345.
        return new Date(new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis() + millis);
    }

    @Test
    public void sqlTypesConvertToUtilDate() {
        java.sql.Date sqlDate = java.sql.Date.valueOf("2024-03-05");
        Time time = Time.valueOf("10:20:30");
        Timestamp timestamp = Timestamp.valueOf("2024-03-05 15:45:12.345");
        Date midnight = local(2024, 3, 5, 0, 0, 0, 0);
        // Time.valueOf puts the clock time on 1970-01-01, so the expected value uses that date.
        Date clock = local(1970, 1, 1, 10, 20, 30, 0);
        Date moment = local(2024, 3, 5, 15, 45, 12, 345);

        assertEquals(midnight, BaseSqlDateUtil.convertSqlDate(sqlDate));
        assertEquals(clock, BaseSqlDateUtil.convertSqlTime(time));
        assertEquals(moment, BaseSqlDateUtil.convertSqlTimestamp(timestamp));
        // Date.equals only compares getTime, so a Timestamp returned unchanged would pass the line
        // above; the class check is what proves a plain Date was made.
        assertEquals(Date.class, BaseSqlDateUtil.convertSqlTimestamp(timestamp).getClass());

        assertEquals(midnight, BaseSqlDateUtil.convertDateSubClass(sqlDate));
        assertEquals(clock, BaseSqlDateUtil.convertDateSubClass(time));
        assertEquals(Date.class, BaseSqlDateUtil.convertDateSubClass(timestamp).getClass());
        // assertSame shows a plain Date is handed back without a copy.
        assertSame(moment, BaseSqlDateUtil.convertDateSubClass(moment));

        assertEquals(midnight, BaseSqlDateUtil.convertObject(sqlDate));
        assertEquals(clock, BaseSqlDateUtil.convertObject(time));
        assertEquals(Date.class, BaseSqlDateUtil.convertObject(timestamp).getClass());
        assertSame(moment, BaseSqlDateUtil.convertObject(moment));
    }

    @Test(expected = ClassCastException.class)
    public void convertObjectRejectsUnsupportedType() {
        BaseSqlDateUtil.convertObject("x");
    }

    @Test(expected = ClassCastException.class)
    public void convertDateSubClassRejectsOtherSubclass() {
        // The anonymous subclass is a Date but not one of the SQL types, and it is still rejected.
        BaseSqlDateUtil.convertDateSubClass(new Date() {
        });
    }

    @Test
    public void utilDateCastsToSqlTypes() {
        Date moment = local(2024, 3, 5, 15, 45, 12, 345);

        java.sql.Date sqlDate = BaseSqlDateUtil.castDateToSqlDate(moment);
        assertEquals("2024-03-05", sqlDate.toString());
        // toString alone would hide the time part, so getTime confirms the value was really cut to
        // local midnight.
        assertEquals(local(2024, 3, 5, 0, 0, 0, 0).getTime(), sqlDate.getTime());

        Time time = BaseSqlDateUtil.castDateToSqlTime(moment);
        assertEquals("15:45:12", time.toString());
        // The Time keeps the date and drops only the 345 ms.
        assertEquals(local(2024, 3, 5, 15, 45, 12, 0).getTime(), time.getTime());

        assertEquals(moment.getTime(), BaseSqlDateUtil.castDateToTimestamp(moment).getTime());
    }
}
