/*
 * Stores each Reminder as one row of a single table whose nine columns mirror its fields.
 * addNotification writes every field, and the private query reads rows back in COLUMNS order,
 * shared by the single-id lookup and the full list; both sort by date_and_time.
 */
package com.evriro.ecstasyy.Notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The reminders table. One helper is shared over the application context; callers close it after
 * use and the next call opens it again.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "reminders.db";
    private static final String TABLE = "reminders";
    /**
     * Order matters: query reads each row by index 0 to 8 in exactly this order.
     */
    private static final String[] COLUMNS = {"id", "title", "content", "date_and_time", "repeat_type",
            "switch_state", "number_shown", "nag_minutes", "nag_seconds"};

    /**
     * Package-visible; NotificationTest sets it to null after each test so the next call builds a
     * new helper.
     */
    static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding on to whichever
            // activity or receiver asked first.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, "
                + "date_and_time TEXT, repeat_type INTEGER, switch_state TEXT, number_shown INTEGER, "
                + "nag_minutes INTEGER, nag_seconds INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the reminder, or replaces the row with its id; returns the row's id. */
    public int addNotification(Reminder reminder) {
        ContentValues values = new ContentValues();
        // Id 0 is left out so SQLite assigns a new id; any other id makes replace delete the row
        // with that primary key and insert these values, which edits it in place.
        if (reminder.getId() != 0) {
            values.put("id", reminder.getId());
        }
        values.put("title", reminder.getTitle());
        values.put("content", reminder.getContent());
        values.put("date_and_time", reminder.getDateAndTime());
        values.put("repeat_type", reminder.getRepeatType());
        values.put("switch_state", reminder.getSwitchState());
        values.put("number_shown", reminder.getNumberShown());
        values.put("nag_minutes", reminder.getNagMinutes());
        values.put("nag_seconds", reminder.getNagSeconds());
        // replace returns the row id of the written row, or -1 on error, cast to int for use as a
        // notification id.
        return (int) getWritableDatabase().replace(TABLE, null, values);
    }

    /** The reminder with that id, or null when there is none. */
    public Reminder getNotification(int id) {
        ArrayList<Reminder> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every reminder, in date and time order. */
    public ArrayList<Reminder> getNotificationList() {
        return query(null, null);
    }

    private ArrayList<Reminder> query(String selection, String[] selectionArgs) {
        ArrayList<Reminder> list = new ArrayList<>();
        // Ordering by the text column gives time order because the stored form is fixed-width
        // digits from year down to minute.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs, null, null,
                "date_and_time");
        while (cursor.moveToNext()) {
            Reminder reminder = new Reminder();
            reminder.setId(cursor.getInt(0));
            reminder.setTitle(cursor.getString(1));
            reminder.setContent(cursor.getString(2));
            reminder.setDateAndTime(cursor.getString(3));
            reminder.setRepeatType(cursor.getInt(4));
            reminder.setSwitchState(cursor.getString(5));
            reminder.setNumberShown(cursor.getInt(6));
            reminder.setNagMinutes(cursor.getInt(7));
            reminder.setNagSeconds(cursor.getInt(8));
            list.add(reminder);
        }
        cursor.close();
        return list;
    }
}
