package com.evriro.ecstasyy.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*Called when a notification is snoozed.
                    Handles removal of existing NAG Alarm, and
                    Shows the SnoozeDialogActivity, so user can decide snooze time.
*/

public class SnoozeActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra falls back to id 0.
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);

        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        dataBaseHelper.getNotification(notificationId);

        /*Cancel the NAG Alarm for this notification*/
        Intent nagIntent = new Intent(context, NagReceiver.class);
        // The alarm must match the one set in NotificationUtil: a NagReceiver intent with the same
        // notification id.
        AlarmUtil.cancelAlarm(context, nagIntent, notificationId);

        /* Close the notification dialog*/
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // This collapses the notification shade so the snooze dialog is visible above it.
        context.sendBroadcast(it);


        /*Start dialog to select the time for snooze alarm*/
        Intent snoozeIntent = new Intent(context, SnoozeDialogActivity.class);
        // A receiver context has no task of its own, so starting an activity requires NEW_TASK.
        snoozeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        snoozeIntent.putExtra("NOTIFICATION_ID", notificationId);

        context.startActivity(snoozeIntent);
    }


}
