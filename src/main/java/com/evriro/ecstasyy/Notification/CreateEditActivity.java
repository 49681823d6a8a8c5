/*
 * Fills a form from a stored reminder, or from a blank one, lets the user change it, then writes
 * it back and schedules it. The calendar field is the single date and time being edited: the two
 * pickers change its fields in place, showDateAndTime shows it, and saveReminder stores it and
 * hands it to the alarm. Opened with NOTIFICATION_DISMISS, onCreate also takes down the shown
 * notification and its nag alarm for that id.
 */
package com.evriro.ecstasyy.Notification;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evriro.ecstasyy.R;

import java.util.Calendar;

/* Creates a reminder, or edits the stored one when started with NOTIFICATION_ID. */
public class CreateEditActivity extends AppCompatActivity implements DialogSelector.TitleSelectionListener {

    TextView titleText, dateText, timeText;
    EditText contentEdit, nagMinutesEdit, nagSecondsEdit;
    Spinner repeatSpinner;
    Switch nagSwitch;
    /**
     * Changed in place by both pickers, so a date pick keeps the chosen hour and minute and a time
     * pick keeps the date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * A blank reminder has id 0, which makes addNotification insert a new row; when editing it is
     * replaced by the stored reminder, whose id makes the save replace that row instead.
     */
    Reminder reminder = new Reminder();
    DataBaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_edit);
        titleText = (TextView) findViewById(R.id.title_text);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        dateText = (TextView) findViewById(R.id.date_text);
        timeText = (TextView) findViewById(R.id.time_text);
        repeatSpinner = (Spinner) findViewById(R.id.repeat_spinner);
        nagSwitch = (Switch) findViewById(R.id.nag_switch);
        nagMinutesEdit = (EditText) findViewById(R.id.nag_minutes_edit);
        nagSecondsEdit = (EditText) findViewById(R.id.nag_seconds_edit);
        database = DataBaseHelper.getInstance(this);

        // 0 marks a new reminder; SQLite AUTOINCREMENT ids start at 1, so no stored row has it.
        int notificationId = getIntent().getIntExtra("NOTIFICATION_ID", 0);
        if (notificationId != 0) {
            reminder = database.getNotification(notificationId);
            // Releases the shared helper; the save's addNotification calls getWritableDatabase,
            // which opens it again.
            database.close();
            calendar = DateAndTimeUtil.parseDateAndTime(reminder.getDateAndTime());
            titleText.setText(reminder.getTitle());
            contentEdit.setText(reminder.getContent());
            // The repeat type is also the spinner position, and saveReminder stores the position
            // back, so the spinner's entries must stay in the order none, hourly, daily, weekly.
            repeatSpinner.setSelection(reminder.getRepeatType());
            // switchState is stored as text; parseBoolean is true only for "true" in any letter
            // case and false for anything else, null included.
            nagSwitch.setChecked(Boolean.parseBoolean(reminder.getSwitchState()));
            nagMinutesEdit.setText(String.valueOf(reminder.getNagMinutes()));
            nagSecondsEdit.setText(String.valueOf(reminder.getNagSeconds()));
        } else {
            // A new reminder starts at the current minute with seconds cleared, matching the
            // minute-precision stored form, so the alarm set from this calendar fires on the
            // minute shown.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        // Opened from the notification: it goes, and so does its nag.
        if (getIntent().getBooleanExtra("NOTIFICATION_DISMISS", false)) {
            // Without a NOTIFICATION_ID extra both calls use id 0.
            NotificationUtil.cancelNotification(this, notificationId);
            AlarmUtil.cancelAlarm(this, new Intent(this, NagReceiver.class), notificationId);
        }
        showDateAndTime();

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogSelector().show(getSupportFragmentManager(), "titles");
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CreateEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        showDateAndTime();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(CreateEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        showDateAndTime();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(CreateEditActivity.this)).show();
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReminder();
            }
        });
    }

    @Override
    public void onTitleSelection(DialogFragment Dialog, int position, String title) {
        titleText.setText(title);
    }

    void showDateAndTime() {
        dateText.setText(DateFormat.getDateFormat(this).format(calendar.getTime()));
        timeText.setText(DateAndTimeUtil.toStringReadableTime(calendar, this));
    }

    /* Stores the reminder and sets its alarm; without a title nothing is stored. */
    void saveReminder() {
        if (titleText.getText().length() == 0) {
            Toast.makeText(this, "Please choose a title", Toast.LENGTH_SHORT).show();
            return;
        }
        reminder.setTitle(titleText.getText().toString());
        reminder.setContent(contentEdit.getText().toString());
        reminder.setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar));
        reminder.setRepeatType(repeatSpinner.getSelectedItemPosition());
        reminder.setSwitchState(String.valueOf(nagSwitch.isChecked()));
        // readNumber turns an empty field into 0; any other text that is not an integer makes
        // parseInt throw NumberFormatException.
        reminder.setNagMinutes(readNumber(nagMinutesEdit));
        reminder.setNagSeconds(readNumber(nagSecondsEdit));
        // Returns the reminder's row id, new or kept; it becomes the alarm's request code, so
        // saving an edited reminder again replaces its pending alarm rather than adding a second.
        int notificationId = database.addNotification(reminder);
        database.close();
        AlarmUtil.setAlarm(this, new Intent(this, AlarmReceiver.class), notificationId, calendar);
        finish();
    }

    private static int readNumber(EditText editText) {
        String text = editText.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
