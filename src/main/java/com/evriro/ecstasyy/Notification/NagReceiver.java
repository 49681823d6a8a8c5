/*
 * Looks up the reminder named by the alarm's NOTIFICATION_ID, raises its notification again
 * through NotificationUtil, then closes the shared database helper so the next user reopens it.
 */
package com.evriro.ecstasyy.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Raises a nagging reminder's notification again; NotificationUtil sets the next nag. */
public class NagReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DataBaseHelper database = DataBaseHelper.getInstance(context);
        Reminder reminder = database.getNotification(intent.getIntExtra("NOTIFICATION_ID", 0));
        NotificationUtil.createNotification(context, reminder);
        database.close();
    }
}
