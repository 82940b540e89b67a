/*
 * Builds a single styled line of text from a hard-coded JSON sample: pieces flagged for
 * underlining contribute their text underlined, and the other pieces contribute their subtext. The
 * pieces are joined in array order and shown in textview. The screen also sets up the toolbar, a
 * button that opens CoachPackages, and a details section that toggles open and closed with an
 * animated transition.
 */
package life.cykul.com.lifeCykul.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCoach extends AppCompatActivity {

    Context context;
    RecyclerView rv_topics;
    TextView bt_bookpac, textview;

    LinearLayout ll_viewdetails, ll_details;

    /**
     * Sample data: a resultStatus array of pieces, each with text, an underline flag of "1" or "0"
     * and a subtext, plus a response flag that nothing here reads.
     */
    String text = "{\n" +
            "   \"resultStatus\":[\n" +
            "      {\n" +
            "         \"text\":\"This time\",\n" +
            "         \"underline\":\"1\",\n" +
            "         \"subtext\":\"A\"\n" +
            "      },\n" +
            "      {\n" +
            "         \"text\":\"i am testing\",\n" +
            "         \"underline\":\"0\",\n" +
            "         \"subtext\":\"\"\n" +
            "      },\n" +
            "      {\n" +
            "         \"text\":\"with the\",\n" +
            "         \"underline\":\"1\",\n" +
            "         \"subtext\":\"B\"\n" +
            "      },\n" +
            "      {\n" +
            "         \"text\":\"static data\",\n" +
            "         \"underline\":\"1\",\n" +
            "         \"subtext\":\"C\"\n" +
            "      },\n" +
            "      {\n" +
            "         \"text\":\"with jsonobject\",\n" +
            "         \"underline\":\"0\",\n" +
            "         \"subtext\":\"\"\n" +
            "      },\n" +
            "      {\n" +
            "         \"text\":\"finally\",\n" +
            "         \"underline\":\"1\",\n" +
            "         \"subtext\":\"D\"\n" +
            "      }\n" +
            "   ],\n" +
            "   \"response\":\"true\"\n" +
            "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_coach);

        context = this;
        rv_topics = (RecyclerView) findViewById(R.id.rv_topics);

        textview = (TextView) findViewById(R.id.textview);

        // Only parsing is inside the try. On a JSONException the stack trace is printed and
        // textview keeps its layout text, while the rest of onCreate still wires the toolbar and
        // the click handlers.
        try {

            JSONObject jsonparsevalue = new JSONObject(text);
            JSONArray jsonArray = jsonparsevalue.getJSONArray("resultStatus");

            // Each piece is also copied into a QuizModel and collected in Movid: subtext goes to
            // Tcount, underline to QuizID and text to QuizName.
            ArrayList<QuizModel> Movid = new ArrayList<>();
            CharSequence textlag = "";
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject jsonbjet1 = jsonArray.getJSONObject(m);
                QuizModel object = new QuizModel();

                object.setTcount(jsonbjet1.getString("subtext"));
                object.setQuizID(jsonbjet1.getString("underline"));
                object.setQuizName(jsonbjet1.getString("text"));

                Movid.add(object);

                CharSequence text2 = "";
                // A piece flagged "1" adds its text with an UnderlineSpan over its whole length,
                // from 0 to its length, so "This time" is shown underlined. Any other flag adds
                // the piece's subtext as plain text instead of its text.
                if (jsonbjet1.getString("underline").equals("1")) {

                    SpannableString spString3 = new SpannableString(jsonbjet1.getString("text"));
                    spString3.setSpan(new UnderlineSpan(), 0, jsonbjet1.getString("text").length(), 0);
                    text2 = spString3;
                    Log.d("text2", text2.toString());
                } else {
                    text2 = jsonbjet1.getString("subtext");
                    Log.d("text2", text2.toString());
                }


                // TextUtils.concat keeps each piece's span and adds no separator, so the pieces
                // run together exactly as their strings are written.
                textlag = TextUtils.concat(textlag, text2);


            }
            Log.d("lagg", textlag.toString());
            textview.setText(textlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        bt_bookpac = (TextView) findViewById(R.id.bt_bookpac);
        ll_viewdetails = (LinearLayout) findViewById(R.id.ll_viewdetails);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);

        // The layout's toolbar becomes the action bar, with the up arrow shown and the title
        // hidden.
        setSupportActionBar((Toolbar) findViewById(R.id.in_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The book-package button opens the CoachPackages screen.
        bt_bookpac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FindCoach.this, CoachPackages.class);
                startActivity(intent);
            }
        });

        ll_viewdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap on ll_viewdetails toggles the details section. The tapped container is
                // also the transition root, so it animates its resize as the section appears or
                // disappears.
                if (ll_details.getVisibility() == View.VISIBLE) {
                    TransitionManager.beginDelayedTransition(ll_viewdetails, new AutoTransition());
                    ll_details.setVisibility(View.GONE);
                } else {

                    TransitionManager.beginDelayedTransition(ll_viewdetails, new AutoTransition());
                    ll_details.setVisibility(View.VISIBLE);

                }

            }
        });
    }
}
