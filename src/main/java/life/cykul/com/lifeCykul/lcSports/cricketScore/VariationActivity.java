/*
 * Shows a ball-by-ball comparison for one over and innings, both taken from the intent, between
 * rows stored as "official" and rows stored as "individual" in the local box-cricket database.
 * Both loaders read the same fifteen-column cursor layout and give each row two flags: c marks the
 * first row of an innings within an over, and d marks a row whose ball and batting team repeat the
 * previous row of the same innings. getOfficialData must run before getIndividualData, because the
 * second loader splits, sorts and pairs both lists and only then builds the adapter from them.
 */
package life.cykul.com.lifeCykul.lcSports.cricketScore;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.lcAdapters.VariationActivityAdapter;
import life.cykul.com.lifeCykul.lcSports.lcDatabase.BoxCricketDatabase;
import life.cykul.com.lifeCykul.lcSports.lcModel.AllSportsModel;

public class VariationActivity extends AppCompatActivity {


    Context context;

    RecyclerView recyclerView;
    ArrayList<AllSportsModel> individualList;
    ArrayList<AllSportsModel> officialList;
    VariationActivityAdapter adapter;
    BoxCricketDatabase myDB;
    int position;
    TextView tv_toolbar_name;
    /**
     * over and inning are the query keys that both loaders pass to getBallData.
     */
    String over, inning;

    /**
     * sort1 and sort2 hold the individual rows of the first-batting team and of the other team,
     * and sort3 and sort4 hold the same split of the official rows. They are never cleared, so
     * they hold a single load only because onCreate calls each loader once.
     */
    ArrayList<AllSportsModel> sort1,sort2,sort3,sort4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variation);
        context = this;
        myDB = new BoxCricketDatabase(context);
        officialList = new ArrayList<>();
        individualList = new ArrayList<>();
        sort1 = new ArrayList<>();
        sort2 = new ArrayList<>();
        sort3 = new ArrayList<>();
        sort4 = new ArrayList<>();
        tv_toolbar_name = findViewById(R.id.tv_toolbar_name);
        recyclerView = findViewById(R.id.recycler_view);
        getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorBlack));
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.box_cricket_bg_low));
        // If an extra is absent, position falls back to 0, while over and inning come back null
        // and are passed to the query as they are.
        position = getIntent().getIntExtra("position",0);
        over = getIntent().getStringExtra("over");
        inning = getIntent().getStringExtra("inning");
        // The order of these two calls matters, because getIndividualData reads officialList when
        // it groups and pairs the rows.
        getOfficialData();
        getIndividualData();

    }

    /**
     * Fills officialList and sets the toolbar title. On an empty cursor it only closes the cursor,
     * so officialList stays empty and the title is left unchanged.
     */
    public void getOfficialData() {
        // innings and inningsid hold the ball and batting-team id last seen for innings "1", and
        // secondinnings and secondinningsid do the same for innings "2". prevov starts at "0" but
        // takes the first row's over before it is compared.
        String innings = "",inningsid = "",secondinnings = "",secondinningsid = "",prevov="0",nextov;
        int c=0,d=0,e=0,f=0,rowCount=0,firstCount=0,secondCount=0;
        AllSportsModel cricketModel;
        ArrayList<AllSportsModel> list = new ArrayList<>();

        Cursor data = myDB.getBallData(over,inning,"official");

        // When the cursor is empty it is closed here and no rows are built.
        if (data.getCount() <= 0) {
            data.close();
        } else {

            while (data.moveToNext()) {
                String id = data.getString(1);
                String battingTeamName = data.getString(2);
                String battingTeamId = data.getString(3);
                String ball = data.getString(4);
                String ballcricket = data.getString(5);
                String batsmanId = data.getString(6);
                String batsmanName = data.getString(7);
                String bowlerId = data.getString(8);
                String bowler = data.getString(9);
                // The over number is the text before the first dot of the ball label, so "3.4"
                // gives "3". A label without a dot makes indexOf return -1, and substring then
                // throws.
                nextov = ballcricket.substring(0,ballcricket.indexOf('.'));
                // The first row sets prevov to its own over, so the reset below does not fire on
                // it; the counters already start at zero.
                if(rowCount==0){
                    prevov = nextov;
                }
                // per-innings counters restart whenever the over changes
                if(!prevov.equals(nextov)){
                    firstCount=0;
                    secondCount=0;
                }
                // c flags the first row of each innings within the over
                if(bowler.equals("1") && firstCount==0){
                    firstCount++;
                    innings = ball;
                    inningsid = battingTeamId;
                    c=1;
                }
                else if(bowler.equals("2") && secondCount==0){
                    secondCount++;
                    secondinnings = ball;
                    secondinningsid = battingTeamId;
                    c=1;
                }
                else{
                    c=0;
                }
                // The c branch above has just stored this row's ball and team, so the first
                // innings-1 row of each over always gets e = 1. For innings-1 rows with balls A,
                // A, B: row one gets c=1 and e=1, row two gets c=0 and e=1, and row three gets c=0
                // and e=0, after which B becomes the stored ball.
                if(inningsid.equals(battingTeamId) && innings.equals(ball) && bowler.equals("1")){
                    e=1;
                }
                else{
                    // On a mismatch the stored ball and team move to this row, so the next row of
                    // the same innings is compared with it.
                    if(bowler.equals("1")) {
                        innings = ball;
                        inningsid = battingTeamId;
                    }
                    e=0;
                }
                // f follows the same rule as e for innings-2 rows, using the second-innings ball
                // and team.
                if(secondinningsid.equals(battingTeamId) && secondinnings.equals(ball) && bowler.equals("2")){
                    f=1;
                }
                else{
                    if(bowler.equals("2"))
                    {
                        secondinnings = ball;
                        secondinningsid = battingTeamId;
                    }
                    f=0;
                }
                // d flags a row matching the last stored row of its innings
                if(bowler.equals("1")){
                    d = e;
                }
                else{
                    // Any value other than "1" takes f, and f is 0 unless that value is "2".
                    d = f;
                }
                String match = data.getString(10);
                String bowling = data.getString(11);
                // This local over is column 12 of the row; it shadows the field that was used for
                // the query.
                String over = data.getString(12);
                String event = data.getString(13);
                String runs = data.getString(14);
                // The computed c and d flags are stored in the model next to the raw column
                // values.
                cricketModel = new AllSportsModel(id, battingTeamName, battingTeamId, ball, ballcricket, batsmanId, batsmanName, bowlerId, bowler, match, bowling, over, event,c,d,runs);
                list.add(cricketModel);
                // The title is set on every row, so it ends up showing the last row's ball label.
                tv_toolbar_name.setText("Comparison for ball no. "+ ballcricket);
                rowCount++;
                prevov = nextov;
            }

            officialList.clear();
            // The field now points to the newly built list; clear() only emptied the old one.
            officialList = list;
            data.close();
        }
    }

    /**
     * Loads the individual rows with the same flagging as getOfficialData, then groups and orders
     * both lists and attaches the adapter. All of this, the adapter setup included, happens only
     * when the individual cursor has rows.
     */
    public void getIndividualData() {
        String innings = "",inningsid = "",secondinnings = "",secondinningsid = "",prevov="0",nextov,firstBattingTeamName = "";
        int c=0,d=0,e=0,f=0,rowCount=0,firstCount=0,secondCount=0;
        AllSportsModel cricketModel;
        ArrayList<AllSportsModel> list = new ArrayList<>();

        Cursor data = myDB.getBallData(over,inning,"individual");
        if (data.getCount() <= 0) {
            data.close();
        } else {

            while (data.moveToNext()) {
                String id = data.getString(1);
                String battingTeamName = data.getString(2);
                String battingTeamId = data.getString(3);
                String ball = data.getString(4);
                String ballcricket = data.getString(5);
                String batsmanId = data.getString(6);
                String batsmanName = data.getString(7);
                String bowlerId = data.getString(8);
                String bowler = data.getString(9);
                nextov = ballcricket.substring(0,ballcricket.indexOf('.'));
                if(rowCount==0){
                    prevov = nextov;
                }
                // per-innings counters restart whenever the over changes
                if(!prevov.equals(nextov)){
                    firstCount=0;
                    secondCount=0;
                }
                // c flags the first row of each innings within the over
                if(bowler.equals("1") && firstCount==0){
                    firstCount++;
                    innings = ball;
                    inningsid = battingTeamId;
                    c=1;
                }
                else if(bowler.equals("2") && secondCount==0){
                    secondCount++;
                    secondinnings = ball;
                    secondinningsid = battingTeamId;
                    c=1;
                }
                else{
                    c=0;
                }
                if(inningsid.equals(battingTeamId) && innings.equals(ball) && bowler.equals("1")){
                    e=1;
                }
                else{
                    if(bowler.equals("1")) {
                        innings = ball;
                        inningsid = battingTeamId;
                    }
                    e=0;
                }
                if(secondinningsid.equals(battingTeamId) && secondinnings.equals(ball) && bowler.equals("2")){
                    f=1;
                }
                else{
                    if(bowler.equals("2"))
                    {
                        secondinnings = ball;
                        secondinningsid = battingTeamId;
                    }
                    f=0;
                }
                // d flags a row matching the last stored row of its innings
                if(bowler.equals("1")){
                    d = e;
                }
                else{
                    d = f;
                }

                String match = data.getString(10);
                String bowling = data.getString(11);
                String over = data.getString(12);
                String event = data.getString(13);
                String runs = data.getString(14);
                cricketModel = new AllSportsModel(id, battingTeamName, battingTeamId, ball, ballcricket, batsmanId, batsmanName, bowlerId, bowler, match, bowling, over, event,c,d,runs);
                list.add(cricketModel);

                rowCount++;
                prevov = nextov;
            }
            individualList.clear();
            individualList = list;
            // The first batting team is the team of the first individual row whose getInnings() is
            // "1". If no row matches, the name stays "".
            for(int i=0;i<individualList.size();i++){
                if(individualList.get(i).getInnings().equals("1"))
                {
                    firstBattingTeamName = individualList.get(i).getBattingTeamName();
                    break;
                }
            }
            // Rows of that team go into sort1 and every other row into sort2. With an empty name,
            // only rows whose team name is "" land in sort1.
            for(int i=0;i<individualList.size();i++){
                if(individualList.get(i).getBattingTeamName().equals(firstBattingTeamName))
                {
                    sort1.add(individualList.get(i));

                }
                else{
                    sort2.add(individualList.get(i));

                }
            }


            Log.d("sort1",sort1.toString());
            Log.d("sort2", String.valueOf(sort2));
            // The comparison is on getOvers() as text, ignoring case, so it is lexical and "10"
            // sorts before "9". Collections.sort is stable, so rows with equal values keep their
            // cursor order.
            Collections.sort(sort1, new Comparator<AllSportsModel>() {
                @Override
                public int compare(AllSportsModel cricketModel, AllSportsModel t1) {
                    return cricketModel.getOvers().compareToIgnoreCase(t1.getOvers());
                }
            });
            Collections.sort(sort2, new Comparator<AllSportsModel>() {
                @Override
                public int compare(AllSportsModel cricketModel, AllSportsModel t1) {
                    return cricketModel.getOvers().compareToIgnoreCase(t1.getOvers());
                }
            });
            // sort1 now lists the first batting team's rows followed by the other team's rows.
            sort1.addAll(sort2);
            for(int i=0;i<officialList.size();i++){
                // The official rows supply the team name only when the individual rows gave none.
                // Once a name is set, this condition never holds and the loop runs to the end
                // without changing anything.
                if(firstBattingTeamName.equals("") && officialList.get(i).getInnings().equals("1"))
                {
                    firstBattingTeamName = officialList.get(i).getBattingTeamName();
                    break;
                }
            }
            // The official rows are split by the same team name, so both combined lists put the
            // same team first.
            for(int i=0;i<officialList.size();i++){
                if(officialList.get(i).getBattingTeamName().equals(firstBattingTeamName))
                {
                    sort3.add(officialList.get(i));
                }
                else{
                    sort4.add(officialList.get(i));
                }
            }
            Collections.sort(sort3, new Comparator<AllSportsModel>() {
                @Override
                public int compare(AllSportsModel cricketModel, AllSportsModel t1) {
                    return cricketModel.getOvers().compareToIgnoreCase(t1.getOvers());
                }
            });
            Collections.sort(sort4, new Comparator<AllSportsModel>() {
                @Override
                public int compare(AllSportsModel cricketModel, AllSportsModel t1) {
                    return cricketModel.getOvers().compareToIgnoreCase(t1.getOvers());
                }
            });
            sort3.addAll(sort4);

            // The adapter receives the combined official list first and the combined individual
            // list second.
            adapter = new VariationActivityAdapter(context, sort3, sort1);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            data.close();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() comes before overridePendingTransition so that the slide animations apply to
        // this activity's exit.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
