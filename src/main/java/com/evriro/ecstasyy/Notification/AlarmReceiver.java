/*
 * Handles a fired alarm. It loads the reminder whose id arrived in the intent, records its first
 * showing, and posts its notification. It schedules the next alarm only when the repeat type is
 * nonzero, then sends a local refresh broadcast before closing the database.
 */
package com.evriro.ecstasyy.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DataBaseHelper database = DataBaseHelper.getInstance(context);

        // An intent without a NOTIFICATION_ID extra looks up id 0.
        Reminder reminder = database.getNotification(intent.getIntExtra("NOTIFICATION_ID", 0));

        // The count only ever rises from 0 to 1 here, so later firings do not save the reminder
        // again.
        if(reminder.getNumberShown() == 0) {
            reminder.setNumberShown(reminder.getNumberShown()+1);
            database.addNotification(reminder);
        }

        // Show the notification
        NotificationUtil.createNotification(context, reminder);

        if(reminder.getRepeatType() != 0) {
            // Need to set the next alarm if the reminder repeats
            AlarmUtil.setNextAlarm(context, reminder, database);
        }

        // Tell local listeners to refresh
        Intent updateIntent = new Intent("BROADCAST_REFRESH");
        // Only receivers registered with LocalBroadcastManager for BROADCAST_REFRESH in this app
        // process receive it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);

        database.close();
    }
}
