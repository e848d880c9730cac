package com.zalterel.Pesticides.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the delivery texts show them. */
public class TimeUtil {

    /** Tomorrow's date in the given pattern, e.g. "MM月dd日". */
    public static String getTomorrow(String pattern) {
        return getDateTomorrow(new Date(), pattern);
    }

    /** The day after date, in the given pattern. */
    public static String getDateTomorrow(Date date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times: 1 when DATE1 is later than DATE2, else 0 (DATE1 is
     * reached or passed, or a time does not parse).
     */
    public static int compare_date2(String DATE1, String DATE2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return df.parse(DATE1).getTime() > df.parse(DATE2).getTime() ? 1 : 0;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
