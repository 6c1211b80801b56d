// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.DateTime (the DateTime keyword: ticks in ms).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    public static final long TicksPerDay = 24 * TicksPerHour;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String f) {
        dateFormat = f;
    }

    public static String getTimeFormat() {
        return timeFormat;
    }

    public static void setTimeFormat(String f) {
        timeFormat = f;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, Locale.US).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat, Locale.US).format(new Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(dateFormat, Locale.US).parse(date).getTime();
    }

    public static long TimeParse(String time) throws ParseException {
        Calendar t = Calendar.getInstance();
        t.setTime(new SimpleDateFormat(timeFormat, Locale.US).parse(time));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long DateTimeParse(String date, String time) throws ParseException {
        return new SimpleDateFormat(dateFormat + " " + timeFormat, Locale.US).parse(date + " " + time).getTime();
    }

    static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return field(ticks, Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return field(ticks, Calendar.DAY_OF_MONTH);
    }

    public static int GetDayOfWeek(long ticks) {
        return field(ticks, Calendar.DAY_OF_WEEK);
    }

    public static int GetHour(long ticks) {
        return field(ticks, Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return field(ticks, Calendar.MINUTE);
    }

    public static int GetSecond(long ticks) {
        return field(ticks, Calendar.SECOND);
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }
}
