// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.DateTime (the DateTime keyword: ticks in ms).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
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

    public static long Add(long ticks, int years, int months, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(java.util.Calendar.YEAR, years);
        c.add(java.util.Calendar.MONTH, months);
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, Locale.US).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat, Locale.US).format(new Date(ticks));
    }

}
