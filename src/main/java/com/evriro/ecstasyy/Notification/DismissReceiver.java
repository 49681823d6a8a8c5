package com.evriro.ecstasyy.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Done or swipe: stops the nag; Done (DISMISS true) also removes the notification. */
public class DismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        // The nag stops on both Done and swipe. A NagReceiver intent with the same id matches its
        // alarm.
        AlarmUtil.cancelAlarm(context, new Intent(context, NagReceiver.class), notificationId);
        if (intent.getBooleanExtra("DISMISS", false)) {
            NotificationUtil.cancelNotification(context, notificationId);
        }
    }
}
