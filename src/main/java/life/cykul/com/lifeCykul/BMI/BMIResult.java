/*
 * Shows the BMI passed from BMICalculation and turns it into an angle that a BMILine draws as a
 * needle over the activity's layout. The value falls into one of these bands: below 18, 18 to 25,
 * 25 to 30, 30 to 35, 35 to 40, and 40 or more. Each band multiplies the BMI by its own factor to
 * get degrees. The angle is wrapped in a one-item ScoreCardPojo list, the form BMILine reads.
 */
package life.cykul.com.lifeCykul.BMI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.ScoreCardPojo;

public class BMIResult extends AppCompatActivity {
    Context context;
    RelativeLayout rl_layout;
    ImageView iv_pointer;
    BMILine wagonLine;
    TextView tv_bmi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_result);

        Toolbar mToolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context=this;
        tv_bmi=findViewById(R.id.tv_bmi);
        rl_layout=findViewById(R.id.rl_layout);


        String bmi=getIntent().getStringExtra("bmi");

        // The "bmi" extra must be present and numeric. Double.parseDouble throws on null or
        // malformed text, and onCreate does not catch it.
        double bmiresult=Double.parseDouble(bmi);

        double resultangle=0;

        double regax=2.4;  //----------------------------------underweight-----------------
        double regay=3.6;  //-------------------------------normal--------------
        double regabc=4.7;   //------------------------Overweight------------
        double regacde=4.5;  //------------------Obese-------------
        double regaformula=4.0;
        double regaformula1=3.7;

        // Each band's factor multiplies the whole BMI, not the distance into the band. So 17 gives
        // 2.4 × 17 = 40.8 degrees, 22.86 gives 3.6 × 22.86 ≈ 82.3, and 45 gives 3.7 × 45 = 166.5.
        if(bmiresult<18){
            resultangle= regax*bmiresult;


        }
        else if(bmiresult >= 18 && bmiresult < 25){

            resultangle= regay*(bmiresult);
        }

        else if(bmiresult >= 25 && bmiresult < 30){

            resultangle= regabc*(bmiresult);
        }
        else if(bmiresult >= 30 && bmiresult < 35){

            resultangle= regacde*(bmiresult);
        }
        else if(bmiresult >= 35 && bmiresult < 40){

            resultangle= regaformula*(bmiresult);
        }
        else {
            resultangle= regaformula1*(bmiresult);
        }
        tv_bmi.setText(String.valueOf(bmiresult));
        ScoreCardPojo scoreCardPojo = new ScoreCardPojo();
        ArrayList<ScoreCardPojo> scoreCardPojos = new ArrayList<>();

        // BMILine calls trim() on this run value, so it must be non-null even though only the
        // degree affects the drawing.
        scoreCardPojo.setPlayerRun("1");
        // The angle is narrowed to float before it becomes text. For example, 82.296 is stored as
        // "82.296" and parsed back as degrees in BMILine.onDraw.
        scoreCardPojo.setDegree(String.valueOf((float) resultangle));
        scoreCardPojos.add(scoreCardPojo);

        wagonLine = new BMILine(context,scoreCardPojos);
        // MATCH_PARENT in both directions, so the view's onMeasure receives the container's full
        // size. That size sets the needle's centre and reach.
        LinearLayout.LayoutParams ldp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wagonLine.setLayoutParams(ldp);
        // Only schedules layout and drawing. The actual measure and draw happen once addView below
        // attaches the view.
        wagonLine.draw();
        rl_layout.addView(wagonLine);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
