package cn.evnomex.yuepai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DataUtils {

    public static String dateFormat(Date date, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Day of week of a "yyyy-MM-dd..." date as "1" (Monday) to "7" (Sunday), the numbers a model's
     * schedule holds; "" when the text is not a date.
     */
    public static String dateToWeek(String date) {
        try {
            // Only the leading date is parsed; text after it, such as a time, is ignored.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7; minus one makes Monday 1 and
            // Sunday 0, which becomes 7.
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            return String.valueOf(day == 0 ? 7 : day);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * The next days dates as "yyyy-MM-dd", starting today.
     */
    public static String[] getFetureDate(int days) {
        // A negative count gives an empty array. Today is entry 0, so 3 gives today and the next
        // two days.
        String[] dates = new String[Math.max(days, 0)];
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < dates.length; i++) {
            dates[i] = format.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
