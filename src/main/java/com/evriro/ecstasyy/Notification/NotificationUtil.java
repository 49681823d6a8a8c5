/*
 * Builds and posts the notification for one reminder, and removes it again by id.
 * createNotification turns a Reminder into a high-priority, ongoing notification. Tapping it opens
 * CreateEditActivity. Its Done and Snooze buttons broadcast to DismissReceiver and
 * SnoozeActionReceiver, and every intent is keyed by the reminder's id. When the reminder's switch
 * state parses as true and its shown count is exactly 1, it also sets a delete intent and
 * schedules a NagReceiver alarm through AlarmUtil, timed from the nag minutes and seconds stored
 * in the database. The reminder id is also the notification id, so calling cancelNotification with
 * it removes what createNotification posted.
 */
package com.evriro.ecstasyy.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.evriro.ecstasyy.R;

import java.util.Calendar;

public class NotificationUtil {

    /*Creates a notification for the given Notification, context. */
    public static void createNotification(Context context, Reminder reminder) {
        // Prepare intent which is triggered if the notification is selected
        Intent intent = new Intent(context, CreateEditActivity.class);
        // NOTIFICATION_DISMISS is set to true only on this path; the list adapter's click intent
        // sends NOTIFICATION_ID without it.
        intent.putExtra("NOTIFICATION_ID", reminder.getId());
        intent.putExtra("NOTIFICATION_DISMISS", true);
        // The reminder id serves as the request code, so each reminder gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match, so posting the same
        // reminder again reuses one PendingIntent with the current extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, reminder.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The sound URI is built from this app's package name and the raw sound's resource id.
        String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound;
        Uri alarmSound = Uri.parse(uri);

        long[] vibrate = {0, 300, 0};

        /*notification using Notification Compat*/
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notifications_white_24dp)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(reminder.getContent()))
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setContentTitle(reminder.getTitle())
                .setContentText(reminder.getContent())
                .setContentIntent(pIntent)
                .setTicker(reminder.getTitle())
                .setSound(alarmSound)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true);

        /*To display Big images in notifications*/
        if (reminder.getTitle().equals("Wake Up")) {
            // A title that matches one of the strings below exactly (String.equals is
            // case-sensitive and compares whole strings) replaces the BigTextStyle set above with
            // a BigPictureStyle. That style shows the topic's drawable with the content as summary
            // text. Only the last setStyle call takes effect, so any other title keeps the
            // expanded text style.
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_new);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);


        } else if (reminder.getTitle().equals("Drinking Water")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.drinkwater);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);


        } else if (reminder.getTitle().equals("Yoga and Meditation")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_yoga);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);


        } else if (reminder.getTitle().equals("Healthy Diet")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.diet);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);


        } else if (reminder.getTitle().equals("Work Time")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.work);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Creativity")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.creativity);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Exercise and Sports")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.swimming);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Social Time")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.social);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Enjoyment")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.enjoy);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Self Interaction")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.self);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Medication")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.medicine);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Self")) {
            // The title "Self" maps to the self_interaction drawable, while "Self Interaction"
            // above maps to self. Because equals compares whole strings, neither title catches the
            // other.
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.self_interaction);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        } else if (reminder.getTitle().equals("Sleep Time")) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(context.getResources(), R.drawable.sleep);
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmap_image);
            s.setSummaryText(reminder.getContent());
            mBuilder.setStyle(s);

        }

        // Prepare intent which is triggered if the
        // notification is snoozed
        Intent snoozeIntent = new Intent(context, SnoozeActionReceiver.class);
        snoozeIntent.putExtra("NOTIFICATION_ID", reminder.getId());
        // This PendingIntent uses the same request code as the content intent. Activity and
        // broadcast PendingIntents are kept apart, though, and they target different components,
        // so neither overwrites the other.
        PendingIntent pendingSnoozeIntent = PendingIntent.getBroadcast(context, reminder.getId(), snoozeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent DoneIntent = new Intent(context, DismissReceiver.class);
        DoneIntent.putExtra("NOTIFICATION_ID", reminder.getId());
        DoneIntent.putExtra("DISMISS", true);
        // Done and the swipe delete intent below both target DismissReceiver with the same request
        // code; the swipe intent's own action keeps them two PendingIntents, so Done keeps DISMISS.
        PendingIntent Done_pending = PendingIntent.getBroadcast(context, reminder.getId(), DoneIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // Actions show in the order they are added: Done first, then Snooze.
        mBuilder.addAction(R.drawable.ic_action_done, "Done", Done_pending);
        mBuilder.addAction(R.drawable.ic_action_snooze, "Snooze", pendingSnoozeIntent);

        /*NAG( if the NAG ON/OFF status is ON, and NAG frequency
         is selected by the user, then
         this code will start a new Alarm) */
        DataBaseHelper databaseHelper = DataBaseHelper.getInstance(context);
        // Nag timing is read from the stored copy of the reminder. The switch state and shown
        // count tested below come from the reminder that was passed in.
        Reminder storedReminder = databaseHelper.getNotification(reminder.getId());

        // Boolean.parseBoolean ignores case and gives false for null or any other text. So the nag
        // is armed only for a "true" switch state with a shown count of exactly 1; a count of 2,
        // for example, adds neither the delete intent nor the alarm.
        if (Boolean.parseBoolean(reminder.getSwitchState()) && reminder.getNumberShown() == 1) {
            Intent swipeIntent = new Intent(context, DismissReceiver.class);
            swipeIntent.setAction("SWIPE");
            swipeIntent.putExtra("NOTIFICATION_ID", reminder.getId());
            PendingIntent pendingSwipeIntent =
                    PendingIntent.getBroadcast(context, reminder.getId(), swipeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Swiping the notification away fires DismissReceiver with action SWIPE. Outside this
            // branch no delete intent is set, so a swipe sends nothing.
            mBuilder.setDeleteIntent(pendingSwipeIntent);
            // The nag time counts from now. For example, 5 nag minutes and 30 nag seconds at
            // 10:00:00 gives 10:05:30, and Calendar.add carries any overflow into the larger
            // fields.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, storedReminder.getNagMinutes());
            calendar.add(Calendar.SECOND, storedReminder.getNagSeconds());

            Intent nagIntent = new Intent(context, NagReceiver.class);
            // The alarm is keyed by the reminder id. SnoozeActionReceiver passes the same id, with
            // a NagReceiver intent, to AlarmUtil.cancelAlarm.
            AlarmUtil.setAlarm(context, nagIntent, reminder.getId(), calendar);
        }
        // Posting under the reminder id replaces any notification already shown with that id
        // instead of adding a second one.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Build the notification and show it
        notificationManager.notify(reminder.getId(), mBuilder.build());
    }

/*Cancels/removes existing notification with given notificationId
*/

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that has nothing posted has no effect.
        notificationManager.cancel(notificationId);
    }
}
