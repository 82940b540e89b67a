/*
 * Screen that shows one activity's photos in a single-column list, with the rider and activity
 * names above it. onCreate reads the image URLs and identifiers from the launching intent and
 * hands them to ActivityImageAdapter, which handles display and deletion. The toolbar's up arrow
 * closes the screen.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import life.cykul.com.lifeCykul.DataList;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.ImageAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.SlidingImage_Adapter;

public class Activities_Images extends AppCompatActivity {

    /**
     * These are static, so every instance of this screen shares them; init sets NUM_PAGES to the
     * number of entries in IMAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    private static final Integer[] IMAGES = {R.drawable.cricket3, R.drawable.cricket3, R.drawable.cricket3, R.drawable.cricket3};
    private final static int PROGRESS_COUNT = 6;
    ImageAdapter mAdapter;
    private int mPosition = 0;
    List<DataList> pageList;
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    private StoriesProgressView storiesProgressView;
    private ImageView image;
    TextView tv_ridername,tv_actname;
    ActivityImageAdapter activityImageAdapter;
    RecyclerView mRecyclerView;
    private int counter = 0;
    ViewPager mPager;
    static ImageView[] mDotsText;
    private LinearLayout mDotsLayout;
    private int mDotsCount;
    ImageButton ib_close;
    ArrayList<String> list = new ArrayList<>();
    LinearLayout ll_images;
    RequestOptions myOptions = new RequestOptions()
            .fitCenter()
            .error(R.drawable.placeholder)
            .override(450, 401);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_images);

        ib_close=(ImageButton)findViewById(R.id.ib_close);
        tv_ridername=(TextView)findViewById(R.id.tv_ridername);
        tv_actname=(TextView)findViewById(R.id.tv_actname);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);


        // This local list shadows the field of the same name. The intent must carry "images": if
        // that extra is missing, list.size() throws a NullPointerException. getExtras() returns
        // null when the intent has no extras at all.
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("images");
        String riderId =getIntent().getExtras().getString("riderId");
        String actId =getIntent().getExtras().getString("actId");
        Log.d("imagelist", list.size() + "");
        String ridername =getIntent().getExtras().getString("riderName");
        String actname =getIntent().getExtras().getString("actvityname");
        tv_ridername.setText(ridername);
        tv_actname.setText(actname);
        // In the adapter, riderId decides whether delete buttons are shown, and actId is sent with
        // delete requests.
        activityImageAdapter=new ActivityImageAdapter(list,Activities_Images.this, riderId,actId);
        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(Activities_Images.this, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(activityImageAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes the screen before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }
    /**
     * Copies the IMAGES resource IDs into ImagesArray and attaches a SlidingImage_Adapter to the
     * pager. The adapter receives the list field, not the local list onCreate reads from the
     * intent. NUM_PAGES becomes 4, the length of IMAGES.
     */
    private void init() {
        for(int i=0;i<IMAGES.length;i++) {

            ImagesArray.add(IMAGES[i]);
        }

        mPager = (ViewPager) findViewById(R.id.pager);

        mPager.setAdapter(new SlidingImage_Adapter(this,list));
        NUM_PAGES = IMAGES.length;
    }

}
