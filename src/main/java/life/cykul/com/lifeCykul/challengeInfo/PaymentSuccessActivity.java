/*
 * Shows the payment result passed in through intent extras. Done and the back key both lead to the
 * same navigation: they reopen the home screen and close this receipt.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

/**
 * Receipt after a payment the server has recorded: status text (extra "resp"), the gateway message, amount, date and
 * order id; "Done" (or back) returns to the home screen.
 */
public class PaymentSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_payment_status)).setText(intent.getStringExtra("resp"));
        ((TextView) findViewById(R.id.tv_payment_response)).setText(intent.getStringExtra("txtMsg"));
        ((TextView) findViewById(R.id.tv_amount)).setText(intent.getStringExtra("txtAmount"));
        ((TextView) findViewById(R.id.tv_date)).setText(intent.getStringExtra("txtDate"));
        ((TextView) findViewById(R.id.tv_order_id)).setText(intent.getStringExtra("txtOrder"));
        Button btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the override below, so Done and back act the same.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeScreenV2.class);
        // CLEAR_TOP removes any activities above an existing home screen, so the payment screens
        // are not left on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Closes the receipt so that back from home does not return to it.
        finish();
    }
}
