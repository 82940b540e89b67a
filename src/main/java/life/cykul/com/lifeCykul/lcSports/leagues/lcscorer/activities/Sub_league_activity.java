/*
 * Shows a banner image fetched over the network by Glide above a two-column vertical grid of
 * drawable images, which Sub_league_Adapter renders. The up arrow in the action bar acts as the
 * back button.
 */
package life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.lcSports.leagues.lcscorer.adapter.Sub_league_Adapter;

public class Sub_league_activity extends AppCompatActivity {
    RecyclerView recyclerView;
    Sub_league_Adapter sub_league_adapter;
    private ArrayList<Integer> imageList;
    private GridLayoutManager gridLayoutManager;
    ImageView banner;

    String url="http://203.0.113.10/app/lifeCykul/images/HyseaBanner.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getSupportActionBar() is used without a null check, so the activity theme must supply an
        // action bar or this line throws.
        getSupportActionBar().setTitle(getResources().getString(R.string.sub_league));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rcvAllEvents);
        banner = (ImageView) findViewById(R.id.banner);

        // Glide loads the image asynchronously into the banner view and is bound to the
        // application context rather than to this activity.
        Glide.with(getApplicationContext()).load(url).into(banner);
        banner.setVisibility(View.VISIBLE);
        imageList = new ArrayList<>();
        // The same drawable is added twice, which gives two grid cells showing one image.
        imageList.add(R.drawable.world_cup);
        imageList.add(R.drawable.world_cup);

        // The span count is 2, layout is vertical and not reversed, so items fill left then right,
        // row by row.
        gridLayoutManager = new GridLayoutManager(this, 2,GridLayoutManager.VERTICAL,false);
        sub_league_adapter = new Sub_league_Adapter(getApplicationContext(), imageList);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(sub_league_adapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up event as handled after delegating to the normal back
        // behaviour.
        onBackPressed();
        return true;
    }
}
