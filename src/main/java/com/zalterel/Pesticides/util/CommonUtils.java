package com.zalterel.Pesticides.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {

    /**
     * Compares two dates in the given pattern: 1 when date1 is on or before date2, -1 when it is
     * after, 0 when either does not parse.
     */
    public static int compareDate(String date1, String date2, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return df.parse(date1).getTime() <= df.parse(date2).getTime() ? 1 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
