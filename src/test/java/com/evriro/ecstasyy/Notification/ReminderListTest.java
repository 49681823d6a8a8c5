/*
 * Robolectric tests that drive the reminder screens end to end: creating a reminder from the
 * floating button, refusing a save with no title, editing a row opened from a list card, and
 * refreshing an empty list on a broadcast. They check the stored rows, the scheduled alarm and the
 * rendered cards. All tests share the DataBaseHelper singleton, which is closed and cleared after
 * each test so that every test starts from an empty database. The helpers read stored rows, force
 * the list to lay out its first card and read TextView text by id.
 */
package com.evriro.ecstasyy.Notification;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evriro.ecstasyy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderListTest {

    /**
     * Robolectric's application for the running test, used for the database, the alarm service and
     * broadcasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetDatabase() {
        // The helper is a singleton over one test's application; the next test has another.
        DataBaseHelper.getInstance(context).close();
        // Clearing the cached instance leaves the next getInstance call nothing to reuse from the
        // closed helper.
        DataBaseHelper.instance = null;
    }

    /**
     * Reads every stored reminder and then closes the helper; the instance stays cached, so later
     * getInstance calls in the same test still work.
     */
    private static ArrayList<Reminder> stored(Context context) {
        ArrayList<Reminder> list = DataBaseHelper.getInstance(context).getNotificationList();
        DataBaseHelper.getInstance(context).close();
        return list;
    }

    /**
     * Measuring and laying out the RecyclerView at an exact 1000 by 1000 size makes it bind its
     * first card, so child 0 exists for the caller.
     */
    private static View laidOutCard(NotificationMainActivity activity) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerview);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 1000);
        return recyclerView.getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void reminderCreatedFromTheFabIsStoredListedAndScheduled() {
        // setup() carries the activity through create, start and resume before the button is
        // clicked.
        ActivityController<NotificationMainActivity> list = Robolectric.buildActivity(NotificationMainActivity.class).setup();
        list.get().findViewById(R.id.fab).performClick();
        // The intent recorded by the floating button click starts the create screen, so the test
        // follows the real navigation.
        CreateEditActivity create = Robolectric.buildActivity(CreateEditActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();

        create.findViewById(R.id.title_text).performClick();
        // Runs pending main-thread work so that the title dialog is the latest dialog when it is
        // read.
        shadowOf(getMainLooper()).idle();
        ListView titles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the title list is expected to store the title "Drinking Water".
        titles.performItemClick(null, 1, 1);
        ((EditText) create.findViewById(R.id.content_edit)).setText("A glass now");
        create.findViewById(R.id.time_text).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 in 24-hour time, which the card later shows as "9:05 PM".
        timePicker.updateTime(21, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        create.findViewById(R.id.save_button).performClick();
        // The screen finishing shows that the save was accepted.
        assertTrue(create.isFinishing());

        // Index 0 is safe because the database was empty before this save.
        Reminder reminder = stored(context).get(0);
        assertEquals("Drinking Water", reminder.getTitle());
        assertEquals("A glass now", reminder.getContent());
        Calendar time = DateAndTimeUtil.parseDateAndTime(reminder.getDateAndTime());
        assertEquals(21, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, time.get(Calendar.MINUTE));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm must fire at exactly the stored time, converted to epoch milliseconds.
        assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check unless the stored id is itself 0.
        assertEquals(reminder.getId(), fired.getIntExtra("NOTIFICATION_ID", 0));

        // Pausing and resuming the list is done before the card is read, so the new row must
        // appear after that cycle.
        list.pause().resume();
        View card = laidOutCard(list.get());
        assertEquals("Drinking Water", text(card, R.id.card_title));
        assertEquals("A glass now", text(card, R.id.card_content));
        assertEquals("9:05 PM", text(card, R.id.timeCardtext));
    }

    @Test
    public void saveWithoutTitleStoresNothing() {
        // Built without an intent, so no title has been chosen before the save.
        CreateEditActivity create = Robolectric.buildActivity(CreateEditActivity.class).setup().get();
        create.findViewById(R.id.save_button).performClick();
        assertEquals("Please choose a title", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the user can still fix the input.
        assertFalse(create.isFinishing());
        assertTrue(stored(context).isEmpty());
    }

    @Test
    public void tappedCardOpensFilledScreenAndSaveUpdatesTheRow() {
        Reminder reminder = new Reminder();
        reminder.setTitle("Medication");
        reminder.setContent("Two pills");
        reminder.setDateAndTime("203001020304");
        reminder.setRepeatType(2);
        // The returned id must match both the extra in the card's intent and the id of the row
        // after editing.
        int id = DataBaseHelper.getInstance(context).addNotification(reminder);

        NotificationMainActivity list = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        laidOutCard(list).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(id, opened.getIntExtra("NOTIFICATION_ID", 0));
        CreateEditActivity edit = Robolectric.buildActivity(CreateEditActivity.class, opened).setup().get();
        // The decor view is passed as the parent so that the shared text helper can look up views
        // in the activity.
        assertEquals("Medication", text(edit.getWindow().getDecorView(), R.id.title_text));
        assertEquals("Two pills", text(edit.getWindow().getDecorView(), R.id.content_edit));

        ((EditText) edit.findViewById(R.id.content_edit)).setText("One pill");
        edit.findViewById(R.id.save_button).performClick();
        ArrayList<Reminder> rows = stored(context);
        // A single row with the same id shows that saving an opened reminder updates it instead of
        // inserting a new one.
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).getId());
        assertEquals("One pill", rows.get(0).getContent());
        // Only the content was edited, so the date string and repeat type must come back
        // unchanged.
        assertEquals("203001020304", rows.get(0).getDateAndTime());
        assertEquals(2, rows.get(0).getRepeatType());
    }

    @Test
    public void emptyListShowsPlaceholderRefreshesOnBroadcastAndBackArrowFinishes() {
        NotificationMainActivity list = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        // The placeholder view is visible while no reminder is stored.
        assertEquals(View.VISIBLE, list.findViewById(R.id.relative).getVisibility());

        Reminder reminder = new Reminder();
        reminder.setTitle("Sleep Time");
        reminder.setDateAndTime("203001012230");
        DataBaseHelper.getInstance(context).addNotification(reminder);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_REFRESH"));
        // LocalBroadcastManager delivers on the main looper, so idling it runs the list's refresh
        // before the card is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("Sleep Time", text(laidOutCard(list), R.id.card_title));

        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        // The toolbar's up arrow is added as an ImageButton child without an id, so every child of
        // that type is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
    }
}
