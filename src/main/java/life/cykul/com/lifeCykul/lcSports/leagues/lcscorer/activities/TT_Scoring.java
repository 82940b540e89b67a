/*
 * Runs a two-player, set-based scoring screen for one match: the scorer taps plus and minus images
 * to change each player's points. Every change is written to preferences, so an unfinished set
 * survives leaving the screen. onCreate rebuilds finished sets from the "setslist" extra into a
 * table and tallies set wins, then restores any saved in-progress points. setcomplete,
 * matchcomplete and the walkover dialog all lead into complete, which posts to a scoring web
 * service. A successful set post appends a table row through table and clears the saved points; a
 * successful result post clears them and opens TT_Allmatches.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtelin.androidsdk.core.IxtelinSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.views.CustomBoldTextView;

import org.json.JSONObject;

/**
 * Scoring state lives in plain fields shared by the click listeners, the dialogs and the network
 * callback; only the current set's points are also mirrored to preferences.
 */
public class TT_Scoring extends AppCompatActivity {
    Context context;
    TextView tv_name;
    ImageView tv1add,tv2add,tv1minus,tv2minus;
    TextView tvplayer1score,tvplayer2score;
    TextView player1won,player2won;
    TableLayout tablelayout;
    CustomBoldTextView player1name,player2name;
    CustomBoldTextView tr1name,tr2name;
    TextView tvtestcomplete,walkover;
    TextView tvcompanyname1,tvcompanyname2;
    /**
     * Saved in-progress point strings for each side, read from preferences keyed by match id plus
     * team string; they are empty when nothing was saved.
     */
    String Adata,Bdata;
    String company1name,company2name;
    /**
     * Total number of sets configured for the match, read from preferences; matchcomplete derives
     * the number of wins needed from it.
     */
    int sets;
    String sportcategory;
    /**
     * Live points in the current set; table resets both to zero whenever it adds a set row.
     */
    int player1count=0;
    int player2count=0;
    /**
     * Sets won by each side; a set that is tied in the restored list adds to neither.
     */
    int player1setcount=0;
    int player2setcount=0;
    /**
     * Number of set rows recorded so far. It starts at the size of the restored list, the next set
     * is posted as setcount+1, and it only grows after the server accepts a set.
     */
    int setcount=0;
    ArrayList<String> list=new ArrayList<>();
    String id,eventId,teamA,teamB;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    String player1nameheader;
    String player2nameheader;
    android.app.AlertDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_scroring);
        context=this;
        // The status-bar colour calls need API 21, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }
        tv_name=(TextView)findViewById(R.id.tv_name);

        requestQueue = Volley.newRequestQueue(this);
        // Each team string is expected as name-dash-company, e.g. "X-Y" gives header "X" and
        // company "Y"; a team string without a dash makes the [1] index throw.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id= bundle.getString("Id");
            eventId=bundle.getString("eventId");
            teamA=bundle.getString("team_A_ID");
            teamB=bundle.getString("team_B_ID");
            sportcategory=bundle.getString("sportcatogory");
            tv_name.setText(sportcategory);
            String[] splited = teamA.split("-");
            player1nameheader=splited[0];
            company1name=splited[1];
            String[] splited1 = teamB.split("-");
            player2nameheader=splited1[0];
            company2name=splited1[1];
        }

        // Restores the points saved for the current set, using the same key (match id followed by
        // the full team string) that the plus and minus listeners write.
        Adata = PrefController.loadPreferences(id + teamA, "", context);
        Bdata=PrefController.loadPreferences(id + teamB, "", context);
        Log.d("myTTdata",Adata+Bdata);
        tablelayout=(TableLayout)findViewById(R.id.tablelayout);
        tv1add=(ImageView) findViewById(R.id.tv1add);
        tv2add=(ImageView)findViewById(R.id.tv2add);
        tv1minus=(ImageView) findViewById(R.id.tv1minus);
        tv2minus=(ImageView)findViewById(R.id.tv2minus);
        tvplayer1score=(TextView)findViewById(R.id.tvplayer1score);
        tvplayer2score=(TextView) findViewById(R.id.tvplayer2score);
        player1won=(TextView)findViewById(R.id.player1won);
        player2won=(TextView)findViewById(R.id.player2won);
        player1name=(CustomBoldTextView)findViewById(R.id.player1name);
        player2name=(CustomBoldTextView)findViewById(R.id.player2name);
        tr1name=(CustomBoldTextView) findViewById(R.id.tr1name);
        tr2name=(CustomBoldTextView) findViewById(R.id.tr2name);
        tvtestcomplete=(TextView)findViewById(R.id.tvtestcomplete);
        tvcompanyname1=(TextView) findViewById(R.id.companyname1);
        tvcompanyname2=(TextView)findViewById(R.id.companyname2);
        walkover=(TextView)findViewById(R.id.walkover);

        player1name.setText(player1nameheader);
        player2name.setText(player2nameheader);
        tvcompanyname1.setText(company1name);
        tvcompanyname2.setText(company2name);
        tr1name.setText(player1nameheader);
        tr2name.setText(player2nameheader);

        // The preference must hold an integer, since parseInt throws on the empty default.
        sets= Integer.parseInt(PrefController.loadPreferences(id+" Sets","",context));
        // The "setslist" extra must be present; each entry is one finished set written as "p1-p2".
        // E.g. "11-7" adds a row 1 | 11 | 7 and a set win for player 1, while "10-10" adds a row
        // but no win.
        list=getIntent().getStringArrayListExtra("setslist");
        for (int i=0;i<list.size();i++)
        {
            if (list.size()>0)
            {
                setcount=list.size();
                String score=list.get(i);
                String[] splits = score.split("-");
                int player1c= Integer.parseInt(splits[0]);
                int player2c= Integer.parseInt(splits[1]);
                // table zeroes the live points on every call, which is why the saved points are
                // applied only after this loop.
                table(i+1,player1c,player2c);
                if (player1c>player2c)
                {
                    player1setcount++;
                }else if (player2c>player1c)
                {
                    player2setcount++;
                }
                player1won.setText(String.valueOf(player1setcount));
                player2won.setText(String.valueOf(player2setcount));
            }
        }
        // Saved points replace the zeros left by table, and the counter is set too so the next tap
        // continues from the restored value.
        if (!Adata.equalsIgnoreCase(""))
        {
            tvplayer1score.setText(Adata);
            player1count=Integer.parseInt(Adata);
        }
        if (!Bdata.equalsIgnoreCase(""))
        {
            tvplayer2score.setText(Bdata);
            player2count=Integer.parseInt(Bdata);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Opens the result dialog in walkover mode: the set-count section is hidden and the title
        // replaced, so only the player choice matters.
        walkover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TT_Scoring.this);
                builder.setCancelable(true);
                View customLayout = getLayoutInflater().inflate(R.layout.dialog_result_tt, null);
                builder.setView(customLayout);
                RadioButton rb_player1name = (RadioButton) customLayout.findViewById(R.id.rb_player1name);
                RadioButton rb_player2name = (RadioButton) customLayout.findViewById(R.id.rb_player2name);
                RadioGroup rgname = (RadioGroup) customLayout.findViewById(R.id.rgname);
                LinearLayout ll_result=(LinearLayout) customLayout.findViewById(R.id.ll_result);
                TextView tv_result=(TextView) customLayout.findViewById(R.id.title);
                ImageView ivclose=(ImageView)customLayout.findViewById(R.id.ivclose);
                tv_result.setText("Walkover by whom ?");
                ll_result.setVisibility(View.GONE);
               rb_player1name.setText(player1nameheader);
                rb_player2name.setText(player2nameheader);
                Button button2 =(Button)customLayout.findViewById(R.id.submit);
                // The dialog cannot be cancelled, so it closes only through the close icon or a
                // successful submit.
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                ivclose.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // A walkover is posted at once as the final result with gameOver "1",
                        // without the set checks in matchcomplete; the text sent is "Walkover by "
                        // followed by the checked button's label.
                        if (rb_player1name.isChecked()||rb_player2name.isChecked()){

                            dialog.dismiss();
                            String result;
                            int radid =rgname.getCheckedRadioButtonId();
                            RadioButton radioButton=customLayout.findViewById(radid);
                            result= "Walkover by "+radioButton.getText();
                            Log.d("walkover",result);
                            complete("result", "", "", result,"1");

                        }else
                        {
                            Toast.makeText(TT_Scoring.this, "Select the player who did walkover", Toast.LENGTH_SHORT).show();


                        }

                    }

                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });

            }
        });
        tv1add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound, since a set only ends on a two-point lead and scores
                // must be able to pass 11; the new value is saved immediately.
                player1count++;
                tvplayer1score.setText(String.valueOf(player1count));
               PrefController.savePrefs(id+teamA,tvplayer1score.getText().toString(),TT_Scoring.this);
            }
        });


        tv1minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the displayed text rather than the counter, so the score stops at zero
                // and never goes negative; nothing is saved when it is already zero.
                if (!tvplayer1score.getText().toString().equals("0")) {
                    player1count--;
                    tvplayer1score.setText(String.valueOf(player1count));
                    PrefController.savePrefs(id+teamA,tvplayer1score.getText().toString(),TT_Scoring.this);
                }
            }
        });
        // Works like the player 1 button, for the other side and its own preference key.
        tv2add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player2count++;
                tvplayer2score.setText(String.valueOf(player2count));
                PrefController.savePrefs(id+teamB,tvplayer2score.getText().toString(),TT_Scoring.this);
            }
        });
        tv2minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tvplayer2score.getText().toString().equals("0")) {
                    player2count--;
                    tvplayer2score.setText(String.valueOf(player2count));
                    PrefController.savePrefs(id + teamB, tvplayer2score.getText().toString(), TT_Scoring.this);
                }
            }
        });

    }

    // A set needs at least 11 points and a lead of two
    public void setcomplete(View view)
    {
        // Reads the displayed points, which match the counters because every listener updates both
        // together. Examples: 10-8 fails the first test, 11-10 fails the lead test, 11-9 and 12-10
        // are posted, and 11-11 reaches the equal branch.
        int p1score= Integer.parseInt(tvplayer1score.getText().toString());
        int p2score= Integer.parseInt(tvplayer2score.getText().toString());
        if (p1score<11&&p2score<11)
        {
            alert("Complete the set");
        }else if (p1score>p2score)
        {
            if ((p1score-p2score)>=2)
            {
                String points=p1score+"-"+p2score;
                // Posts the set as number setcount+1 with the "p1-p2" score in the set parameter
                // and gameOver "0". setcount is advanced only in the success callback, so a failed
                // post can be retried with the same number.
                complete(String.valueOf(setcount+1),points,"","","0");
            }else
            {
                alert("Complete the set");
            }
        }else if (p2score>p1score)
        {
            if ((p2score-p1score)>=2)
            {
                // The score string stays in player 1 then player 2 order whichever side won,
                // matching the table columns.
                String points=p1score+"-"+p2score;
                complete(String.valueOf(setcount+1),points,"","","0");
            }else
            {
                alert("Complete the set");
            }
        }else
        {
            alert("Points are same continue the Set");
        }


    }


    /**
     * Appends one row with three equal-width cells: set number, player 1 points, player 2 points.
     * It also zeroes the live counters and displays, so every caller starts a fresh set
     * afterwards.
     */
    public void table( int set,int p1, int p2)
    {
        player1count=0;
        player2count=0;
        tvplayer1score.setText("0");
        tvplayer2score.setText("0");
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Each cell gets a third of the display width, e.g. a display 1080 pixels wide gives
        // 360-pixel cells.
        int x=width/3;

        TableRow tablerow = new TableRow(this);
        tablerow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        tablelayout.addView(tablerow);

        // One LayoutParams instance is shared by all three cells of the row.
        TableRow.LayoutParams p = new TableRow.LayoutParams(x,TableRow.LayoutParams.WRAP_CONTENT);

        CustomBoldTextView th1 = new CustomBoldTextView(this);
        th1.setText(String.valueOf(set));
        th1.setTextSize(getResources().getDimension(R.dimen._8sdp));
        th1.setTextColor(Color.WHITE);
        th1.setGravity(Gravity.CENTER);
        th1.setLayoutParams(p);
        th1.setBackground(getResources().getDrawable(R.drawable.cellborder));
        tablerow.addView(th1);

        CustomBoldTextView th2 = new CustomBoldTextView(this);
        th2.setText(String.valueOf(p1));
        th2.setTextSize(getResources().getDimension(R.dimen._8sdp));
        th2.setTextColor(Color.WHITE);
        th2.setBackground(getResources().getDrawable(R.drawable.cellborder));
        th2.setGravity(Gravity.CENTER);
        th2.setLayoutParams(p);
        tablerow.addView(th2);

        CustomBoldTextView th3 = new CustomBoldTextView(this);
        th3.setText(String.valueOf(p2));
        th3.setTextSize(getResources().getDimension(R.dimen._8sdp));
        th3.setTextColor(Color.WHITE);
        th3.setBackground(getResources().getDrawable(R.drawable.cellborder));
        th3.setGravity(Gravity.CENTER);
        th3.setLayoutParams(p);
        tablerow.addView(th3);


    }

    public void matchcomplete(View view)
    {
       // Counts the wins needed for a majority of the configured sets: 5 sets gives (5+1)/2 = 3, 3
       // gives 2, and 4 gives 2 through integer division. The match closes only when that many
       // sets are recorded and one player has exactly that many wins, e.g. 3-1 after four sets
       // passes and 2-2 fails.
       int sets=((this.sets+1)/2);
        if (setcount>=sets&&(player1setcount==sets||player2setcount==sets))
        {
            submitlert();
            Log.d("matchcomplete","completed");
        }else
        {
            alert("Complete Minimum Sets ");
        }

    }


    /**
     * Shows the final-result dialog, where the scorer picks the winner and types each player's set
     * count; the text built from these is posted as the match result.
     */
    public void submitlert()
    {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setCancelable(true);

            View customLayout = getLayoutInflater().inflate(R.layout.dialog_result_tt, null);
        builder.setView(customLayout);
          RadioButton rb_player1name = (RadioButton) customLayout.findViewById(R.id.rb_player1name);
          RadioButton rb_player2name = (RadioButton) customLayout.findViewById(R.id.rb_player2name);
          RadioGroup rgname = (RadioGroup) customLayout.findViewById(R.id.rgname);
          EditText noofsets1=(EditText) customLayout.findViewById(R.id.noofsets1);
          EditText noofsets2=(EditText) customLayout.findViewById(R.id.noofsets2);
          TextView matchresult=(TextView)customLayout.findViewById(R.id.matchresult);
          ImageView ivclose=(ImageView)customLayout.findViewById(R.id.ivclose);

         rb_player1name.setText(player1nameheader);
         rb_player2name.setText(player2nameheader);
        Button button2 =(Button)customLayout.findViewById(R.id.submit);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Rewrites the heading to "<name> won by" whenever the selection changes; submit later
        // reads this heading as the start of the result text.
        rgname.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rb_player1name.isChecked())
                {
                    String result=player1nameheader+" won by";
                    matchresult.setText(result);
                }else
                {
                    String result=player2nameheader+" won by";
                    matchresult.setText(result);
                }
            }
        });
        ivclose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both the winner and the two set counts are required; each missing piece only
                // shows a toast and keeps the dialog open.
                if (rb_player1name.isChecked()||rb_player2name.isChecked()){

                    if (!noofsets1.getText().toString().trim().equals("")&&!noofsets2.getText().toString().equals(""))
                    {
                        dialog.dismiss();
                        // E.g. player 1 chosen with 3 and 1 posts the result "X won by  (3-1)",
                        // points "3-1", setkey "result" and gameOver "1".
                        String sets=noofsets1.getText().toString()+"-"+noofsets2.getText().toString();
                        String result=matchresult.getText().toString().trim()+"  ("+sets+")";

                        complete("result", "", sets, result,"1");

                    }else
                    {
                        Toast.makeText(TT_Scoring.this, "Enter Player sets", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(TT_Scoring.this, "Select the player who won", Toast.LENGTH_SHORT).show();
                }

            }

        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

    }

    /**
     * Posts one scoring update as form parameters and handles the reply. setkey is either a set
     * number or "result", and the reply must be JSON with string fields responseStatus and
     * response. Without a connection nothing is sent and Utils.showDialog is shown instead.
     */
    public void complete(final String setkey, final String set, final String points, final String result,String gameoverkey) {

        if(Utils.isNetConnected(this))
        {
            // The progress dialog is kept in a field so that both callbacks can dismiss it.
            progressDialog = new ProgressDialog(TT_Scoring.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            final String gameOver=gameoverkey;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10/app/lifeCykul/webservice/Scorer/scoreMatch.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Response", "" + response);
                                JSONObject object = new JSONObject(response);
                                String responsestatus = object.getString("responseStatus");
                                String msg = object.getString("response");
                                Log.e("result", response);
                                // On success the server's message is shown first, then either a
                                // set update or a final result is applied.
                                if (responsestatus.equals("true")) {
                                    alert(msg);
                                    // For a set update, the winner is worked out again from the
                                    // displayed points. table adds the row and zeroes the live
                                    // score, and the saved points are then removed so reopening
                                    // starts the next set at 0-0.
                                    if (!setkey.equalsIgnoreCase("result")) {
                                        int p1score = Integer.parseInt(tvplayer1score.getText().toString());
                                        int p2score = Integer.parseInt(tvplayer2score.getText().toString());
                                        if (p1score > p2score) {
                                            player1setcount++;
                                            setcount++;
                                            player1won.setText(String.valueOf(player1setcount));
                                        } else if (p2score > p1score) {
                                            player2setcount++;
                                            setcount++;
                                            player2won.setText(String.valueOf(player2setcount));

                                        }
                                        table(setcount, p1score, p2score);
                                        PrefController.removePreferance(id+teamA, TT_Scoring.this);
                                        PrefController.removePreferance(id+teamB, TT_Scoring.this);
                                    }else
                                    {
                                        PrefController.removePreferance(id+teamA, TT_Scoring.this);
                                        PrefController.removePreferance(id+teamB, TT_Scoring.this);
                                        Intent intent = new Intent(context, TT_Allmatches.class);

                                        intent.putExtra("departmentID",PrefController.loadPreferences("departmentID",  "", context));
                                        intent.putExtra("eventID", PrefController.loadPreferences("eventID",  "", context));
                                        intent.putExtra("name", PrefController.loadPreferences("nameT",  "", context));
                                        intent.putExtra("sport", PrefController.loadPreferences("sport",  "", context));
                                        startActivity(intent);
                                        finish();
                                    }

                                } else {
                                    // A status other than "true" records an analytics event with a
                                    // fixed map and shows the server's message; scoring state is
                                    // left unchanged so the scorer can try again.
                                    HashMap<String,String> map=new HashMap<>();
                                    map.put("Succes","Failure");
                                    IxtelinSDK.logAppEvent("Status",map);
                                    Toast.makeText(TT_Scoring.this, msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception ex) {
                                // A reply that is not valid JSON or lacks a field ends up here;
                                // the progress dialog was already dismissed at the top of the try
                                // block.
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //displaying the error in toast if occurrs
                            Toast.makeText(TT_Scoring.this, "Something went wrong, Please Try again",
                                    Toast.LENGTH_LONG).show();
                            // Network or server errors leave all scoring state unchanged, so the
                            // same call can be repeated.
                            progressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    //creating parameters for the post request

                   final Map<String, String> params = new HashMap<>();
                   // The same seven fields are sent for every kind of update, with the unused ones
                   // as empty strings; e.g. a set post sends points "" and result "", and a
                   // walkover sends set "" and points "".
                   params.put("id",id);
                   params.put("setkey",setkey);
                   params.put("set",set);
                   params.put("points",points);
                   params.put("result",result);
                   params.put("gameOver",gameOver);
                   params.put("sport",sportcategory);
                    Log.e("param", "" + params.toString());
                    return params;
                }

            };
            //adding the request to volley
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1,1.0F));
            stringRequest.setShouldCache(false);
        }
        else {

            Utils.showDialog(TT_Scoring.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes the activity; the current set's points remain
        // saved in preferences.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void alert(String text)
    {
        // Shows a message in a custom dialog that only its OK button can close, because
        // setCancelable(false) blocks back presses and outside touches.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View customLayout = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        builder.setView(customLayout);
        TextView tv_text = (TextView) customLayout.findViewById(R.id.tv_text);
        Button button2 =(Button)customLayout.findViewById(R.id.btn_ok);
        tv_text.setText(text);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        button2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
}
