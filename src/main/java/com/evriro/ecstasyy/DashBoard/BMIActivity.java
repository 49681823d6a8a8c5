/*
 * Computes a body mass index from feet, inches and kilograms typed into three fields, then shows
 * the value and a category in a dialog. Text watchers registered in onResume copy each field into
 * the val_ strings and int fields as the user types. The button handler validates those copies
 * through Validate_Inputs before it computes. Calculate instead reads the fields directly and
 * rejects only empty or zero entries. Both paths use the imperial formula, floor the result to two
 * decimals and pick one of four categories, which Dialog_Show turns into text, a color and an
 * image.
 */
package com.evriro.ecstasyy.DashBoard;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evriro.ecstasyy.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BMIActivity extends AppCompatActivity{

    EditText Height_feets, Height_inches, Weight_kgs;
    /**
     * Text copies kept by the watchers. Inches starts as "0", so an inches field that is never
     * typed in counts as zero.
     */
    String val_feets = "", val_inches = "0", val_kgs = "", val_result = "";
    /**
     * Parsed copies used by the range checks in Validate_Inputs. For feet and weight, an empty or
     * "0" entry leaves the previous number in place; only inches is reset to 0.
     */
    int height_feets = 0, height_inches = 0, weight_kgs = 0;
    /**
     * Scratch operands for the formula, set to zero again after each computation.
     */
    int f = 0, i = 0, w = 0;
    double bmi = 0.0;
    String value = "";
    /**
     * Written only by Calculate; the button path does not use it.
     */
    boolean validInputs = true;
    Button button;
    TextInputLayout HeightFeetsLayout;
    TextInputLayout HeightInchesLayout;
    TextInputLayout WeightKgsLayout;
    TextView Result, Status;
    /**
     * Replaced by a fresh inflation on every Dialog_Show call.
     */
    public View dialogView;
    ImageView imageView;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);

        Height_feets = (EditText) findViewById(R.id.feets);
        Height_inches = (EditText) findViewById(R.id.inches);
        Weight_kgs = (EditText) findViewById(R.id.kgs);
        button = (Button) findViewById(R.id.button);
        HeightFeetsLayout = (TextInputLayout) findViewById(R.id.hight_feets);
        WeightKgsLayout = (TextInputLayout) findViewById(R.id.weight_kgs);
        // Error display must be on for the setError calls in the feet and weight watchers to show.
        HeightFeetsLayout.setErrorEnabled(true);
        WeightKgsLayout.setErrorEnabled(true);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Feet watcher. Empty or "0" shows an error and stores "0", which Validate_Inputs then
        // rejects. Any other text clears the error and is parsed into height_feets.
        Height_feets.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.toString().equals("0")||s.toString().equals("")){
                    HeightFeetsLayout.setError(getString(R.string.height_feets_error));
                    val_feets = "0";
                }else{
                    HeightFeetsLayout.setError(null);
                    val_feets = Height_feets.getText().toString();
                    // The layout keeps each field to four digits, so the text always fits an int.
                    height_feets = Integer.parseInt(val_feets);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    // Inches is optional: empty or "0" stores zero in both the string and the int, and no error is
    // shown.
    Height_inches.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(s.toString().equals("0")||s.toString().equals("")){
                val_inches = "0";
                height_inches = 0;
            }else{
                val_inches = Height_inches.getText().toString();
                height_inches = Integer.parseInt(val_inches);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    });

    // Weight follows the same rules as feet, with its own error message.
    Weight_kgs.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(s.toString().equals("0")||s.toString().equals("")){
                WeightKgsLayout.setError(getString(R.string.weight_error));
                val_kgs = "0";
            }else{
                WeightKgsLayout.setError(null);
                val_kgs =Weight_kgs.getText().toString();
                weight_kgs = Integer.parseInt(val_kgs);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    });

        // The handler reads only the watchers' copies, never the fields themselves, so it sees
        // whatever the last text change stored.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Validate_Inputs()) {
                    // The operands are parsed again from the strings rather than taken from the
                    // int copies. For inches the two always agree.
                    f = Integer.parseInt(val_feets);
                    i = Integer.parseInt(val_inches);
                    w = Integer.parseInt(val_kgs);
                    // Converts kilograms to pounds and total height to inches for the imperial
                    // formula, e.g. 5 ft 7 in, 70 kg gives 70*2.204*703/(67*67) ≈ 24.16. The
                    // divisor is integer arithmetic, so a very large height could overflow it.
                    bmi = (w * 2.204 * 703) / ((f * 12 + i) * (f * 12 + i));
                    f = 0;
                    i = 0;
                    w = 0;
                    DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                    // FLOOR truncates rather than rounds, so 24.169 becomes "24.16", not "24.17".
                    df.setRoundingMode(RoundingMode.FLOOR);
                    // The value is parsed back from the formatted string, so the category checks
                    // see the same two-decimal number the dialog displays. The format always uses a
                    // dot, which the parse expects, whatever the device's locale.
                    double result = new Double(df.format(bmi));
                    // The bands meet: Healthy is under 25 and OverWeight under 30.
                    if (result < 18.5 && result != 0.00) {
                        // For example, 6 ft 0 in and 50 kg give 50*2.204*703/(72*72) ≈ 14.94, so
                        // UnderWeight. A floored result of 0.00 matches no branch, and then no
                        // dialog appears.
                        Dialog_Show(result, "Oops!! UnderWeight");
                    } else if (result >= 18.5 && result < 25 && result != 0.00) {
                        Dialog_Show(result, "Yeah!! Healthy");
                    } else if (result >= 25 && result < 30 && result != 0.00) {
                        Dialog_Show(result, "Oops!! OverWeight");
                    } else if (result >= 30 && result != 0.00) {
                        Dialog_Show(result, "Oops!! Obese");
                    }
                }
            }
        });
    }

    /**
     * Returns true only if every check passes. The first failing check shows one Snackbar naming
     * the problem, and the checks after it are skipped. The accepted limits are weight up to 1000
     * kg, feet up to 10 and inches up to 11.
     */
    public boolean Validate_Inputs(){
        boolean valid = false;
        // This first combined check catches a feet value that is "0" or never typed, or a weight
        // value that is still empty. The nested checks below then report which field is at fault.
        if(val_feets.equals("0") || val_feets.equals("") || val_kgs.equals("")){
            Snackbar.make(scrollView,"Inappropriate Values",Snackbar.LENGTH_SHORT).show();
        }else {
            if(val_feets.equals(null) || val_feets.equals("0")){
                Snackbar.make(scrollView, "Inappropriate Feets Value" , Snackbar.LENGTH_SHORT).show();
            }else {
                if(val_kgs.equals(null) || val_kgs.equals("0")){
                    Snackbar.make(scrollView, "Inappropriate Weight Value" , Snackbar.LENGTH_SHORT).show();
                }else {
                    // The range checks use the int copies, not the strings checked above.
                    if(weight_kgs > 1000){
                        Snackbar.make(scrollView, "Inappropriate Weight Value (In Kgs)" , Snackbar.LENGTH_SHORT).show();
                    }else {
                        if (height_feets > 10){
                            Snackbar.make(scrollView, "Inappropriate Height Value (In Feets)" , Snackbar.LENGTH_SHORT).show();
                        }else {
                            if (height_inches > 11){
                                Snackbar.make(scrollView, "Inappropriate Height Value (In Inches)" , Snackbar.LENGTH_SHORT).show();
                            }else {
                                valid = true;
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * The View parameter is ignored; the call only hands off to Calculate.
     */
    public void Submit(View view){
        Calculate();
    }

    /**
     * Reads the three fields directly instead of the watcher copies, so it does not depend on any
     * earlier text change. An empty inches field counts as zero. An empty or "0" feet or weight
     * value stops the computation silently, and none of Validate_Inputs' range checks apply.
     */
    public void Calculate(){
        val_feets = Height_feets.getText().toString();
        val_inches = Height_inches.getText().toString();
        val_kgs = Weight_kgs.getText().toString();
        if(val_inches.equals("")){
            val_inches = "0";
        }
        validInputs=true;
        if(val_feets.equals("")||val_feets.equals("0")||val_kgs.equals("")||val_kgs.equals("0")){
            validInputs=false;
        }
        if(validInputs){
            f=Integer.parseInt(val_feets);
            i=Integer.parseInt(val_inches);
            w=Integer.parseInt(val_kgs);
            // The same imperial formula and two-decimal floor as the button handler, so both paths
            // give the same category for the same input.
            bmi=(w*2.204*703)/((f*12+i)*(f*12+i));
            f=0;
            i=0;
            w=0;
            validInputs=true;
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            df.setRoundingMode(RoundingMode.FLOOR);
            double result = new Double(df.format(bmi));
            if(result<18.5 && result != 0.00){
                Dialog_Show(result,"Oops!! UnderWeight");
            }
            else if(result>=18.5 && result<25 && result != 0.00){
                Dialog_Show(result,"Yeah!! Healthy");
            }
            else if(result>=25 && result<30 && result != 0.00){
                Dialog_Show(result,"Oops!! OverWeight");
            }
            else if(result>=30 && result != 0.00){
                Dialog_Show(result,"Oops!! Obese");
            }
        }

    }

    /**
     * Builds a new dialog view on each call and fills it from BMI and status. Color and image are
     * chosen by exact string match, so a caller must pass one of the four literal statuses used
     * here. Any other status keeps the layout's default color and sets no image.
     */
    public void Dialog_Show(double BMI,String status){
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null, false);
        Result = (TextView) dialogView.findViewById(R.id.bmi_text);
        Status = (TextView) dialogView.findViewById(R.id.category_text);
        imageView = (ImageView) dialogView.findViewById(R.id.imageview);
        // BMI is appended in Double's default text form, for example "24.16", or "24.0" for a
        // whole value.
        Result.setText("Your BMI value is="+BMI+"");
        if(status.equals("Yeah!! Healthy")){
            // Healthy gets its own color; the three other categories share one color.
            Status.setTextColor(Color.parseColor("#689F38"));
            imageView.setBackgroundResource(R.drawable.healthy_fit);
        }else if (status.equals("Oops!! OverWeight")){
            Status.setTextColor(Color.parseColor("#F44336"));
            imageView.setBackgroundResource(R.drawable.overweight);
        }else if(status.equals("Oops!! Obese")){
            Status.setTextColor(Color.parseColor("#F44336"));
            imageView.setBackgroundResource(R.drawable.obesity);
        }else if(status.equals("Oops!! UnderWeight")){
            Status.setTextColor(Color.parseColor("#F44336"));
            imageView.setBackgroundResource(R.drawable.underweight);
        }

        Status.setText(status);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder.setView(dialogView);
        // OK only dismisses the dialog and changes no activity state.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
