/*
 * Runs the reminder flow under Robolectric without waiting for real alarms. deliver stores a
 * reminder due now and calls AlarmReceiver directly; the shadow alarm and notification managers
 * record what gets scheduled and shown. Each test then hands the intent saved in a notification
 * action or alarm to its receiver or activity by hand and checks the managers again.
 */
package com.evriro.ecstasyy.Notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void forgetDatabase() {
        // The static helper outlives a test; closing and dropping it makes the next test build a
        // new one over its own application context.
        DataBaseHelper.getInstance(context).close();
        DataBaseHelper.instance = null;
    }

    /* Stores a reminder due now and delivers its alarm; returns its id. */
    private int deliver(int repeatType, String nag) {
        Reminder reminder = new Reminder();
        reminder.setTitle("Drinking Water");
        reminder.setContent("A glass now");
        // Due now, cut to the minute by the stored form.
        reminder.setDateAndTime(DateAndTimeUtil.toStringDateAndTime(Calendar.getInstance()));
        reminder.setRepeatType(repeatType);
        reminder.setSwitchState(nag);
        reminder.setNagMinutes(1);
        // 1 minute 30 seconds, so a nag 90 000 ms after delivery.
        reminder.setNagSeconds(30);
        int id = DataBaseHelper.getInstance(context).addNotification(reminder);
        // Does what the alarm firing would: calls the receiver with the reminder's
        // NOTIFICATION_ID.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("NOTIFICATION_ID", id));
        return id;
    }

    /* The scheduled alarms whose intent goes to the receiver. */
    private List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matches by the target class of the intent the PendingIntent was built from.
            if (intentOf(alarm.operation).getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private static Intent intentOf(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    @Test
    public void alarmShowsNotificationSetsNextAlarmAndNagAndRefreshes() {
        // An array so the anonymous receiver can count into it.
        final int[] refreshes = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter("BROADCAST_REFRESH"));
        // The stored minute, the base the next daily alarm counts from.
        Calendar due = DateAndTimeUtil.parseDateAndTime(DateAndTimeUtil.toStringDateAndTime(Calendar.getInstance()));
        // Lower bound for the nag time, taken before delivery.
        long before = Calendar.getInstance().getTimeInMillis();
        // Repeat type 2 is daily, with nagging on.
        int id = deliver(2, "true");

        Notification notification = notifications.getNotification(id);
        assertEquals("Drinking Water", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A glass now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Done", notification.actions[0].title);
        assertEquals("Snooze", notification.actions[1].title);
        // Delivering once raises the stored count of showings from 0 to 1.
        assertEquals(1, DataBaseHelper.getInstance(context).getNotification(id).getNumberShown());

        due.add(Calendar.DAY_OF_YEAR, 1);
        // Expected exactly one day after the stored minute, the first daily step that lies past
        // now.
        assertEquals(due.getTimeInMillis(), alarmsFor(AlarmReceiver.class).get(0).getTriggerAtMs());
        long nagAt = alarmsFor(NagReceiver.class).get(0).getTriggerAtMs();
        // The nag counts 90 000 ms from the clock at delivery, so it must fall between the times
        // read just before and just after.
        assertTrue(nagAt >= before + 90000 && nagAt <= Calendar.getInstance().getTimeInMillis() + 90000);
        // The refresh broadcast goes through LocalBroadcastManager, which delivers on the main
        // looper, so it is counted only after idling.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void oneOffReminderSetsNoNextAlarm() {
        deliver(0, "false");
        assertEquals(1, notifications.size());
        // One-off with nag off: no alarm of any kind is left scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void nagAlarmRaisesTheNotificationAgain() {
        int id = deliver(0, "true");
        // Saved before cancelling, so the notification and nag seen afterwards can only come from
        // NagReceiver.
        Intent nag = intentOf(alarmsFor(NagReceiver.class).get(0).operation);
        NotificationUtil.cancelNotification(context, id);
        AlarmUtil.cancelAlarm(context, new Intent(context, NagReceiver.class), id);

        new NagReceiver().onReceive(context, nag);
        assertNotNull(notifications.getNotification(id));
        // Raising the notification again also sets exactly one new nag.
        assertEquals(1, alarmsFor(NagReceiver.class).size());
    }

    @Test
    public void doneRemovesNotificationAndStopsNagWhileSwipeOnlyStopsNag() {
        int id = deliver(0, "true");
        Notification notification = notifications.getNotification(id);

        // The delete intent, sent on swipe, stops the nag but leaves the notification.
        new DismissReceiver().onReceive(context, intentOf(notification.deleteIntent));
        assertTrue(alarmsFor(NagReceiver.class).isEmpty());
        assertNotNull(notifications.getNotification(id));

        // The Done action also removes it.
        new DismissReceiver().onReceive(context, intentOf(notification.actions[0].actionIntent));
        assertNull(notifications.getNotification(id));
    }

    @Test
    public void snoozeOpensDialogWhosePickBringsTheAlarmBack() {
        int id = deliver(0, "true");
        new SnoozeActionReceiver().onReceive(context, intentOf(notifications.getNotification(id).actions[1].actionIntent));
        // Snooze stops the nag and starts SnoozeDialogActivity from the application context.
        assertTrue(alarmsFor(NagReceiver.class).isEmpty());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SnoozeDialogActivity.class.getName(), started.getComponent().getClassName());

        SnoozeDialogActivity snooze = Robolectric.buildActivity(SnoozeDialogActivity.class, started).setup().get();
        // The ListView set as content view is the content frame's first child.
        ListView times = (ListView) ((ViewGroup) snooze.findViewById(android.R.id.content)).getChildAt(0);
        long before = Calendar.getInstance().getTimeInMillis();
        // Position 1 is 10 minutes, so 600 000 ms from the pick.
        times.performItemClick(null, 1, 1);
        assertNull(notifications.getNotification(id));
        long snoozedTo = alarmsFor(AlarmReceiver.class).get(0).getTriggerAtMs();
        assertTrue(snoozedTo >= before + 600000 && snoozedTo <= Calendar.getInstance().getTimeInMillis() + 600000);
        assertTrue(snooze.isFinishing());
    }

    @Test
    public void tappingTheNotificationOpensTheEditScreenAndRemovesIt() {
        int id = deliver(0, "true");
        Intent open = intentOf(notifications.getNotification(id).contentIntent);
        assertEquals(CreateEditActivity.class.getName(), open.getComponent().getClassName());

        // onCreate cancels both only when NOTIFICATION_DISMISS is true, so the content intent must
        // carry it along with the id.
        Robolectric.buildActivity(CreateEditActivity.class, open).setup();
        assertNull(notifications.getNotification(id));
        assertTrue(alarmsFor(NagReceiver.class).isEmpty());
    }
}
