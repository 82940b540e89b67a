/*
 * Shows a form for requesting a new challenge. Two calendar icons open date pickers that write the
 * chosen start and end dates into their fields. A checkbox shows or hides an extra field, and a
 * spinner switches the quantity and amount hints between distance and weight. onCreate attaches
 * every listener, and onClick routes each tap by comparing the clicked view with the stored widget
 * references. Submit shows a fixed confirmation dialog whose OK button closes the screen.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

public class ChallengeCreator extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both pickers share these fields, and every calendar tap resets them to today. mMonth is zero
     * based, as Calendar returns it.
     */
    private int mYear, mMonth, mDay;

    EditText et_start,et_end,et_qty,et_amount;
    ImageView img_date,img_date2;
    Button btn_submit;

    CheckBox cb_others;
    EditText et_others;
    Spinner mode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_creator);

        // Runs after setContentView, so the whole inflated layout under the decor view already
        // exists when the custom fonts are applied.
        new overrideFonts().overrideFonts2(this,getWindow().getDecorView());

        /*ToolBar Description*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar registered just above. The home arrow it enables
        // is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Challenge Creator");



        et_start = (EditText) findViewById(R.id.et_start);
        et_end = (EditText) findViewById(R.id.et_end);

        img_date = (ImageView) findViewById(R.id.img_date);
        img_date2 = (ImageView) findViewById(R.id.img_date2);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        et_qty = (EditText) findViewById(R.id.et_qty);
        et_amount = (EditText) findViewById(R.id.et_amount);
        img_date.setOnClickListener(this);
        img_date2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);




        cb_others = findViewById(R.id.cb_others);
        et_others = findViewById(R.id.et_others);
        cb_others.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // GONE, unlike INVISIBLE, also frees the field's space, so the form closes up when
                // the box is unchecked.
                if (isChecked){
                    et_others.setVisibility(View.VISIBLE);

                }else {
                    et_others.setVisibility(View.GONE);

                }
            }
        });


        mode = findViewById(R.id.spinner_weight);
        mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Any item other than km, in any letter case, gets the weight hints. A Spinner
                // also reports its first selection after layout, so the hints match the starting
                // item without a tap.
                String mode_str = mode.getSelectedItem().toString();
                if (mode_str.equalsIgnoreCase("km")){
                    et_amount.setHint("Amount (per km)");
                    et_qty.setHint("Distance");
                }else {
                    et_amount.setHint("Amount (per kgs)");
                    et_qty.setHint("Weight");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });





    }

    @Override
    public void onClick(View view) {

        // These are separate ifs rather than else-ifs. The three views are different objects, so
        // at most one branch runs per click.
        if(view==img_date)
        {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

                            // The picker's month is zero based, so March comes in as 2 and is
                            // written as 3. The text gives day, month and year separated by spaced
                            // dashes.
                            et_start.setText(dayOfMonth+" - "+(monthOfYear+1) +" - "+ year);
                        }
                    }, mYear, mMonth, mDay);
            // The floor is the current moment, so past days are greyed out while today stays
            // selectable; the end picker below uses the same floor.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();
        }

        if(view==img_date2)
        {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

                            et_end.setText(dayOfMonth+" - "+(monthOfYear+1) +" - "+ year);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();
        }

        if (view==btn_submit){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View alert_view = getLayoutInflater().inflate(R.layout.alert_dialog,null);
            builder.setView(alert_view);
            // The dialog is not cancelable, so back presses and outside taps do nothing. OK, which
            // finishes the activity, is the only way out.
            builder.setCancelable(false);
            final TextView tvText = alert_view.findViewById(R.id.tv_text);
            tvText.setText("Your new challenge request has been submitted successfully our team will contact you for more details");
            final Button btnOK = alert_view.findViewById(R.id.btn_ok);

            // The font file path comes from the fontname string resource, and the font is applied
            // only to the message text, not to the OK button.
            Typeface custom_font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontname));
            tvText.setTypeface(custom_font);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            // The transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame. getWindow is available once create has run.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();



        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
