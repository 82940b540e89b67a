/*
 * Scores a two-player tennis match on screen. Two point handlers move each side's point label
 * through 0, 15, 30, 40 and advantage, and fold won games into a per-set game tally. At six games
 * all they switch to a tiebreak, and they close a set once a side has at least six games and a
 * two-game lead. Every scoring step pushes a map onto a shared undo stack, and game wins also go
 * into a commentary list that is redrawn as a newest-first feed. The undo dialog pops that stack
 * and reads the entry's keys to choose what to roll back. Play stops once the two set labels add
 * up to the set count read from preferences in onCreate.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

/**
 * All match state lives in fields shared by the two point handlers, the undo listener and the
 * feed. Within a game, the point labels' text decides where each player stands, not the counters.
 */
public class Tennis_Scoring extends AppCompatActivity {

    /**
     * tie1points and tie2points are not in the layout: they are created in code on the first point
     * of each set, so they stay null until a point has been scored.
     */
    TextView tie1points, tie2points, tvanim, companyname1, companyname2, player1name, player2name;
    LinearLayout ll_p1, ll_p2, commentry, ll_commentry;
    TextView p1nmae, p2nmae;
    String player1nameheader, player2nameheader;
    String company1name, company2name;
    TextView tvofshowing;
    /**
     * tv1sets and tv2sets show the current set's games and are replaced by new views at the start
     * of every set. tvsets1 and tvsets2 show sets won and are parsed as integers on every press.
     * tvpoints1 and tvpoints2 hold the point score as text, such as "15" or "AD".
     */
    TextView tv1sets, tv2sets, tvsets1, tvsets2, tvpoints1, tvpoints2;
    /**
     * The point counters count only within the current game and serve to spot a game's opening
     * point. The game counters are zeroed when a set closes, and the set counters feed tvsets1 and
     * tvsets2.
     */
    int p1pointscount = 0, p2pointscount = 0, sets1count = 0, sets2count = 0, games1count = 0, games2count = 0;
    /**
     * Tiebreak points, counted only while the games stand at 6-6 and zeroed along with the set.
     */
    int tiebreak1count = 0, tiebreak2count = 0;
    List<HashMap<String, String>> player1array = new ArrayList<>();
    List<HashMap<String, String>> player2array = new ArrayList<>();
    List<HashMap<String, String>> game1array = new ArrayList<>();
    List<HashMap<String, String>> game2array = new ArrayList<>();
    /**
     * Undo stack. Each entry maps "p1" or "p2" to that side's team id and adds one of: "points"
     * (the point label as shown), "Tiepoint" (the tiebreak count), or "Game" with "points" set to
     * "0" for a won game. A second Game entry is pushed when that game also closes the set.
     */
    List<HashMap<String, String>> undoarray = new ArrayList<>();
    /**
     * Game-win entries in the order won. The same map objects also sit in undoarray, and undo
     * compares references between the two lists.
     */
    List<HashMap<String, String>> commentryarray = new ArrayList<>();
    List<HashMap<String, String>> completegamearray = new ArrayList<>();

    Button btundo;
    AlertDialog.Builder builder;
    /**
     * sets is the cap on sets played, loaded at the end of onCreate.
     */
    int p1 = 0, p2 = 0, sets;
    /**
     * Gate on building a new pair of game boxes at zero games all. Closing a set raises both flags
     * again.
     */
    boolean p1gameflag = true, p2gameflag = true;

    RequestQueue requestQueue;
    String eventId, id;

    String sportcategory;


    TextToSpeech t1;
    String teamA, teamB;
    Animation animZoomIn;
    ImageView ivtennisball;

    String Adata,Bdata;

    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tennis);
        // Kept so the preference load and the feed's text views can use this activity as their
        // context.
        context = this;

        // The status bar colour can only be set from API 21. It takes effect only with system bar
        // backgrounds drawn and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }

        requestQueue = Volley.newRequestQueue(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // The 2000 ms duration matches the delay after which animation() hides the ball, so the
        // image is removed as the zoom ends.
        animZoomIn.setDuration(2000);

        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only when the engine started without error; otherwise it is
                // left unset.
                if (status != TextToSpeech.ERROR) {
                    t1.setLanguage(Locale.UK);
                }
            }
        });

        ll_p1 = (LinearLayout) findViewById(R.id.ll_p1);
        ll_p2 = (LinearLayout) findViewById(R.id.ll_p2);
        tvofshowing = (TextView) findViewById(R.id.tvofshowing);
        tvsets1 = (TextView) findViewById(R.id.tvsets1);
        tvsets2 = (TextView) findViewById(R.id.tvsets2);
        tvpoints1 = (TextView) findViewById(R.id.tvpoints1);
        tvpoints2 = (TextView) findViewById(R.id.tvpoints2);
        ll_commentry = (LinearLayout) findViewById(R.id.ll_commentry);
        btundo = (Button) findViewById(R.id.btundo);
        p1nmae = (TextView) findViewById(R.id.p1nmae);
        p2nmae = (TextView) findViewById(R.id.p2nmae);
        player1name = (TextView) findViewById(R.id.player1name);
        player2name = (TextView) findViewById(R.id.player2name);
        companyname1 = (TextView) findViewById(R.id.companyname1);
        companyname2 = (TextView) findViewById(R.id.companyname2);
        commentry = (LinearLayout) findViewById(R.id.commentry);
        ivtennisball = (ImageView) findViewById(R.id.ivtennisball);


        // Without extras, no ids or names are set, and the preference key built below from the
        // null id becomes "null Sets".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("Id");
            eventId = bundle.getString("eventId");
            teamA = bundle.getString("team_A_ID");
            teamB = bundle.getString("team_B_ID");
            sportcategory = bundle.getString("sportcatogory");

            // team ids have the form "player-company"
            String[] A = teamA.split("-");
            // split cuts the id at every hyphen and only the first two parts are kept, so "P-C"
            // gives player "P" and company "C". An id with no hyphen has no second part, and the
            // index 1 read throws.
            player1nameheader = A[0];
            company1name = A[1];

            String[] B = teamB.split("-");
            player2nameheader = B[0];
            company2name = B[1];

            // p1nmae's text is read back later as the name passed to commentry when side 1 wins a
            // game.
            p1nmae.setText(player1nameheader);
            player1name.setText(player1nameheader);
            p2nmae.setText(player2nameheader);
            player2name.setText(player2nameheader);

            companyname1.setText(company1name);
            companyname2.setText(company2name);
        }

        // Undo is offered only while the stack has entries. The dialog cannot be dismissed without
        // choosing Yes or No.
        btundo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(undoarray.size()>0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Tennis_Scoring.this);
                    builder.setMessage("Do you want to undo the score!");
                    builder.setTitle("LifeCykul");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            int a;
                            // Only the newest entry is examined. Its "p1" or "p2" key picks which
                            // side's counters and labels roll back, and the entry is popped after
                            // whichever branch ran.
                            HashMap<String, String> map = undoarray.get(undoarray.size() - 1);
                            if (map.containsKey("p1")) {
                                // A Game entry that is not, by reference, the newest commentary
                                // map is the extra entry pushed when a game closed a set. Example:
                                // side 1 wins the set 6-3 and the stack ends with [Game 6 shared
                                // with the feed, Game 6 set-close]. The first undo lands here and
                                // the second in the next branch.
                                if (map.containsKey("Game") && (commentryarray.isEmpty() || commentryarray.get(commentryarray.size() - 1) != map)) {
                                    // The extra entry pushed when a set closes: the set is
                                    // reopened at its final games.
                                    games1count = Integer.parseInt(map.get("Game"));
                                    // The other side's games come from tv2sets, which still shows
                                    // the closed set's final count because the next set's boxes
                                    // are built only on its first point. In the 6-3 example,
                                    // games2count becomes 3 and sets1count drops by one.
                                    games2count = Integer.parseInt(tv2sets.getText().toString().trim());
                                    sets1count--;
                                    tvsets1.setText(String.valueOf(sets1count));
                                } else if (map.containsKey("Game")) {
                                    // Undoing a game win: the box goes back one game, so "Game" 4
                                    // shows 3. The entry leaves the commentary list, and the feed
                                    // is redrawn from the shortened list.
                                    a = Integer.parseInt(map.get("Game")) - 1;
                                    tv1sets.setText(String.valueOf(a));
                                    tvpoints1.setText(map.get("points"));
                                    commentryarray.remove(commentryarray.size() - 1);
                                    commentry(0, "", "");
                                    games1count--;
                                    // Clearing the flag stops the next opening point at 0-0 from
                                    // adding a second pair of game boxes when this undo takes the
                                    // set back to zero games.
                                    p1gameflag = false;
                                    // The entry just below is the one pushed before the game win.
                                    // Its "points" value, when it has one, goes back on tvpoints1.
                                    // A Tiepoint entry has no such key, so the label stays "0".
                                    HashMap<String, String> map1 = undoarray.get(undoarray.size() - 2);
                                    if (map1.containsKey("points")) {
                                        tvpoints1.setText(map1.get("points"));
                                    }
                                } else if (map.containsKey("Tiepoint")) {
                                    // The tiebreak score goes back by one point. The result
                                    // labels are hidden, and the count never goes below 0.
                                    tie1points.setVisibility(View.GONE);
                                    tie2points.setVisibility(View.GONE);
                                    if (tiebreak1count != 0) {
                                        tiebreak1count--;
                                    }
                                    tvpoints1.setText(String.valueOf(tiebreak1count));
                                } else if (map.containsKey("points")) {
                                    // When this is the only entry, the game had no earlier point
                                    // and the label resets to "0". Otherwise previousPoints finds
                                    // this side's last label in the same game.
                                    if (undoarray.size() == 1) {
                                        tvpoints1.setText("0");
                                    } else {
                                        tvpoints1.setText(previousPoints("p1"));
                                    }
                                }
                                // The pop comes after the branches because the Game branch reads
                                // the entry below the top by index.
                                undoarray.remove(undoarray.size() - 1);
                            } else {
                                // Mirror of the side 1 branches with roles swapped. A set-close
                                // entry restores games2count from the map and games1count from
                                // tv1sets, then drops sets2count.
                                if (map.containsKey("Game") && (commentryarray.isEmpty() || commentryarray.get(commentryarray.size() - 1) != map)) {
                                    games2count = Integer.parseInt(map.get("Game"));
                                    games1count = Integer.parseInt(tv1sets.getText().toString().trim());
                                    sets2count--;
                                    tvsets2.setText(String.valueOf(sets2count));
                                } else if (map.containsKey("Game")) {
                                    a = Integer.parseInt(map.get("Game")) - 1;
                                    tv2sets.setText(String.valueOf(a));
                                    tvpoints2.setText(map.get("points"));
                                    commentryarray.remove(commentryarray.size() - 1);
                                    commentry(0, "", "");
                                    games2count--;
                                    p2gameflag = false;
                                    HashMap<String, String> map1 = undoarray.get(undoarray.size() - 2);
                                    if (map1.containsKey("points")) {
                                        tvpoints2.setText(map1.get("points"));
                                    }
                                } else if (map.containsKey("Tiepoint")) {
                                    tie2points.setVisibility(View.GONE);
                                    tie1points.setVisibility(View.GONE);
                                    if (tiebreak2count != 0) {
                                        tiebreak2count--;
                                    }
                                    tvpoints2.setText(String.valueOf(tiebreak2count));
                                } else if (map.containsKey("points")) {
                                    if (undoarray.size() == 1) {
                                        tvpoints2.setText("0");
                                    } else {
                                        tvpoints2.setText(previousPoints("p2"));
                                    }
                                }
                                undoarray.remove(undoarray.size() - 1);
                            }
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }

            }
        });

        // The set cap is stored per match under the id plus " Sets"; id "12" gives key "12 Sets".
        // The stored text must parse as an integer, or parseInt throws and onCreate fails.
        sets=Integer.parseInt(PrefController.loadPreferences(id+" "+"Sets","",context));


    }

    /**
     * Scores a point for side 1. Branch order decides the outcome: a tiebreak at 6-6 comes first,
     * then a set already won on games, then the game's opening point, then the 0/15/30/40/AD
     * ladder read from the labels. Every branch that changes a label pushes an undo entry.
     */
    public void btpoints1(View view) {
        // This caps sets played, not sets won: with sets = 3, a 2-1 score sums to 3 and every
        // further press only shows the alert. Both set labels must hold integer text.
        if(Integer.parseInt(tvsets1.getText().toString().trim())+Integer.parseInt(tvsets2.getText().toString().trim())<sets) {

            // Counted before any branch, so the opening-point test below sees 1 on the game's
            // first point.
            p1pointscount++;

            // At six games all every press is a tiebreak point, and the point labels show the
            // tiebreak counts instead of 15/30/40.
            if (games1count == 6 && games2count == 6) {
                tvofshowing.setVisibility(View.VISIBLE);
                tvofshowing.setText("TieBreak");
                tiebreak1count++;
                tvpoints1.setText(String.valueOf(tiebreak1count));
                tvpoints2.setText(String.valueOf(tiebreak2count));

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("Tiepoint", String.valueOf(tiebreak1count));
                map1.put("p1", teamA);
                undoarray.add(map1);

                // A tiebreak win needs at least 6 points and a two-point lead: 6-4 wins, 6-5 plays
                // on, 8-6 wins.
                if (tiebreak1count >= 6 && ((tiebreak1count - tiebreak2count) >= 2)) {
                    // The set is recorded 7-6: the game count is raised, the box updated, and then
                    // all counters are zeroed and the set credited to side 1. Only one Game entry
                    // is pushed here, while a set closed on games pushes two.
                    games1count++;

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Game", String.valueOf(games1count));
                    hashMap.put("p1", teamA);
                    hashMap.put("points", "0");
                    undoarray.add(hashMap);
                    game1array.add(hashMap);
                    commentryarray.add(hashMap);
                    animation();
                    commentry(games1count, p1nmae.getText().toString(), "colorRed");
                    tv1sets.setText(String.valueOf(games1count));
                    // The tiebreak score stays visible beside the closed set's box. The next set
                    // builds new views, so these labels remain on screen with the old set.
                    tie1points.setVisibility(View.VISIBLE);
                    tie1points.setText(String.valueOf(tiebreak1count));
                    tie2points.setVisibility(View.VISIBLE);
                    tie2points.setText(String.valueOf(tiebreak2count));
                    Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                    tvofshowing.setVisibility(View.GONE);
                    tvpoints1.setText("0");
                    tvpoints2.setText("0");
                    games1count = 0;
                    games2count = 0;
                    p1pointscount = 0;
                    p2pointscount = 0;
                    tiebreak1count = 0;
                    tiebreak2count = 0;
                    sets1count++;
                    p1gameflag = true;
                    p2gameflag = true;
                    tvsets1.setText(String.valueOf(sets1count));
                }

            }else if (games1count >= 6 && ((games1count - games2count) >= 2)) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Game", String.valueOf(games1count));
                hashMap.put("p1", teamA);
                hashMap.put("points", "0");
                undoarray.add(hashMap);
                game1array.add(hashMap);
                Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                games1count = 0;
                games2count = 0;
                p1pointscount = 0;
                p2pointscount = 0;
                tiebreak1count = 0;
                tiebreak2count = 0;
                sets1count++;
                p1gameflag = true;
                p2gameflag = true;
                tvsets1.setText(String.valueOf(sets1count));
            }
            else if (p1pointscount == 1&& p2pointscount==0) {

                // Shared layout params for the boxes and their labels: fill the parent, with a
                // small side margin, centred.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp1.setMargins((int) getResources().getDimension(R.dimen._1sdp), 0, (int) getResources().getDimension(R.dimen._1sdp), 0);
                lp1.gravity = Gravity.CENTER;

                // first point of the match: build the game score boxes for both players
                if (games1count == 0 && games2count == 0 && p1gameflag) {

                    LinearLayout llp1 = new LinearLayout(this);
                    llp1.setOrientation(LinearLayout.HORIZONTAL);
                    llp1.setLayoutParams(lp1);

                    llp1.setBackground(getResources().getDrawable(R.drawable.textview_bg_gray));
                    llp1.setPadding((int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp),
                            (int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp));
                    ll_p1.addView(llp1);

                    tv1sets = new TextView(this);
                    tv1sets.setText("0");
                    tv1sets.setTextSize(getResources().getDimension(R.dimen._8sdp));
                    tv1sets.setLayoutParams(lp1);
                    tv1sets.setTextColor(Color.WHITE);
                    llp1.addView(tv1sets);

                    tie1points = new TextView(this);
                    tie1points.setText("0");
                    tie1points.setVisibility(View.GONE);
                    tie1points.setTextSize(getResources().getDimension(R.dimen._5sdp));
                    tie1points.setLayoutParams(lp1);
                    tie1points.setTextColor(Color.WHITE);
                    llp1.addView(tie1points);


                    LinearLayout llp2 = new LinearLayout(this);
                    llp2.setOrientation(LinearLayout.HORIZONTAL);
                    llp2.setLayoutParams(lp1);

                    llp2.setBackground(getResources().getDrawable(R.drawable.textview_bg_gray));
                    llp2.setPadding((int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp),
                            (int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp));
                    ll_p2.addView(llp2);

                    tv2sets = new TextView(this);
                    tv2sets.setText("0");
                    tv2sets.setTextSize(getResources().getDimension(R.dimen._8sdp));
                    tv2sets.setLayoutParams(lp1);
                    tv2sets.setTextColor(Color.WHITE);
                    tv2sets.setBackgroundColor(getResources().getColor(R.color.colorLight));
                    llp2.addView(tv2sets);

                    tie2points = new TextView(this);
                    tie2points.setText("0");
                    tie2points.setVisibility(View.GONE);
                    tie2points.setTextSize(getResources().getDimension(R.dimen._5sdp));
                    tie2points.setLayoutParams(lp1);
                    tie2points.setTextColor(Color.WHITE);
                    llp2.addView(tie2points);

                }

                tvpoints1.setText("15");

                // Each point entry stores the label as now shown, which is what previousPoints
                // returns when a later point by this side is undone.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("points", tvpoints1.getText().toString().trim());
                map1.put("p1", teamA);
                undoarray.add(map1);

            }
            else if (tvpoints1.getText().toString().equalsIgnoreCase("0")) {
                tvpoints1.setText("15");

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("points", tvpoints1.getText().toString().trim());
                map1.put("p1", teamA);
                undoarray.add(map1);
            }
            else if (tvpoints1.getText().toString().trim().equalsIgnoreCase("15")) {
                tvpoints1.setText("30");

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("points", tvpoints1.getText().toString().trim());
                map1.put("p1", teamA);
                undoarray.add(map1);
            }
            else if (tvpoints1.getText().toString().trim().equalsIgnoreCase("30")) {
                // Reaching 40 while side 2 is already on 40 shows the deuce label.
                tvpoints1.setText("40");

                HashMap<String, String> map1 = new HashMap<>();
                map1.put("points", tvpoints1.getText().toString().trim());
                map1.put("p1", teamA);
                undoarray.add(map1);

                if (tvpoints2.getText().toString().trim().equals("40")) {
                    tvofshowing.setVisibility(View.VISIBLE);
                    tvofshowing.setText("Duece");

                }

            }
            else if (tvpoints1.getText().toString().trim().equals("40")) {

                // At 40 the result depends on side 2. If side 2 is on 40 or AD, this point gives
                // side 1 advantage; otherwise it wins the game.
                if (tvpoints2.getText().toString().trim().equals("40") || tvpoints2.getText().toString().equalsIgnoreCase("AD")) {

                    tvpoints1.setText("AD");

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("points", tvpoints1.getText().toString().trim());
                    map1.put("p1", teamA);
                    undoarray.add(map1);

                    // If side 2 also held AD, both sides drop back to 40. A second entry with "40"
                    // is pushed on top of the "AD" one, so the stack holds both states.
                    if (tvpoints1.getText().toString().trim().equalsIgnoreCase("AD") && tvpoints2.getText().toString().trim().equalsIgnoreCase("AD")) {
                        tvpoints2.setText("40");
                        tvpoints1.setText("40");
                        tvofshowing.setVisibility(View.VISIBLE);
                        tvofshowing.setText("Duece");


                        HashMap<String, String> map11 = new HashMap<>();
                        map11.put("points", tvpoints1.getText().toString().trim());
                        map11.put("p1", teamA);
                        undoarray.add(map11);
                    }

                } else {

                    // Side 1 wins the game from 40 against 0, 15 or 30.
                    games1count++;

                    // The same map goes into undoarray and commentryarray. Undo relies on this
                    // shared reference to tell a game win from a set close.
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("Game", String.valueOf(games1count));
                    map1.put("p1", teamA);
                    map1.put("points", "0");
                    undoarray.add(map1);
                    game1array.add(map1);
                    commentryarray.add(map1);
                    // Plays the ball animation, then redraws the whole feed with this win at the
                    // top.
                    animation();
                    commentry(games1count, p1nmae.getText().toString(), "colorRed");
                    p1pointscount = 0;
                    p2pointscount = 0;

                    tvofshowing.setVisibility(View.GONE);

                    tvpoints1.setText("0");
                    tvpoints2.setText("0");

                    tv1sets.setText(String.valueOf(games1count));

                    // Reaching 6-6 with this game starts a tiebreak, and the point labels now show
                    // the tiebreak counts, both 0.
                    if (games1count == 6 && games2count == 6) {
                        tvofshowing.setVisibility(View.VISIBLE);
                        tvofshowing.setText("TieBreak");

                        tvpoints1.setText(String.valueOf(tiebreak1count));
                        tvpoints2.setText(String.valueOf(tiebreak2count));
                    }else if (games1count >= 6 && ((games1count - games2count) >= 2)) {

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Game", String.valueOf(games1count));
                        hashMap.put("p1", teamA);
                        hashMap.put("points", "0");
                        undoarray.add(hashMap);
                        game1array.add(hashMap);
                        Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                        games1count = 0;
                        games2count = 0;
                        p1pointscount = 0;
                        p2pointscount = 0;
                        tiebreak1count = 0;
                        tiebreak2count = 0;
                        sets1count++;
                        p1gameflag = true;
                        p2gameflag = true;
                        tvsets1.setText(String.valueOf(sets1count));
                    }

                }


            }
            else if (tvpoints1.getText().toString().trim().equalsIgnoreCase("AD") && tvpoints2.getText().toString().equalsIgnoreCase("40")) {
                games1count++;

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Game", String.valueOf(games1count));
                hashMap.put("p1", teamA);
                hashMap.put("points", "0");
                undoarray.add(hashMap);
                game1array.add(hashMap);
                commentryarray.add(hashMap);
                animation();
                commentry(games1count, p1nmae.getText().toString(), "colorRed");
                p1pointscount = 0;
                p2pointscount = 0;

                tvpoints1.setText("0");
                tvpoints2.setText("0");
                tvofshowing.setVisibility(View.GONE);
                tv1sets.setText(String.valueOf(games1count));

                if (games1count == 6 && games2count == 6) {
                    tvofshowing.setVisibility(View.VISIBLE);
                    tvofshowing.setText("TieBreak");
                } else if (games1count >= 6 && ((games1count - games2count) >= 2)) {
                    HashMap<String, String> setMap = new HashMap<>();
                    setMap.put("Game", String.valueOf(games1count));
                    setMap.put("p1", teamA);
                    setMap.put("points", "0");
                    undoarray.add(setMap);
                    game1array.add(setMap);
                    Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                    games1count = 0;
                    games2count = 0;
                    p1pointscount = 0;
                    p2pointscount = 0;
                    tiebreak1count = 0;
                    tiebreak2count = 0;
                    sets1count++;
                    p1gameflag = true;
                    p2gameflag = true;
                    tvsets1.setText(String.valueOf(sets1count));
                }
            }
            else if (tvpoints1.getText().toString().trim().equalsIgnoreCase("AD") && tvpoints2.getText().toString().trim().equalsIgnoreCase("AD")) {
                tvpoints2.setText("40");
                tvpoints1.setText("40");
                tvofshowing.setVisibility(View.VISIBLE);
                tvofshowing.setText("Duece");


                HashMap<String, String> map1 = new HashMap<>();
                map1.put("points", tvpoints1.getText().toString().trim());
                map1.put("p1", teamA);
                undoarray.add(map1);
            }

        }else{
            // Shown on every press once the set cap is reached; no counter or label changes.
            alert("Sets Completed");
        }
    }

    /**
     * Mirror of btpoints1 for side 2, pushing "p2" entries with teamB. The layout params are built
     * before the branches and used only when this side's opening point builds the set's boxes.
     */
    public void btpoints2(View view) {
        if(Integer.parseInt(tvsets1.getText().toString().trim())+Integer.parseInt(tvsets2.getText().toString().trim())<sets) {

            p2pointscount++;

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp1.setMargins((int) getResources().getDimension(R.dimen._1sdp), 0, (int) getResources().getDimension(R.dimen._1sdp), 0);
            lp1.gravity = Gravity.CENTER;



                if (games1count == 6 && games2count == 6) {
                    tvofshowing.setVisibility(View.VISIBLE);
                    tvofshowing.setText("TieBreak");

                    tiebreak2count++;
                    tvpoints1.setText(String.valueOf(tiebreak1count));
                    tvpoints2.setText(String.valueOf(tiebreak2count));

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("Tiepoint", String.valueOf(tiebreak2count));
                    map1.put("p2", teamB);
                    undoarray.add(map1);

                    // Same tiebreak win rule as side 1. Here the tie labels and point reset come
                    // before the game count rises, which ends in the same state.
                    if (tiebreak2count >= 6 && ((tiebreak2count - tiebreak1count) >= 2)) {
                        Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                        tie1points.setVisibility(View.VISIBLE);
                        tie1points.setText(String.valueOf(tiebreak1count));
                        tie2points.setVisibility(View.VISIBLE);
                        tie2points.setText(String.valueOf(tiebreak2count));
                        tvpoints1.setText("0");
                        tvpoints2.setText("0");
                        games2count++;

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Game", String.valueOf(games2count));
                        hashMap.put("p2", teamB);
                        hashMap.put("points", "0");
                        undoarray.add(hashMap);
                        game2array.add(hashMap);
                        commentryarray.add(hashMap);
                        animation();
                        commentry(games2count, p2nmae.getText().toString(), "gray");
                        tv2sets.setText(String.valueOf(games2count));
                        tvofshowing.setVisibility(View.GONE);
                        games1count = 0;
                        games2count = 0;
                        p1pointscount = 0;
                        p2pointscount = 0;
                        tiebreak1count = 0;
                        tiebreak2count = 0;
                        sets2count++;
                        p1gameflag = true;
                        p2gameflag = true;
                        tvsets2.setText(String.valueOf(sets2count));
                    }

                }else if (games2count >= 6 && ((games2count - games1count) >= 2)) {

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Game", String.valueOf(games2count));
                    hashMap.put("p2", teamB);
                    hashMap.put("points", "0");
                    undoarray.add(hashMap);
                    game2array.add(hashMap);
                    Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                    games1count = 0;
                    games2count = 0;
                    p1pointscount = 0;
                    p2pointscount = 0;
                    tiebreak1count = 0;
                    tiebreak2count = 0;
                    sets2count++;
                    p1gameflag = true;
                    p2gameflag = true;
                    tvsets2.setText(String.valueOf(sets2count));
                }
                else if (p2pointscount == 1&&p1pointscount == 0) {

                    // first point of the match: build the game score boxes for both players
                    if (games1count == 0 && games2count == 0 && p2gameflag) {

                        LinearLayout llp1 = new LinearLayout(this);
                        llp1.setOrientation(LinearLayout.HORIZONTAL);
                        llp1.setLayoutParams(lp1);

                        llp1.setBackground(getResources().getDrawable(R.drawable.textview_bg_gray));
                        llp1.setPadding((int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp),
                                (int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp));
                        ll_p1.addView(llp1);

                        tv1sets = new TextView(this);
                        tv1sets.setText("0");
                        tv1sets.setTextSize(getResources().getDimension(R.dimen._8sdp));
                        tv1sets.setLayoutParams(lp1);
                        tv1sets.setTextColor(Color.WHITE);
                        llp1.addView(tv1sets);

                        tie1points = new TextView(this);
                        tie1points.setText("0");
                        tie1points.setVisibility(View.GONE);
                        tie1points.setTextSize(getResources().getDimension(R.dimen._5sdp));
                        tie1points.setLayoutParams(lp1);
                        tie1points.setTextColor(Color.WHITE);
                        llp1.addView(tie1points);


                        LinearLayout llp2 = new LinearLayout(this);
                        llp2.setOrientation(LinearLayout.HORIZONTAL);
                        llp2.setLayoutParams(lp1);

                        llp2.setBackground(getResources().getDrawable(R.drawable.textview_bg_gray));
                        llp2.setPadding((int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp),
                                (int) getResources().getDimension(R.dimen._10sdp), (int) getResources().getDimension(R.dimen._2sdp));
                        ll_p2.addView(llp2);

                        tv2sets = new TextView(this);
                        tv2sets.setText("0");
                        tv2sets.setTextSize(getResources().getDimension(R.dimen._8sdp));
                        tv2sets.setLayoutParams(lp1);
                        tv2sets.setTextColor(Color.WHITE);
                        tv2sets.setBackgroundColor(getResources().getColor(R.color.colorLight));
                        llp2.addView(tv2sets);

                        tie2points = new TextView(this);
                        tie2points.setText("0");
                        tie2points.setVisibility(View.GONE);
                        tie2points.setTextSize(getResources().getDimension(R.dimen._5sdp));
                        tie2points.setLayoutParams(lp1);
                        tie2points.setTextColor(Color.WHITE);
                        llp2.addView(tie2points);
                    }

                    // As for side 1, "15" is written directly and pushed as a "points" entry.
                    tvpoints2.setText("15");
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("points", tvpoints2.getText().toString().trim());
                    map1.put("p2", teamB);
                    undoarray.add(map1);

                }
                else if (tvpoints2.getText().toString().equalsIgnoreCase("0")) {
                    tvpoints2.setText("15");

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("points", tvpoints2.getText().toString().trim());
                    map1.put("p2", teamB);
                    undoarray.add(map1);
                }
                else if (tvpoints2.getText().toString().trim().equalsIgnoreCase("15")) {
                    tvpoints2.setText("30");

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("points", tvpoints2.getText().toString().trim());
                    map1.put("p2", teamB);
                    undoarray.add(map1);
                }
                else if (tvpoints2.getText().toString().trim().equalsIgnoreCase("30")) {
                    // Reaching 40 while side 1 is on 40 shows the deuce label before the entry is
                    // pushed.
                    tvpoints2.setText("40");

                    if (tvpoints1.getText().toString().trim().equals("40")) {
                        tvofshowing.setVisibility(View.VISIBLE);
                        tvofshowing.setText("Duece");

                    }
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("points", tvpoints2.getText().toString().trim());
                    map1.put("p2", teamB);
                    undoarray.add(map1);
                } else if (tvpoints2.getText().toString().trim().equalsIgnoreCase("40")) {

                    // Taking advantage here also shows the deuce label, which side 1's matching
                    // branch does not.
                    if (tvpoints1.getText().toString().trim().equals("40") || tvpoints1.getText().toString().equalsIgnoreCase("AD")) {

                        tvpoints2.setText("AD");
                        tvofshowing.setVisibility(View.VISIBLE);
                        tvofshowing.setText("Duece");

                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("points", tvpoints2.getText().toString().trim());
                        map1.put("p2", teamB);
                        undoarray.add(map1);

                        // Both sides on AD drops back to 40-40, with a "40" entry pushed on top of
                        // the "AD" entry.
                        if (tvpoints1.getText().toString().trim().equals("AD") && tvpoints2.getText().toString().trim().equalsIgnoreCase("AD")) {
                            tvpoints2.setText("40");
                            tvpoints1.setText("40");
                            tvofshowing.setVisibility(View.VISIBLE);
                            tvofshowing.setText("Duece");


                            HashMap<String, String> map11 = new HashMap<>();
                            map11.put("points", tvpoints2.getText().toString().trim());
                            map11.put("p2", teamB);
                            undoarray.add(map11);
                        }

                    } else {


                        // Side 2 wins the game from 40 against 0, 15 or 30, with the same steps as
                        // side 1 using tv2sets and game2array.
                        games2count++;

                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("Game", String.valueOf(games2count));
                        map1.put("p2", teamB);
                        map1.put("points", "0");
                        undoarray.add(map1);
                        game2array.add(map1);
                        commentryarray.add(map1);
                        animation();
                        commentry(games2count, p2nmae.getText().toString(), "gray");
                        p2pointscount = 0;
                        p1pointscount = 0;

                        tvofshowing.setVisibility(View.GONE);

                        tvpoints1.setText("0");
                        tvpoints2.setText("0");

                        tv2sets.setText(String.valueOf(games2count));


                        // Reaching 6-6 with this game starts the tiebreak, and the labels show
                        // both tiebreak counts at 0.
                        if (games1count == 6 && games2count == 6) {
                            tvofshowing.setVisibility(View.VISIBLE);
                            tvofshowing.setText("TieBreak");

                            tvpoints1.setText(String.valueOf(tiebreak1count));
                            tvpoints2.setText(String.valueOf(tiebreak2count));

                        }else if (games2count >= 6 && ((games2count - games1count) >= 2)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Game", String.valueOf(games2count));
                            hashMap.put("p2", teamB);
                            hashMap.put("points", "0");
                            undoarray.add(hashMap);
                            game2array.add(hashMap);
                            Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                            games1count = 0;
                            games2count = 0;
                            p1pointscount = 0;
                            p2pointscount = 0;
                            tiebreak1count = 0;
                            tiebreak2count = 0;
                            sets2count++;
                            p1gameflag = true;
                            p2gameflag = true;
                            tvsets2.setText(String.valueOf(sets2count));
                        }

                    }

                }
                else if (tvpoints2.getText().toString().trim().equalsIgnoreCase("AD") && tvpoints1.getText().toString().equalsIgnoreCase("40")) {
                    games2count++;


                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("Game", String.valueOf(games2count));
                    map1.put("p2", teamB);
                    map1.put("points", "0");
                    undoarray.add(map1);
                    game2array.add(map1);
                    commentryarray.add(map1);
                    animation();
                    commentry(games2count, p2nmae.getText().toString(), "gray");
                    p2pointscount = 0;
                    p1pointscount = 0;

                    tvpoints1.setText("0");
                    tvpoints2.setText("0");

                    tvofshowing.setVisibility(View.GONE);

                    tvpoints1.setText("0");
                    tvpoints2.setText("0");

                    tv2sets.setText(String.valueOf(games2count));

                    if (games1count == 6 && games2count == 6) {
                        tvofshowing.setVisibility(View.VISIBLE);
                        tvofshowing.setText("TieBreak");
                    } else if (games2count >= 6 && ((games2count - games1count) >= 2)) {
                        HashMap<String, String> setMap = new HashMap<>();
                        setMap.put("Game", String.valueOf(games2count));
                        setMap.put("p2", teamB);
                        setMap.put("points", "0");
                        undoarray.add(setMap);
                        game2array.add(setMap);
                        Toast.makeText(this, "Set Completed", Toast.LENGTH_SHORT).show();
                        games1count = 0;
                        games2count = 0;
                        p1pointscount = 0;
                        p2pointscount = 0;
                        tiebreak1count = 0;
                        tiebreak2count = 0;
                        sets2count++;
                        p1gameflag = true;
                        p2gameflag = true;
                        tvsets2.setText(String.valueOf(sets2count));
                    }
                }
                else if (tvpoints1.getText().toString().trim().equals("AD") && tvpoints2.getText().toString().trim().equalsIgnoreCase("AD")) {
                    tvpoints2.setText("40");
                    tvpoints1.setText("40");
                    tvofshowing.setVisibility(View.VISIBLE);
                    tvofshowing.setText("Duece");


                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("points", tvpoints2.getText().toString().trim());
                    map1.put("p2", teamB);
                    undoarray.add(map1);
                }
            }else{
            alert("Sets Completed");
        }

    }

    /**
     * Returns the point score of the given side before the newest undo entry, or "0" when that
     * side has no earlier entry in the current game.
     */
    private String previousPoints(String side) {
        // The scan starts below the newest entry, which is the one being undone. A Game or
        // Tiepoint entry marks the start of the current game, so the scan stops there. Example:
        // with [p1 "15", p2 "15", p1 "30"], undoing p1's "30" skips p2's entry and returns "15".
        // With [p1 Game, p2 "15"], undoing gives "0" for p2.
        for (int i = undoarray.size() - 2; i >= 0; i--) {
            HashMap<String, String> entry = undoarray.get(i);
            if (entry.containsKey("Game") || entry.containsKey("Tiepoint")) {
                return "0";
            }
            // Entries of the other side are skipped. The first entry for this side holds its label
            // before the undone point.
            if (entry.containsKey(side)) {
                return entry.get("points");
            }
        }
        return "0";
    }

    //---ALERT----
    public void alert(String sd) {
        // A new builder is made on each call and kept in the shared builder field. The dialog
        // offers only OK, which closes it.
        builder = new AlertDialog.Builder(this);
        builder.setMessage(sd);
        builder.setTitle("LifeCykul");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();

    }

    /**
     * The toolbar's up arrow closes this screen; any other item gets the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Rebuilds the game-win feed from commentryarray alone: every row is removed and re-added, so
     * a win or an undo only has to change the list before calling. Each entry's "Game" number and
     * team id make a line such as "1 Game Won By ..." or "3 Games Won By ...".
     */
    public void commentry(int game, String player, String colors) {
        ll_commentry.removeAllViews();

        // An empty list hides the feed container; one or more entries show it.
        if (commentryarray.size() > 0) {
            for (int i = 0; i < commentryarray.size(); i++) {

                HashMap<String, String> map = commentryarray.get(i);
                int games = Integer.parseInt(map.get("Game"));
                String players;
                // The line shows the team id stored in the entry, in its full "player-company"
                // form.
                if (map.containsKey("p1")) {
                    players = map.get("p1");
                } else {
                    players = map.get("p2");

                }

                commentry.setVisibility(View.VISIBLE);

                String winningstring = "";

                if (games == 1) {
                    winningstring = games + " Game Won By " + players;
                } else {
                    winningstring = games + " Games Won By " + players;
                }


                // Each row loads its own animation instance, so rows added in one pass animate
                // independently.
                final Animation animSideDown = AnimationUtils.loadAnimation(this, R.anim.left_slide);
                animSideDown.reset();

                final LinearLayout l_in = new LinearLayout(this);
                l_in.setOrientation(LinearLayout.VERTICAL);


                TextView firsttext = new TextView(context);
                // Every row uses the same red text colour, whichever side won.
                firsttext.setTextColor(getResources().getColor(R.color.colorRed));

                firsttext.setTextSize(15);
                firsttext.setPadding(20, 0, 0, 0);
                firsttext.setText(winningstring);
                l_in.addView(firsttext);


                Log.d("kurkure", "" + ll_commentry.getChildCount());
                // Once rows exist, each later entry is inserted at index 0, above the earlier
                // ones, so the newest win sits at the top.
                if (ll_commentry.getChildCount() > 0) {
                    ll_commentry.addView(l_in, 0);
                } else {
                    ll_commentry.addView(l_in);
                }

                // Asks the row's parent to give the text focus, which can bring it into view, then
                // restarts the slide-in animation on it.
                firsttext.getParent().requestChildFocus(firsttext, firsttext);
                firsttext.clearAnimation();
                firsttext.startAnimation(animSideDown);
            }

        } else {
            commentry.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ball image and plays the zoom on it. A handler on the calling thread's looper
     * hides the image after 2000 ms, the duration set in onCreate. Calls made close together each
     * post their own hide, so the earliest one ends the image for all.
     */
    public void animation(){
        ivtennisball.setVisibility(View.VISIBLE);
        ivtennisball.startAnimation(animZoomIn);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivtennisball.clearAnimation();
                ivtennisball.setVisibility(View.GONE);
            }
        }, 2000);

    }

}
