/*
 * Reads image file paths from the MediaStore into images once in onCreate, then shows them in a
 * grid whose adapter reads the same list. A tap toggles a path in selected, capped at
 * maxSelection, and each change refreshes the counter and redraws the grid so the highlight
 * follows selected. Done sends the selection as a broadcast and closes the screen without setting
 * an activity result.
 */
package life.cykul.com.lifeCykul.recordActivity.Gallery;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;

/**
 * Multi-image picker (an Activity despite its name). Shows the device's images ("mode" 2) newest
 * first; the rider ticks up to "maxSelection" of them and "Done" broadcasts "com.cykul.Imagelist"
 * with Bundle "Imagedata" holding the chosen file paths under "ARRAYLIST".
 */
public class FolderFragment extends AppCompatActivity {
    /**
     * A receiver must register for this exact action string to get the picked paths.
     */
    public static final String ACTION_IMAGELIST = "com.cykul.Imagelist";

    GridView gv_images;
    TextView tv_title, tv_count;
    Button btn_done;
    /**
     * images is in MediaStore order and is indexed by grid position; selected keeps paths in the
     * order they were ticked.
     */
    final ArrayList<String> images = new ArrayList<>();
    final ArrayList<String> selected = new ArrayList<>();
    int maxSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picker);
        tv_title = findViewById(R.id.tv_title);
        tv_count = findViewById(R.id.tv_count);
        gv_images = findViewById(R.id.gv_images);
        btn_done = findViewById(R.id.btn_done);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tv_title.setText(title != null ? title : "Select media");
        // Without the extra, only one image can be picked; a value of 0 or less makes every new
        // tap show the limit toast.
        maxSelection = intent.getIntExtra("maxSelection", 1);
        loadImages();
        showCount();

        final ImageAdapter adapter = new ImageAdapter();
        gv_images.setAdapter(adapter);
        gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // A ticked path is removed; an unticked one is added only while below the limit.
                // With maxSelection 3 and three paths ticked, a fourth tap shows the toast and the
                // counter stays at 3/3.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxSelection) {
                    selected.add(path);
                } else {
                    Toast.makeText(FolderFragment.this, "You can select up to " + maxSelection + " images", Toast.LENGTH_SHORT).show();
                }
                showCount();
                // Redraws every cell so that each ticked path's blue background is updated.
                adapter.notifyDataSetChanged();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A copy is sent, and an empty selection is still broadcast, as an empty list;
                // ArrayList is Serializable, as putSerializable requires.
                bundle.putSerializable("ARRAYLIST", new ArrayList<>(selected));
                Intent result = new Intent(ACTION_IMAGELIST);
                result.putExtra("Imagedata", bundle);
                // An implicit broadcast: every receiver registered for the action gets it, and it
                // is simply dropped if none is listening.
                sendBroadcast(result);
                finish();
            }
        });
    }

    private void showCount() {
        tv_count.setText(selected.size() + "/" + maxSelection);
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Runs synchronously on the main thread and reads only the DATA column, which holds the
        // file path, newest first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty, and the counter still shows 0 out of the maximum.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file no longer exists, are skipped, so grid positions
            // cover only existing files.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its size and padding; only a newly created view computes them.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(FolderFragment.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is a third of the grid's width, so a 1080 px grid gives 360 px cells;
                // 300 px is used while the grid is still unmeasured.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 300;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setPadding(6, 6, 6, 6);
            }
            String path = images.get(position);
            // The 6 px padding lets the background show as a blue frame around a ticked image.
            imageView.setBackgroundColor(selected.contains(path) ? Color.parseColor("#2196F3") : Color.TRANSPARENT);
            Glide.with(FolderFragment.this).load(new File(path)).into(imageView);
            return imageView;
        }
    }
}
