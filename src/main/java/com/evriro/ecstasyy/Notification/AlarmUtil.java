package com.evriro.ecstasyy.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmUtil {

    /* Sets a wake-up alarm that broadcasts the intent, with NOTIFICATION_ID added, at the given time. */
    public static void setAlarm(Context context, Intent intent, int notificationId, Calendar calendar) {
        intent.putExtra("NOTIFICATION_ID", notificationId);
        // The id is the request code, so each reminder gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT puts the new extras into an existing one with the same id and
        // receiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /* Cancels the alarm set with an intent to the same receiver and the same id. */
    public static void cancelAlarm(Context context, Intent intent, int notificationId) {
        // Must use the same receiver and id as when the alarm was set, or a different
        // PendingIntent results and the alarm stays. Extras play no part in the match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /* Moves a repeating reminder on by its interval until it lies after now, stores it and sets its alarm. */
    public static void setNextAlarm(Context context, Reminder reminder, DataBaseHelper database) {
        int[] intervals = {Calendar.HOUR_OF_DAY, Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR};
        Calendar calendar = DateAndTimeUtil.parseDateAndTime(reminder.getDateAndTime());
        Calendar now = Calendar.getInstance();
        // Steps until strictly after now. For example, a daily reminder due yesterday at 9:00,
        // moved on at 10:00 today, becomes tomorrow at 9:00.
        while (!calendar.after(now)) {
            // repeatType must be 1 to 3 (hour, day, week). A value of 0 indexes -1 and throws.
            calendar.add(intervals[reminder.getRepeatType() - 1], 1);
        }
        reminder.setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar));
        // The id is set, so this replaces the reminder's row rather than adding one.
        database.addNotification(reminder);
        setAlarm(context, new Intent(context, AlarmReceiver.class), reminder.getId(), calendar);
    }
}
