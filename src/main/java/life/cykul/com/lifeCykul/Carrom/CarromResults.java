/*
 * Shows the carrom results screen with a toolbar whose Up button acts as Back. onCreate installs
 * the toolbar as the action bar, hides its title and looks up the no-data container and its text
 * view.
 */
package life.cykul.com.lifeCykul.Carrom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.RoundTypeAdapterGreen;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.ScrorematchAdapter;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.pojo.CarromModel;
import life.cykul.com.lifeCykul.lcSports.leagues.models.MatchModel;

public class CarromResults extends AppCompatActivity {

    EditText et_search;
    TextView mymatches, allmatches;
    RecyclerView rv_leagues;
    ScrorematchAdapter scrorematchAdapter;
    LinearLayout serachlayout;
    Context context;
    ImageView choose_date;
    RelativeLayout progressBar;
    LinearLayout ll_nodata;
    TextView tv_nodata;
    String prev_roundtype = "", roundtype = "";
    List<MatchModel> roundlist = new ArrayList<>();
    RecyclerView recycletile;
    RoundTypeAdapterGreen roundTypeAdapter;
    boolean isload;
    String rider_id,name;
    /**
     * tab starts as "myMatches"; the other strings start null.
     */
    String tab = "myMatches",departmentID,eventID;
    SwipeRefreshLayout simpleSwipeRefreshLayout;
    View dateview;
    List<CarromModel> list = new ArrayList<>();
    int aftertime,beforetime;
    Toolbar toolbar;
    TextView tv_appbar_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrom_results);
        context = this;

        toolbar = findViewById(R.id.in_toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar ran on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // No-data views are looked up once and kept in fields.
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true so the Up event counts as handled after the Back press.
        onBackPressed();

        return true;
    }
}
