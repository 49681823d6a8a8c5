/*
 * Checks under Robolectric that the app's launcher entry is DashBoardActivity, that its smoking
 * page loads a bundled HTML asset, that both buttons start the expected screens, and that
 * AnimationUtil slides a view from its starting offset back to 0.
 */
package com.evriro.ecstasyy.DashBoard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.evriro.ecstasyy.Notification.NotificationMainActivity;
import com.evriro.ecstasyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    @Test
    public void startShowsSmokingPageAndOpensBothScreens() throws Exception {
        // Resolved from the manifest, so this fails if another activity becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evriro.ecstasyy");
        assertEquals(DashBoardActivity.class.getName(), launch.getComponent().getClassName());
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, launch).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webView2);
        assertEquals("file:///android_asset/healthySmoking.html", shadowOf(webView).getLastLoadedUrl());
        // Throws if the asset is not packaged; the shadow only records the URL.
        activity.getAssets().open("healthySmoking.html").close();

        activity.findViewById(R.id.bmi_button).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next check sees only the
        // reminder button's start.
        assertEquals(BMIActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.reminder_button).performClick();
        assertEquals(NotificationMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void animateSlidesItemInFromBelowOrAbove() {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        for (float start : new float[]{50, -50}) {
            View item = new View(activity);
            AnimationUtil.animate(new RecyclerView.ViewHolder(item) {}, start > 0);
            // The view starts at the offset, +50 when sliding from below, and is back at 0 after a
            // second of main-looper time.
            assertEquals(start, item.getTranslationY(), 0f);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(0f, item.getTranslationY(), 0f);
        }
    }
}
