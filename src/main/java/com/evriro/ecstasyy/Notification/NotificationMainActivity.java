/*
 * Lists reminders loaded from DataBaseHelper in a RecyclerView and keeps that list current.
 * onCreate loads the list once and binds the adapter to it. onResume registers a local receiver
 * for "BROADCAST_REFRESH" and reloads, and onPause unregisters it, so refresh broadcasts update
 * the screen only between those two calls. Each reload refills the same list instance the adapter
 * holds, and the floating button opens CreateEditActivity.
 */
package com.evriro.ecstasyy.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evriro.ecstasyy.R;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationMainActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    Toolbar toolbar;
    ArrayList<Reminder> Reminder_list=new ArrayList<>();
    public RecyclerView.Adapter adapter;
    FloatingActionButton floatingActionButton;
    DataBaseHelper database;
    Calendar calendar;
    int start=0;
    int end=0;
    boolean check=false;
    RelativeLayout relativeLayout;

    public static ArrayList<CardItem> cardItemArrayList = new ArrayList<>();
    Reminder reminder=new Reminder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        if(getActionBar()!=null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle(null);
            toolbar.setTitle("My Health Reminder");
            toolbar.setTitleTextColor(Color.WHITE);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        calendar = Calendar.getInstance();

        database =DataBaseHelper.getInstance(this);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NotificationMainActivity.this,CreateEditActivity.class);
                startActivity(intent);
            }
        });

        relativeLayout=(RelativeLayout)findViewById(R.id.relative);
        // This list object is the one handed to the adapter below, so later reloads must mutate it
        // rather than replace it.
        Reminder_list=getListData();

        // adapter belongs to this activity, so it goes with it when the activity is destroyed.
        adapter = new RecyclerViewAdapter(Reminder_list, this, database);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    public ArrayList<Reminder> getListData()
    {
       // Fetches the rows through the helper returned by getInstance, then closes that helper
       // before returning the fetched list.
       DataBaseHelper database =DataBaseHelper.getInstance(getApplicationContext());

        ArrayList<Reminder> Reminder_list = database.getNotificationList();
        database.close();
        return Reminder_list;
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateList();
        }
    };

    public void updateList() {
        // Clearing and refilling in place keeps the adapter's reference valid, and
        // notifyDataSetChanged then redraws every row from the new contents.
        Reminder_list.clear();
        Reminder_list.addAll(getListData());
        adapter.notifyDataSetChanged();

    }
    @Override
    protected void onResume() {

        // The receiver is registered before the reload, so a refresh broadcast that arrives after
        // this point also updates the list; onPause removes it, keeping register and unregister
        // paired.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, new IntentFilter("BROADCAST_REFRESH"));
        updateList();
        // The empty-state layout is shown only when the reload found no reminders, e.g. a database
        // with zero rows shows it and one row hides it.
        if (Reminder_list.size()==0){
            relativeLayout.setVisibility(View.VISIBLE);
        }
        else
            relativeLayout.setVisibility(View.GONE);
        super.onResume();

    }

    @Override
    public void onPause() {

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
        super.onPause();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled=false;
        switch (item.getItemId())
        {
            // The toolbar's navigation icon reports android.R.id.home, which is handled as a back
            // press and marked as consumed.
            case android.R.id.home:
                onBackPressed();
                handled=true;
                break;
            default:
                handled= super.onOptionsItemSelected(item);
        }
        return handled;
    }
    @Override
    public void onBackPressed()
    {
            super.onBackPressed();
    }
}
