/*
 * Reads a weight and a height from two text fields and computes body mass index when the card is
 * tapped. It then opens BMIResult with the value as a two-decimal string under the "bmi" extra.
 * Input that is blank, is not numeric, or yields an infinite or NaN index is dropped without any
 * message. The toolbar's up arrow goes back.
 */
package life.cykul.com.lifeCykul.BMI;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import life.cykul.com.lifeCykul.R;

public class BMICalculation extends AppCompatActivity {
    CardView bt_calbmi;

    EditText et_weight, et_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculation);

        Toolbar mToolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bt_calbmi = findViewById(R.id.bt_calbmi);
        et_weight = findViewById(R.id.et_weight);
        et_height = findViewById(R.id.et_height);

        bt_calbmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Both fields are trimmed, so a field holding only spaces counts as blank and the
                // tap does nothing.
                String weight=et_weight.getText().toString().trim();
                String height=et_height.getText().toString().trim();

                if(!weight.equals("") && !height.equals("")){

                    double heightfloat;
                    double bmi;
                    try {
                        // Height is read in centimetres and turned into metres: 175 becomes 1.75,
                        // and a weight of 70 then gives 70 / 3.0625 ≈ 22.857.
                        heightfloat= Double.parseDouble(height)/100;

                        bmi = Double.parseDouble(weight)/(heightfloat * heightfloat);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // A height of 0 gives Infinity, or NaN when the weight is also 0. Such values
                    // stop here instead of reaching the result screen.
                    if (Double.isInfinite(bmi) || Double.isNaN(bmi)) {
                        return;
                    }

                    // Locale.US fixes the decimal separator to '.', so 22.857 becomes "22.86".
                    // BMIResult can then read it back with Double.parseDouble whatever the device
                    // locale is.
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    Log.d("bmivalue",""+ df.format(bmi));
                    startActivity(new Intent(BMICalculation.this,BMIResult.class).putExtra("bmi",df.format(bmi)));
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
