/*
 * Shows a thank-you message naming the event stored under "eventName" in the MyPref preferences,
 * with a button that returns to the home screen.
 */
package life.cykul.com.lifeCykul;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

public class ThankyouScreen extends AppCompatActivity {

    TextView tv_text;
    Button btn_home;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_screen);
    tv_text=findViewById(R.id.tv_text);

        // Passes the decor view, so the font helper receives the whole view tree.
        new overrideFonts().overrideFonts(ThankyouScreen.this,getWindow().getDecorView());
        String eventname = getSharedPreferences("MyPref", MODE_PRIVATE)
                .getString("eventName",null);
        // With no stored eventName the value is null, and the text ends in the word "null".
        String s = "Thanks for your donation towards "+eventname;
        tv_text.setText(s);
        btn_home=findViewById(R.id.btn_home);

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes screens above an existing home instance in the stack.
                Intent intent = new Intent(ThankyouScreen.this, HomeScreenV2.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


    }
}
