/*
 * Lets the signed-in user pick the winner of a carrom match before moving on to
 * CarromNewScoreEntryOne. onCreate reads the match details from the launching Intent and both
 * players' ids, names and pictures from PrefController. When the user's rider id matches either
 * player, that player is placed in the first card. Tapping a card highlights it and records that
 * card's name and id as the winner. Submit refuses to continue until a card has been picked, then
 * forwards the match data with the winner and finishes this screen.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class CarromNewScoreEntry extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView tv_appbar_name;
    CardView card1, card2;
    ImageView right1, right2;
    TextView tv_player1name,tv_player2name,tv_palyer1ID,tv_palyer2ID,tv_p1name,tv_p2name,submit;
    Context context;
    /**
     * winteamName and winteamID start empty and are filled only by a card tap; submit checks both
     * for emptiness.
     */
    String player1ID = "", player2ID = "",player1Name = "",player2Name = "",name,p1ProfilePic,p2ProfilePic,eventID,
            matchID,riderID,departmentID,winteamName="",winteamID="",matchdate="";
    CircleImageView iv_player1, iv_player2;
    /**
     * Never changed here; passed on to the next screen as it was received.
     */
    long enterScoreTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carromnew_scoreentry);
        context = this;

        toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_appbar_name = (TextView) findViewById(R.id.tv_toolbar_name);
        // Compared with both player ids to decide the card order; it defaults to an empty string.
        riderID = PrefController.loadPreferences("riderID", "", context);

        Intent intent = getIntent();
        eventID = intent.getStringExtra("eventID");
        matchID = intent.getStringExtra("matchID");
        departmentID = intent.getStringExtra("departmentID");
        name = intent.getStringExtra("name");
        matchdate = intent.getStringExtra("matchdate");
        // Defaults to 0 when the launching Intent has no "enterscoretime" extra.
        enterScoreTime = intent.getLongExtra("enterscoretime",0);
        tv_appbar_name.setText(name);

        // Players come from saved preferences rather than the Intent. Any missing key becomes an
        // empty string.
        player1ID = PrefController.loadPreferences("player1ID", "", context);
        player2ID = PrefController.loadPreferences("player2ID", "", context);
        player1Name = PrefController.loadPreferences("player1Name", "", context);
        player2Name = PrefController.loadPreferences("player2Name", "", context);
        p1ProfilePic = PrefController.loadPreferences("p1ProfilePic", "", context);
        p2ProfilePic = PrefController.loadPreferences("p2ProfilePic", "", context);

        card1 = (CardView) findViewById(R.id.card1);
        card2 = (CardView) findViewById(R.id.card2);
        right1 = (ImageView) findViewById(R.id.right1);
        right2 = (ImageView) findViewById(R.id.right2);
        iv_player1 = findViewById(R.id.iv_player1);
        iv_player2 = findViewById(R.id.iv_player2);

        submit = findViewById(R.id.submit);
        tv_player1name = findViewById(R.id.tv_player1name);
        tv_player2name = findViewById(R.id.tv_player2name);
        tv_palyer1ID = findViewById(R.id.tv_palyer1ID);
        tv_palyer2ID = findViewById(R.id.tv_palyer2ID);
        tv_p1name = findViewById(R.id.tv_p1name);
        tv_p2name = findViewById(R.id.tv_p2name);

        RequestOptions myOptions = new RequestOptions();
        myOptions.error(R.drawable.ic_user);
        myOptions.placeholder(R.drawable.ic_user);
        myOptions.priority(Priority.HIGH);

        Log.d("myriderID",player1ID+","+player2ID+","+player1Name+","+player2Name+","+name);

      // Ids are compared ignoring case. If neither id matches the rider id, no card text or
      // picture is set, and later taps read whatever text the layout itself holds.
      if(player1ID.equalsIgnoreCase(riderID)){
            // The label shows "You", but tv_p1name keeps the real name. The winner name is read
            // from tv_p1name, so the real name is what gets submitted.
            tv_player1name.setText("You");
            tv_palyer1ID.setText(player1ID);
            tv_p1name.setText(player1Name);
            tv_player2name.setText(player2Name);
            tv_palyer2ID.setText(player2ID);
            tv_p2name.setText(player2Name);
            Glide.with(context).setDefaultRequestOptions(myOptions).load(p1ProfilePic).into(iv_player1);
            Glide.with(context).setDefaultRequestOptions(myOptions).load(p2ProfilePic).into(iv_player2);
        }else if(player2ID.equalsIgnoreCase(riderID)){
            tv_player1name.setText("You");
            tv_palyer1ID.setText(player2ID);
            tv_p1name.setText(player2Name);
            tv_player2name.setText(player1Name);
            tv_palyer2ID.setText(player1ID);
            tv_p2name.setText(player1Name);
            Glide.with(context).setDefaultRequestOptions(myOptions).load(p2ProfilePic).into(iv_player1);
            Glide.with(context).setDefaultRequestOptions(myOptions).load(p1ProfilePic).into(iv_player2);

        }




        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Winner name and id are read back from the card's text views, so they follow the
            // swapped layout. For example, when the user is player two, tapping card1 records
            // player two's id.
            case R.id.card1:

                card1.setBackgroundResource(R.drawable.greendark_5dp_back);
                right1.setVisibility(View.VISIBLE);
                iv_player1.setBorderColor(getResources().getColor(R.color.colorPrimaryLight));
                winteamName = tv_p1name.getText().toString().trim();
                winteamID = tv_palyer1ID.getText().toString().trim();


                // Resets the other card so only one card looks selected; tapping the same card
                // again just reapplies this state.
                card2.setBackgroundResource(R.drawable.white_5dp_back);
                right2.setVisibility(View.GONE);
                iv_player2.setBorderColor(getResources().getColor(R.color.shimmerBackground));


                break;
            case R.id.card2:

                card2.setBackgroundResource(R.drawable.greendark_5dp_back);
                right2.setVisibility(View.VISIBLE);
                iv_player2.setBorderColor(getResources().getColor(R.color.colorPrimaryLight));
                winteamName = tv_p2name.getText().toString().trim();
                winteamID = tv_palyer2ID.getText().toString().trim();

                card1.setBackgroundResource(R.drawable.white_5dp_back);
                right1.setVisibility(View.GONE);
                iv_player1.setBorderColor(getResources().getColor(R.color.shimmerBackground));
                break;

            case R.id.submit:
                // Both values stay empty until a card is tapped, so this blocks submitting without
                // a winner.
                if(winteamID.isEmpty() || winteamName.isEmpty()){
                    Toast.makeText(context, "Select the winner", Toast.LENGTH_SHORT).show();
                }else{

                // The winner and every match detail this screen received are forwarded as extras
                // under the same key names.
                Intent intent = new Intent(context,CarromNewScoreEntryOne.class);
                intent.putExtra("eventID",eventID);
                intent.putExtra("matchID",matchID);
                intent.putExtra("name",name);
                intent.putExtra("departmentID",departmentID);
                intent.putExtra("winteamName",winteamName);
                intent.putExtra("winteamID",winteamID);
                intent.putExtra("matchdate",matchdate);
                intent.putExtra("enterscoretime",enterScoreTime);
                startActivity(intent);
                // Removes this screen from the back stack, so going back from the next screen does
                // not return here.
                finish();
                }

                break;

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
