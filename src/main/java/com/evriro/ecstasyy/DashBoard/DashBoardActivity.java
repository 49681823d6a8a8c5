/*
 * Wires the dashboard screen: each of its two buttons starts its own activity through an explicit
 * intent, and the smoking page is placed into fragment_container as a SmokingFragment.
 */
package com.evriro.ecstasyy.DashBoard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evriro.ecstasyy.Notification.NotificationMainActivity;
import com.evriro.ecstasyy.R;

/* The launcher: opens the BMI calculator and the reminder list, and shows the smoking page below. */
public class DashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        findViewById(R.id.bmi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoardActivity.this, BMIActivity.class));
            }
        });
        findViewById(R.id.reminder_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoardActivity.this, NotificationMainActivity.class));
            }
        });
        // Only on a first start: after recreation the fragment manager restores the fragment it
        // already holds, so adding again here would put a second copy into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SmokingFragment()).commit();
        }
    }
}
