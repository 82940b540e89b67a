/*
 * Shows the contact screen and passes each tap to another app. The e-mail row builds a mailto URI
 * and the phone row a tel URI, both from string resources. Both go through open, which turns a
 * missing handler into a toast instead of a crash.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import life.cykul.com.lifeCykul.R;

/**
 * Contact Us: the support e-mail address and phone number; tapping one opens the mail or phone app.
 */
public class ContactUS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_email = findViewById(R.id.tv_email);
        TextView tv_phone = findViewById(R.id.tv_phone);
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle e-mail.
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))));
            }
        });
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_phone))));
            }
        });
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found", Toast.LENGTH_SHORT).show();
        }
    }
}
