/*
 * Builds its list in code with one entry per SNOOZE_MINUTES value. A pick reuses the reminder's
 * own id for a new AlarmReceiver alarm, so the normal alarm path runs again when it fires.
 */
package com.evriro.ecstasyy.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Calendar;

/* Dialog-themed list of snooze times; a pick removes the notification and brings the alarm back after
that time. Cancelling just finishes. */
public class SnoozeDialogActivity extends AppCompatActivity {

    /**
     * List positions follow this order: position 1 is 10 minutes, the one NotificationTest picks.
     */
    static final int[] SNOOZE_MINUTES = {5, 10, 30, 60};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Snooze for");
        // Without a NOTIFICATION_ID extra this is 0 and the pick acts on id 0.
        final int notificationId = getIntent().getIntExtra("NOTIFICATION_ID", 0);

        String[] labels = new String[SNOOZE_MINUTES.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = SNOOZE_MINUTES[i] + " minutes";
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationUtil.cancelNotification(SnoozeDialogActivity.this, notificationId);
                Calendar calendar = Calendar.getInstance();
                // Counted from the moment of the pick: position 2 gives now plus 30 minutes.
                calendar.add(Calendar.MINUTE, SNOOZE_MINUTES[position]);
                AlarmUtil.setAlarm(SnoozeDialogActivity.this,
                        new Intent(SnoozeDialogActivity.this, AlarmReceiver.class), notificationId, calendar);
                finish();
            }
        });
        setContentView(listView);
    }
}
