/*
 * Formats and parses dates with patterns read in English, and shifts a date by a number of
 * seconds.
 */
package tenant.ourproperty.com.ourtenant.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers. stringFromDate reads a Date from text; dateFromString writes a Date as text. */
public class Utils {

    /**
     * A new formatter is made on each call, since a SimpleDateFormat must not be shared between
     * threads.
     */
    public static Date stringFromDate(String date, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.ENGLISH).parse(date);
    }

    public static String dateFromString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /**
     * Works in the default time zone, and negative seconds move the date back: -90 from 12:00:00
     * gives 11:58:30.
     */
    public static Date addSecondsToDate(int seconds, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }
}
