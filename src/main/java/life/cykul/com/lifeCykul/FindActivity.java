/*
 * Screen with a toolbar whose up arrow closes it. Its submit handler is reached from the layout by
 * its View parameter. The handler shows a confirmation dialog whose only button opens the home
 * screen.
 */
package life.cykul.com.lifeCykul;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

public class FindActivity extends AppCompatActivity {
EditText challengename,location,people,duration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);


        // Runs after setContentView so the font override reaches every view already inflated under
        // the decor view.
        new overrideFonts().overrideFonts2(this, getWindow().getDecorView());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The single View parameter matches the signature a layout android:onClick attribute needs.
     */
    public void submitDetails(View view){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Request Sent! Our C4 executive will contact you shortly");
        // Not cancelable, so back presses and outside taps cannot dismiss it; Ok is the only exit
        // and always leads to the home screen.
        alertDialog.setCancelable(false);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // No flags are set, so this screen stays on the back stack beneath the new
                        // home screen.
                        Intent intent3 = new Intent(FindActivity.this, HomeScreenV2.class);
                        startActivity(intent3);
                    }
                });


        alertDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes before the superclass handles navigation, so up always closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }
}
