/*
 * Builds the info page entirely from data an earlier screen left in the MyPref preferences file,
 * plus the intent's banner URL and join flag. The buttons list is parsed from a JSON string. The
 * activity implements the adapter's click callback, so any button opens the challenge details
 * page. Join sends the stored amount and event id to DiscountActivity.
 */
package life.cykul.com.lifeCykul.challengeInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.search.DiscountActivity;

/**
 * Info screen of a challenge the rider has not joined (or has, extra "join" == "Yes"): banner (extra "url"), name and
 * about text, the challenge's info buttons (MyPref "cibuttons", a JSON array of {name, image}) and a Join button.
 * A button opens the challenge details page; Join goes to the registration/payment screen like the search tiles do.
 */
public class ChallengeInfo extends AppCompatActivity implements ChallengeInfoAdapter.ChallengeInterface {
    Context context;
    /**
     * eventID and amount come from MyPref and are only used by the Join button.
     */
    String eventID, amount, join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_info);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventID = pref.getString("eventID", "");
        amount = pref.getString("amount", "");
        // Defaults to "" so that the equalsIgnoreCase check below never runs on null.
        join = getIntent().hasExtra("join") ? getIntent().getStringExtra("join") : "";

        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_about = findViewById(R.id.tv_about);
        ImageView img_banner = findViewById(R.id.img_banner);
        RecyclerView rv_buttons = findViewById(R.id.rv_buttons);
        Button btn_join = findViewById(R.id.btn_join);

        tv_name.setText(pref.getString("eventName", ""));
        tv_about.setText(pref.getString("about", ""));
        Glide.with(context).load(getIntent().getStringExtra("url")).into(img_banner);

        List<DataList> buttons = new ArrayList<>();
        try {
            // A missing key gives "[]" and no buttons. If an item fails to parse, the loop stops
            // there: earlier items are kept, later ones are dropped.
            JSONArray array = new JSONArray(pref.getString("cibuttons", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                buttons.add(new DataList(object.getString("name"), object.getString("image")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rv_buttons.setLayoutManager(new LinearLayoutManager(context));
        rv_buttons.setAdapter(new ChallengeInfoAdapter(buttons, context, this));

        // Join is hidden only when the extra is "Yes" (any case). Any other value, or no extra,
        // leaves Join visible.
        if (join.equalsIgnoreCase("Yes")) {
            btn_join.setVisibility(View.GONE);
        }
        btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscountActivity.class);
                intent.putExtra("amount", amount);
                // The stored eventID is sent under the extra name "challengeID".
                intent.putExtra("challengeID", eventID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void ChallengeClick(String name) {
        // The button's name is not used, so every button opens the same details screen.
        startActivity(new Intent(context, ChallengeDetailsScreen.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
