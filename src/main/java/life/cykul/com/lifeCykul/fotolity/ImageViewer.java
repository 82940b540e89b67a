/*
 * Shows one feed image full screen in a zoomable PhotoView, with the uploader's name and circular
 * profile picture, all taken from the extras set by the feed's click handler. Glide loads both
 * images. The back arrow and the back key both close the screen.
 */
package life.cykul.com.lifeCykul.fotolity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import de.hdodenhof.circleimageview.CircleImageView;

import life.cykul.com.lifeCykul.R;

public class ImageViewer extends AppCompatActivity {

    TextView tv_name;
    PhotoView img_feed;
    CircleImageView img_profile;
    ImageView img_back;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour to black needs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorBlack));
        }
        setContentView(R.layout.activity_image_viewer);
        context = this;
        img_profile = findViewById(R.id.circularView);
        tv_name = findViewById(R.id.tv_name);
        img_feed = findViewById(R.id.img_feed);
        img_back = findViewById(R.id.img_back);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String profile = intent.getStringExtra("profile");
        String feed = intent.getStringExtra("feed");
        String like = intent.getStringExtra("likes");

        tv_name.setText(name);

        // The user icon is shown until the profile picture loads.
        Glide.with(context)
                .load(profile)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_user))
                .into(img_profile);

        Glide.with(context)
                .load(feed)
                .into(img_feed);

        // Both ways out play the reverse of the slide used to open the viewer, entering from the
        // left and leaving to the right.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
