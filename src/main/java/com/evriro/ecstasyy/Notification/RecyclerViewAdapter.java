/*
 * Shows reminders as cards in a RecyclerView, one card per list entry, each with the reminder's
 * title, content and a readable time. Tapping a card opens CreateEditActivity for that reminder.
 * The adapter keeps the list reference it is given, so later changes to that list show once the
 * adapter is notified.
 */
package com.evriro.ecstasyy.Notification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriro.ecstasyy.R;

import java.util.ArrayList;
import java.util.Calendar;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    ArrayList<Reminder> reminderArrayList = new ArrayList<>();
    NotificationMainActivity mainactivity;
    DataBaseHelper databaseHelper;

    public RecyclerViewAdapter(ArrayList<Reminder> reminderArrayList, Context mainactivity, DataBaseHelper databaseHelper) {
        this.reminderArrayList = reminderArrayList;
        // The cast requires the passed context to be a NotificationMainActivity; any other Context
        // throws a ClassCastException here.
        this.mainactivity = (NotificationMainActivity) mainactivity;
        this.databaseHelper = databaseHelper;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout_notification, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // The stored date-and-time value is parsed into a Calendar, then formatted for display
        // using the activity as context.
        Calendar calendar = DateAndTimeUtil.parseDateAndTime(reminderArrayList.get(position).getDateAndTime());
        viewHolder.Title.setText(reminderArrayList.get(position).getTitle());
        viewHolder.Content.setText(reminderArrayList.get(position).getContent());
        viewHolder.Time.setText(DateAndTimeUtil.toStringReadableTime(calendar, mainactivity));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mainactivity, CreateEditActivity.class);
                // The position is read at click time with getAdapterPosition rather than the
                // position captured at binding, so the right reminder opens even after items move.
                in.putExtra("NOTIFICATION_ID", reminderArrayList.get(viewHolder.getAdapterPosition()).getId());
                mainactivity.startActivity(in);

            }
        });
    }

    @Override
    public int getItemCount() {
        return reminderArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Title, Content, Time;

        /**
         * Looks up the three card views once per holder, so binding reuses them instead of calling
         * findViewById again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            Title = (TextView) itemView.findViewById(R.id.card_title);
            Content = (TextView) itemView.findViewById(R.id.card_content);
            Time = (TextView) itemView.findViewById(R.id.timeCardtext);
        }
    }

}
