/*
 * Runs BMIActivity under Robolectric: typed fills its three fields, and the button press then
 * yields either the result dialog, read as value line and category line, or a Snackbar message.
 * The tests cover each category, a decimal-comma locale, band edges, missing and out-of-range
 * input, a cleared inches field and a direct call of Calculate.
 */
package com.evriro.ecstasyy.DashBoard;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evriro.ecstasyy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BMIActivityTest {

    /* Types each non-null value into its field, in the order feet, inches, kg. */
    private static BMIActivity typed(String feet, String inches, String kg) {
        // setup takes the activity through create, start and resume, so its views exist and are
        // showing.
        BMIActivity activity = Robolectric.buildActivity(BMIActivity.class).setup().get();
        int[] ids = {R.id.feets, R.id.inches, R.id.kgs};
        String[] values = {feet, inches, kg};
        for (int i = 0; i < ids.length; i++) {
            // A null value leaves that field as the layout left it, to test missing input.
            if (values[i] != null) {
                ((EditText) activity.findViewById(ids[i])).setText(values[i]);
            }
        }
        return activity;
    }

    private static String[] pressAndReadDialog(BMIActivity activity) {
        activity.findViewById(R.id.button).performClick();
        return readDialog();
    }

    private static String[] readDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // readDialog dismisses each dialog it reads, so a later call returns null unless a new
        // dialog has shown since; the assertNull after the Snackbar checks relies on this.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        dialog.dismiss();
        return new String[]{((TextView) dialog.findViewById(R.id.bmi_text)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.category_text)).getText().toString()};
    }

    private static String pressAndReadSnackbar(BMIActivity activity) {
        // Lets an earlier Snackbar time out first. One that queues behind it is only weakly held
        // until it shows, so a garbage collection in between would lose it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.button).performClick();
        // Runs the posted work that puts the Snackbar on screen.
        shadowOf(getMainLooper()).idle();
        TextView text = (TextView) activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void healthyEntryShowsValueAndCategory() {
        String[] shown = pressAndReadDialog(typed("5", "7", "70"));
        assertEquals("Your BMI value is=24.16", shown[0]);
        assertEquals("Yeah!! Healthy", shown[1]);
        // A comma as decimal separator once made the formatted value fail to parse back.
        Locale locale = Locale.getDefault();
        // Germany's default format uses a comma as decimal separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("Your BMI value is=24.16", pressAndReadDialog(typed("5", "7", "70"))[0]);
        } finally {
            // Restored even on failure so later tests keep the original default locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void otherCategoriesAndBandEdges() {
        assertEquals("Oops!! UnderWeight", pressAndReadDialog(typed("5", "7", "45"))[1]);
        assertEquals("Oops!! OverWeight", pressAndReadDialog(typed("5", "7", "80"))[1]);
        assertEquals("Oops!! Obese", pressAndReadDialog(typed("5", "7", "100"))[1]);
        // 24.96 and 29.94 once fell between the bands and showed nothing.
        assertEquals("Yeah!! Healthy", pressAndReadDialog(typed("5", "0", "58"))[1]);
        assertEquals("Oops!! OverWeight", pressAndReadDialog(typed("5", "9", "92"))[1]);
    }

    @Test
    public void missingOrOutOfRangeInputGivesSnackbar() {
        assertEquals("Inappropriate Values", pressAndReadSnackbar(typed("5", "7", null)));
        assertEquals("Inappropriate Values", pressAndReadSnackbar(typed(null, null, "70")));
        assertEquals("Inappropriate Weight Value (In Kgs)", pressAndReadSnackbar(typed("5", "7", "1001")));
        // None of the three invalid presses showed a dialog.
        assertNull(readDialog());
    }

    @Test
    public void clearedInchesCountAsZero() {
        // Inches are first typed and then cleared, so the field holds empty text and the
        // empty-field path is what runs.
        BMIActivity activity = typed("5", "12", "70");
        ((EditText) activity.findViewById(R.id.inches)).setText("");
        assertEquals("Your BMI value is=30.12", pressAndReadDialog(activity)[0]);
    }

    @Test
    public void calculateUsesTypedText() {
        BMIActivity activity = typed("5", null, "58");
        // Called directly rather than through the button, with inches never typed; it must still
        // show the dialog.
        activity.Calculate();
        assertEquals("Yeah!! Healthy", readDialog()[1]);
    }
}
