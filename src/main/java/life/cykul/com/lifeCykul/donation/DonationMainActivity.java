/*
 * Shows the donation meter for one challenge. onCreate reads the challenge name, the id from the
 * "eventID" extra, an optional department id and the stored rider id, then getData posts them to
 * the server. The reply fills the raised and target amounts, a display-only progress bar with a
 * percent label placed above it, and the donor list. The same reply supplies the donate link, info
 * text, share text and thank-you image URL, which the click handlers and dialogs read later; until
 * a load succeeds these hold empty strings. The options menu posts a new target and reloads on
 * success, and the thank-you dialog turns a typed message card into a PNG file and opens a share
 * chooser for it.
 */
package life.cykul.com.lifeCykul.donation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for info, invite and donate, and the callback target for
 * the donor adapter and the thank-you action, so row taps arrive in donorclick and thank taps in
 * thankclick.
 */
public class DonationMainActivity extends AppCompatActivity implements View.OnClickListener,DonerAdapter.DonorInterface,DonationThankInterface {
    Toolbar toolbar;
    Context context;
    TextView tv_app_name, amnt_raised, amnt_total, tv_nodata, doner_nodata,percentval;
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recycle_doner;
    DonerAdapter donerAdapter;
    /**
     * Backing list for the donor adapter; it is cleared and refilled on each successful load, so a
     * refresh replaces rows instead of appending to them.
     */
    ArrayList<DonerModel> list = new ArrayList<>();
    SeekBar seek_bar;
    ProgressDialog progressDialog;
    LinearLayout main_layout,ll_nodata;
    ImageView info,share;
    TextView invite,donate;

    /**
     * Values from the last successful response; the empty defaults let onClick tell that nothing
     * has loaded yet. departmentID stays empty unless the intent carries it, and it is posted
     * either way.
     */
    String challengeID,rider_id,textinfo="",shareInfo="",thankyouImage="",title,weburl = "",departmentID = "";

    /**
     * Shared Glide options for the thank-you image: a placeholder while loading, and the
     * thanks_msg drawable if loading fails.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.thanks_msg)
            .placeholder(R.drawable.placeholder1);
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_main);
        context = this;
        // Setting a status bar colour only takes effect once the window draws system bar
        // backgrounds and the translucent status flag is cleared, so both flags change before the
        // colour is set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.rewards_bg));
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The default up arrow is tinted white so it shows against the toolbar colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        tv_app_name = toolbar.findViewById(R.id.tv_app_name);

        seek_bar = findViewById(R.id.seek_bar);
        // The progress bar is display-only, so touches are swallowed
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        amnt_raised = findViewById(R.id.amnt_raised);
        amnt_total = findViewById(R.id.amnt_total);
        tv_nodata = findViewById(R.id.tv_nodata);
        main_layout = findViewById(R.id.main_layout);
        ll_nodata = findViewById(R.id.ll_nodata);
        doner_nodata = findViewById(R.id.doner_nodata);
        percentval = findViewById(R.id.percentval);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        info = findViewById(R.id.info);
        share = findViewById(R.id.share);
        invite = findViewById(R.id.invite);
        donate = findViewById(R.id.donate);
        info.setOnClickListener(this);
        invite.setOnClickListener(this);
        donate.setOnClickListener(this);
        Intent intent = getIntent();
        // The challenge id comes from the "eventID" extra and is posted as challengeID in both
        // requests.
        title = intent.getStringExtra("name");
        challengeID = intent.getStringExtra("eventID");
        if(getIntent().hasExtra("departmentID")){
            departmentID = getIntent().getStringExtra("departmentID");
        }
        tv_app_name.setText(title);
        recycle_doner = findViewById(R.id.recycle_doner);
        recycle_doner.setLayoutManager(new LinearLayoutManager(context));
        // Falls back to an empty rider id when none is stored; the requests still send it.
        rider_id = PrefController.loadPreferences("riderID", "", context);
        // The first load runs before the refresh listener is attached; later loads come from a
        // pull, the edit-target dialog or the retry path.
        getData();

        // The value is in pixels, so a longer pull is needed before a refresh fires.
        swipe_refresh_layout.setDistanceToTriggerSync(400);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The swipe spinner is cleared at once because getData shows its own blocking
                // progress dialog while loading.
                swipe_refresh_layout.setRefreshing(false);
            }
        });
    }

    /**
     * Posts rider, challenge and department ids and, when the reply's "response" is "true",
     * rebuilds the whole screen from "resultStatus"; otherwise "resultStatus" is a message shown
     * in the no-data view. With no connection nothing is sent.
     */
    public void getData() {
        if (Utils.isNetConnected(context)) {
            progressDialog = createProgressDialog(context);
            progressDialog.show();
            // A new request queue is created on every call instead of being kept in a field.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            final StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/myDonationMeter.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing so the dialog closes whatever the reply contains.
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        String restStatus = object.getString("response").trim();
                        if (restStatus.equalsIgnoreCase("true")) {
                            list.clear();
                            main_layout.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                            doner_nodata.setVisibility(View.GONE);
                            JSONObject resultStatus = object.getJSONObject("resultStatus");
                            // The amounts arrive as strings and are trimmed before parsing to int.
                            int raised = Integer.parseInt(resultStatus.getString("donationRaised").trim());
                            int total = Integer.parseInt(resultStatus.getString("donationTarget").trim());
                            weburl = resultStatus.getString("donationLink").trim();
                            textinfo = resultStatus.getString("donationInfo").trim();
                            shareInfo = resultStatus.getString("shareInfo").trim();
                            thankyouImage = resultStatus.getString("thankyouImage").trim();

                            // Locale.US grouping gives comma separators whatever the device
                            // locale, e.g. 1234567 shows as "1,234,567".
                            amnt_raised.setText(NumberFormat.getNumberInstance(Locale.US).format(raised));
                            amnt_total.setText(NumberFormat.getNumberInstance(Locale.US).format(total));

                            // Over-target case: the bar is pinned at 100 while the label shows the
                            // true share, e.g. raised 1500 of 1000 gives "150%". If the target is
                            // 0 and anything was raised, the bar still fills and the label reads
                            // "0%", because the total > 0 guard skips the division.
                            if (raised > total) {
                                seek_bar.setProgress(100);
                                int percent = 0;
                                if (total > 0) {
                                     percent = (raised * 100) / total;
                                }
                                percentval.setText(percent+"%");
                                // The label's x offset uses whole pixels per percent, e.g. an 800
                                // px bar with max 100 gives 8 px per step, so 100 lands at x =
                                // 800.
                                int x = (seek_bar.getWidth() / seek_bar.getMax()) * (100);
                                percentval.setX(x);
                                // The label sits 55 px above the bar's top edge in both branches.
                                percentval.setY(seek_bar.getY() - 55);
                            } else {
                                // Normal case: integer percent truncates, e.g. raised 250 of 1000
                                // gives 25; the bar moves to 25 and, with 8 px per step, the label
                                // goes to x = 200 + 8 = 208.
                                int percent = 0;
                                if (total > 0) {
                                    percent = (raised * 100) / total;
                                }
                                seek_bar.setProgress(percent);
                                percentval.setText(percent+"%");
                                int x = (seek_bar.getWidth() / seek_bar.getMax()) * (percent);
                                percentval.setX(x + 8);
                                percentval.setY(seek_bar.getY() - 55);
                            }

                            // The donor array is read even when empty; only its length decides
                            // between the list and the "no donors" text.
                            JSONArray donor = resultStatus.getJSONArray("donor");

                            if (donor.length() > 0) {
                                for (int i = 0; i < donor.length(); i++) {

                                    JSONObject object1 = donor.getJSONObject(i);

                                    DonerModel model = new DonerModel();
                                    model.setName(object1.getString("name"));
                                    model.setRiderID(object1.getString("rider_id"));
                                    model.setMobile(object1.getString("mobileNumber"));
                                    model.setAmount(Integer.parseInt(object1.getString("donation")));
                                    // Only the first row carries the heading flag, so the adapter
                                    // can draw one heading above the list.
                                    if(i==0){
                                        model.setShowheading(true);
                                    }else {
                                        model.setShowheading(false);
                                    }
                                    // Ids are 1-based positions as strings, "1", "2", ..., in the
                                    // order the server sent them.
                                    model.setId((i+1)+"");

                                    list.add(model);
                                }
                                // A fresh adapter is attached on every load, so the list reflects
                                // the newly filled data.
                                donerAdapter  = new DonerAdapter(context, list,DonationMainActivity.this);
                                recycle_doner.setAdapter(donerAdapter);
                            } else {
                                doner_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            main_layout.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                            // On failure "resultStatus" is a plain string, not the object read in
                            // the success branch.
                            tv_nodata.setText(object.getString("resultStatus").trim());
                        }
                    } catch (JSONException e) {
                        // A malformed field stops parsing at that point; the error is only logged,
                        // so views already updated keep their new values.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("err", "" + error.getMessage());
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Volley calls getParams when it builds the POST body, so the ids are read at
                    // send time.
                    params.put("rider_id", rider_id);
                    params.put("challengeID",challengeID);
                    params.put("departmentID",departmentID);
                    Log.d("donationParams",params.toString());
                    return params;
                }
            };
            requestQueue.add(request);
            // A negative retry count leaves no attempt after the first, so a failed request goes
            // straight to the error listener; caching is turned off for this request.
            request.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    1.0f));
            request.setShouldCache(false);
        }
        else {
            // Offline: both the meter and the no-data view are hidden and the shared network
            // dialog is shown instead.
            Utils.showDialog(context);
            main_layout.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back and leaves the activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info:
                // Before a successful load the info dialog opens with empty text.
                infodialog(textinfo);
                break;

            case R.id.invite:
                // An empty share text means the server gave none or nothing has loaded, so a
                // "Coming soon" toast appears instead of the chooser.
                if (!shareInfo.isEmpty() && !shareInfo.equals("")){
                    share(shareInfo);
                }else {
                    Toast.makeText(context,"Coming soon",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.donate:
                // Donate only opens the web view when the last load returned a link; otherwise the
                // tap does nothing.
                if (!weburl.isEmpty()){
                    Intent intent = new Intent(context, DonationWebViewActivity.class);
                    intent.putExtra("webUrl",weburl);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Builds the shared loading dialog: not cancelable, transparent window, custom layout. It is
     * shown inside a try because show throws BadTokenException when the activity's window is gone,
     * and that case is ignored so the dialog is still returned.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The custom layout is set after show, because ProgressDialog installs its own content on
        // first show and would replace a layout set earlier.
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Shows the given text in a cancelable dialog that the close icon or an outside tap dismisses.
     */
    public void infodialog(String str) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_donation_info, null);
        builder.setView(view);
        TextView textdata = view.findViewById(R.id.textdata);
        ImageView close = view.findViewById(R.id.close);

        textdata.setText(str);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show; the animation
        // style applies to showing and dismissing.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.setCancelable(true);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers the text with the app name as subject through the system chooser.
     */
    public void share(String str) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, str);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void donorclick(DonerModel model) {
        // Called by the donor adapter for a row tap; the bottom sheet receives that row's model.
        BottomDonorclickOption.newInstance(context,model).show(getSupportFragmentManager(), "BottomSheetActivity");
    }

    @Override
    public void thankclick() {
        // Builds a thank-you card: the server's image, a message in a decorative font and an input
        // whose text is copied live onto the card. Send turns the card layout into a PNG and
        // shares it, but only once both storage permissions are granted.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_thanks_giving, null);
        builder.setView(view);
        final TextView tv_thanks = view.findViewById(R.id.tv_thanks);
        final ImageView thankimg = view.findViewById(R.id.thankimg);
        Glide.with(context)
                .load(thankyouImage)
                .apply(myOptions)
                .into(thankimg);
        final EditText et_thanks = view.findViewById(R.id.et_thanks);
        final TextView send = view.findViewById(R.id.send);
        final RelativeLayout content = view.findViewById(R.id.content);
        tv_thanks.setTypeface(ResourcesCompat.getFont(context,R.font.berkshireswash_regular));

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Every keystroke copies the trimmed input onto the card text, so the rendered image holds
        // the message as typed.
        et_thanks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_thanks.setText(et_thanks.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.setCancelable(true);
        dialog.show();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name becomes "share_" plus a date and time to the second, then ".png",
                // so two sends in the same second use the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                // Without permission the tap only triggers the request; the user has to press send
                // again after granting.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {

                    // The captured view is the card container, so the image, the message and the
                    // card background end up in the file.
                    Bitmap bitmap = getBitmapFromView(content);
                    String imgname = "share_"+timeStamp+".png";
                    if (bitmap != null) {
                        try {
                            saveImage(bitmap, imgname);
                            // The dialog closes only if saveImage returns without throwing.
                            dialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Both read and write storage must be granted; either one missing counts as not allowed.
     */
    private boolean isPermissionAllowed(){
        int firstPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int secondPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstPermissionResult == PackageManager.PERMISSION_GRANTED && secondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both storage permissions together under request code 10.
     */
    private void requestPermission(){
        if(ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,Manifest.permission.READ_EXTERNAL_STORAGE)){
            ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},10);
    }

    /**
     * Draws a view into a new ARGB bitmap of its measured size, so the view must already be laid
     * out.
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view with zero measured width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The view's background is painted first, or a white fill when it has none, so transparent
        // areas of the card come out opaque.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a PNG into a LifeCykul/SharedImages folder on external storage and, if
     * writing succeeds, hands the file to openScreenshot for sharing.
     */
    public void saveImage(Bitmap bitmap, String name) throws IOException {

        File file = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 80 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bytes);
        // The folder is created only when the checked path does not exist; mkdirs also creates
        // missing parents.
        if (!file.exists())
            new File("/sdcard/" + "LifeCykul" + "/" + "SharedImages" + "/").mkdirs();

        File f = new File(new File("/sdcard/" + "LifeCykul" + "/" + "SharedImages" + "/"), name);

        FileOutputStream fo;
        try {
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            // Sharing starts only after the stream is written and closed, so the receiving app
            // sees the complete file.
            openScreenshot(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the saved PNG through the system chooser with read access granted to the app chosen.
     */
    private  void openScreenshot(File file) {

        Uri photoURI = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(context,
                    "life.cykul.com.lifeCykul.provider", file);
        } else {
            photoURI = Uri.fromFile(file);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setType afterwards replaces this type and clears the data URI, so the image reaches the
        // target app through EXTRA_STREAM.
        shareIntent.setDataAndType(photoURI, context.getContentResolver().getType(photoURI));
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        shareIntent.setType("image/png");
        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has one edit item, which opens the target editor.
        getMenuInflater().inflate(R.menu.menu_edit_target, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit) {
            editTargetDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Edits the donation target. The dialog cannot be cancelled by back or an outside tap, so only
     * the cancel icon or a successful update closes it; on success the meter is reloaded with
     * getData.
     */
    public void editTargetDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_target, null);
        builder.setView(view);
        final EditText editamount = view.findViewById(R.id.editamount);
        final ImageView cancel = view.findViewById(R.id.cancel);
        final TextView update = view.findViewById(R.id.update);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Keeps the dialog open until the user explicitly cancels or the update succeeds.
        dialog.setCancelable(false);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check runs on every update tap, so going offline shows the network
                // dialog and leaves the editor open.
                if (Utils.isNetConnected(context)) {
                    final String target = editamount.getText().toString().trim();
                    // An empty field shows an inline error and sends nothing; any other text is
                    // posted as typed, with no numeric check here.
                    if (target.isEmpty()){
                        editamount.setError("Enter amount");
                    }else {
                        progressDialog = createProgressDialog(context);
                        progressDialog.show();
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        final StringRequest request = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/editDonationTarget.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                Log.d("editrespo",response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String restStatus = object.getString("response").trim();
                                    String resultStatus = object.getString("resultStatus").trim();
                                    // Success closes the editor, shows the server's message and
                                    // reloads the meter so the new target appears.
                                    if (restStatus.equalsIgnoreCase("true")) {
                                        dialog.dismiss();
                                        Toast.makeText(context,resultStatus,Toast.LENGTH_SHORT).show();
                                        getData();
                                    } else {
                                        Toast.makeText(context,resultStatus,Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("err", "" + error.getMessage());
                                progressDialog.dismiss();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("rider_id", rider_id);
                                params.put("challengeID",challengeID);
                                params.put("departmentID",departmentID);
                                // The new target is sent alongside the same three ids that getData
                                // posts.
                                params.put("donationTarget",target);
                                Log.d("edit_Params",params.toString());
                                return params;
                            }
                        };
                        requestQueue.add(request);
                        request.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                                1.0f));
                        request.setShouldCache(false);
                    }
                }else {
                    Utils.showDialog(context);
                }
            }
        });
    }
}
