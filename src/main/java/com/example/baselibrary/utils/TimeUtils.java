/*
 * On every call, a new SimpleDateFormat formats the current time as a 24-hour yyyy-MM-dd HH:mm:ss
 * string in the device's default time zone.
 */
package com.example.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 当前时间
     */
    public static String dateToString() throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
