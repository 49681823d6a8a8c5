/*
 * Converts between Calendar and the twelve-digit text reminders are stored as, and formats a time
 * for the screen.
 */
package com.evriro.ecstasyy.Notification;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateAndTimeUtil {

    /* The form a reminder's date and time is stored in, to the minute. */
    private static final String STORED_FORMAT = "yyyyMMddHHmm";

    public static Calendar parseDateAndTime(String dateAndTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Text that does not parse leaves the calendar at the current time; the exception is
            // only printed. Locale.US keeps parsing and formatting independent of the device
            // locale.
            calendar.setTime(new SimpleDateFormat(STORED_FORMAT, Locale.US).parse(dateAndTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String toStringDateAndTime(Calendar calendar) {
        return new SimpleDateFormat(STORED_FORMAT, Locale.US).format(calendar.getTime());
    }

    /* "9:05 PM", or "21:05" where the device uses 24-hour time. */
    public static String toStringReadableTime(Calendar calendar, Context context) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        // The default locale supplies the AM/PM text.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
