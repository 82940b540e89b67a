/*
 * Shows one scratch-card reward full screen, built from the launching intent's extras: an
 * unclaimed card ("claimed" is "0") gets a scratchable cover over the prize, and a claimed card
 * ("1") shows the revealed reward at once. When half the cover is scratched away, the completion
 * callback sends one POST with the card id, type and rider id; a successful reply updates the
 * views, broadcasts a reward-update action and, for non-voucher cards, closes the screen a minute
 * later. The share button checks storage permissions, briefly shows a caption, renders the visible
 * card layout to a PNG file and hands it to a share chooser. Fields filled in onCreate are read
 * later by the network callback and the click handlers.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.codeshuffle.scratchcardlayout.listener.ScratchListener;
import in.codeshuffle.scratchcardlayout.ui.ScratchCardLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;
import life.cykul.com.lifeCykul.reward.activities.CouponcardDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ScratchCardActivityMain extends Activity implements ScratchListener, View.OnClickListener {
    Context context;
    private TextView giftcard_detail;
    private TextView success_message;
    /**
     * Shared by every banner load through Glide, so a failed load shows the placeholder drawable
     * instead of an empty image.
     */
    RequestOptions myOptions = new RequestOptions()
            .error(R.drawable.placeholder);
    String amount;
    private ScratchImageView imageView;
    private TextView swipe_message, text, share, tv_amount;
    ImageView image, giftpackimage, giftpackscratched;
    ScratchCardLayout scratch_view;
    /**
     * Raw strings copied from the intent extras; claimedstatus, enable, amount and subcategory
     * decide which layout branch onCreate shows.
     */
    String id, claimedstatus, category, banner, enabletext, enable, UPIid, logo, message;
    CardView card;
    RelativeLayout alreay_scratched, unreveal_layout;
    ImageView scratchimage;
    TextView sracthtext;
    TextView scratchtv_amount;
    ImageView coupn_img;
    /**
     * timeStamp is fixed once in onCreate, so every share from one screen writes the same file
     * name and a later share overwrites the earlier image.
     */
    String riderID,couponImage, subcategory, timeStamp;
    RelativeLayout amount_layout;
    /**
     * Starts false; onScratchComplete sets it so the claim request is sent at most once per
     * activity instance, even if completion is reported again.
     */
    boolean iscomplete;
    TextView couponcode;
    LinearLayout ll_sharetext,ll_scratchsharetext;
    Bitmap myBitmap;
    ImageView sample_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView or Android throws; with the fullscreen flag below, the
        // card covers the whole screen without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialod_scratchcard);
        context = ScratchCardActivityMain.this;
        // Falls back to an empty string when no rider id is stored, and that value is then posted
        // as riderID.
        riderID = PrefController.loadPreferences(PrefController.riderID, "", context);
        Intent i = getIntent();
        if (i != null) {
            claimedstatus = i.getStringExtra("claimed");
            // Trimming lets the later "" and "0" checks also match padded values such as " 0 ".
            amount = i.getStringExtra("amount").trim();
            id = i.getStringExtra("id");
            category = i.getStringExtra("category");
            enable = i.getStringExtra("enable");
            enabletext = i.getStringExtra("enabletext");
            UPIid = i.getStringExtra("upiid");
            logo = i.getStringExtra("logo");
            couponImage = i.getStringExtra("couponImage");
            subcategory = i.getStringExtra("subcategory");
            message = i.getStringExtra("message");
            banner = i.getStringExtra("banner");
        }
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        swipe_message = (TextView) findViewById(R.id.swipe_message);
        image = (ImageView) findViewById(R.id.image);
        scratch_view = (ScratchCardLayout) findViewById(R.id.scratchview);
        // Once 50 percent of the cover is scratched the library reveals the rest and calls
        // onScratchComplete on this activity, which is the registered listener.
        scratch_view.setScratchDrawable(getResources().getDrawable(R.drawable.scratchcover));
        scratch_view.setRevealFullAtPercent(50);
        scratch_view.setScratchEnabled(true);
        scratch_view.setScratchListener(this);
        success_message = (TextView) findViewById(R.id.success_message);
        alreay_scratched = (RelativeLayout) findViewById(R.id.alreay_scratched);
        scratchimage = (ImageView) findViewById(R.id.scratchimage);
        sracthtext = (TextView) findViewById(R.id.sracthtext);
        ll_scratchsharetext = (LinearLayout) findViewById(R.id.ll_scratchsharetext);
        scratchtv_amount = (TextView) findViewById(R.id.scratchtv_amount);
        text = (TextView) findViewById(R.id.text);
        ll_sharetext = (LinearLayout) findViewById(R.id.ll_sharetext);
        coupn_img = (ImageView) findViewById(R.id.coupn_img);
        amount_layout = (RelativeLayout) findViewById(R.id.amount_layout);
        giftpackscratched = (ImageView) findViewById(R.id.giftpackscratched);
        giftpackimage = (ImageView) findViewById(R.id.giftpackimage);
        couponcode = (TextView) findViewById(R.id.couponcode);
        card = (CardView) findViewById(R.id.card);
        giftcard_detail = (TextView) findViewById(R.id.giftcard_detail);
        share = (TextView) findViewById(R.id.share);
        unreveal_layout = (RelativeLayout) findViewById(R.id.unreveal_layout);
        giftcard_detail.setOnClickListener(this);
        share.setOnClickListener(this);
        // Pattern yields digits for year, month and day, a literal T, then hour, minute and
        // second, used only to name the share image.
        timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());

        // The string comparisons here assume the "claimed", "enable", "amount" and "subcategory"
        // extras were all supplied.
        if (claimedstatus.equals("0")) {
            scratch_view.setVisibility(View.VISIBLE);
            swipe_message.setVisibility(View.GONE);

            // An enable value of "0" shows the server-supplied enabletext and locks the cover; any
            // other value keeps scratching on and shows the swipe prompt.
            if (enable.equals("0")) {
                swipe_message.setVisibility(View.VISIBLE);
                success_message.setVisibility(View.GONE);
                swipe_message.setText(enabletext);
                scratch_view.setScratchEnabled(false);
            } else {
                swipe_message.setVisibility(View.VISIBLE);
                swipe_message.setText(getResources().getString(R.string.swipe_back));
            }

            // Empty or "0" means no prize, so the hidden face shows the better-luck image; "0.0"
            // would not match and would display as an amount.
            if (amount.equals("") || amount.equals("0")) {

                scratchimage.setImageResource(R.drawable.better_luck_next_time);
                scratchimage.setVisibility(View.VISIBLE);
                sracthtext.setVisibility(View.GONE);
                scratchtv_amount.setVisibility(View.GONE);
            } else {
                // Gift packs show only their banner in a separate image view; other rewards show
                // the banner plus the amount, e.g. "50" displays as the rupee sign, a space and
                // 50.
                if (subcategory.equalsIgnoreCase("giftpack")) {

                    scratchimage.setVisibility(View.GONE);
                    sracthtext.setVisibility(View.GONE);
                    scratchtv_amount.setVisibility(View.GONE);
                    giftpackimage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(banner).apply(myOptions).into(giftpackimage);
                } else {
                    Glide.with(context).load(banner).apply(myOptions).into(scratchimage);
                  scratchtv_amount.setText(getResources().getString(R.string.rupee)+" " + amount);
                }
            }
            // The prize face under the cover is only made visible 300 ms after onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("mapstep", "mapstep2");
                    unreveal_layout.setVisibility(View.VISIBLE);

                }
            }, 300);


        } else if (claimedstatus.equals("1")) {
            // Claimed branch: no cover at all; the extra's message becomes the success text and
            // the revealed layout shows the amount.
            scratch_view.setVisibility(View.GONE);
            swipe_message.setVisibility(View.GONE);
            success_message.setText(message);
            success_message.setVisibility(View.VISIBLE);
            alreay_scratched.setVisibility(View.VISIBLE);
            tv_amount.setText(getResources().getString(R.string.rupee) + " " + amount);
            // Subcategories other than giftcard, cash and giftpack still show the amount and share
            // button but load no banner.
            if (subcategory.equalsIgnoreCase("giftcard")) {
                giftcard_detail.setVisibility(View.VISIBLE);

                Glide.with(context).load(banner).apply(myOptions).into(image);
            } else if (subcategory.equalsIgnoreCase("cash")) {
                Glide.with(context).load(banner).apply(myOptions).into(image);
            } else if (subcategory.equalsIgnoreCase("giftpack")) {
                giftcard_detail.setVisibility(View.VISIBLE);
                giftcard_detail.setText("Claim Reward");
                tv_amount.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                giftpackscratched.setVisibility(View.VISIBLE);

                Glide.with(context).load(banner).apply(myOptions).into(giftpackscratched);

            }
            // Sharing is offered here only for already claimed cards; unclaimed cards get the
            // button after a successful claim reply.
            share.setVisibility(View.VISIBLE);

        }

        // Closing this way finishes without the slide animation that onBackPressed applies.
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after super so the finishing activity uses the slide-in-bottom and slide-out-top
        // transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    /**
     * Posts the claim for this card and applies the reply to the unclaimed layout; when the
     * connectivity check fails only a toast is shown, and since iscomplete is already set,
     * scratching again never retries.
     */
    public void scratcheddetails() {

        if (Utils.isNetConnected(ScratchCardActivityMain.this)) {
            // A fresh Volley queue is created for each call.
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "http://203.0.113.10/app/lifeCykul/webservice/Vfinal/saveRewardClaimed.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("card_claimed_submit", response + ",," + amount);
                            try {
                                JSONObject jsonobject = new JSONObject(response);
                                // Only a "resultStatus" equal to "true", ignoring case, counts as
                                // success; any other value toasts the server's "reportStatus", and
                                // a missing key throws JSONException, which is printed and leaves
                                // the views unchanged.
                                String status = jsonobject.getString("resultStatus");
                                if (status.equalsIgnoreCase("true")) {
                                    // Mirrors the claimed-state layout from onCreate, applied to
                                    // the just-revealed card.
                                    if (subcategory.equalsIgnoreCase("giftcard")) {
                                        giftcard_detail.setVisibility(View.VISIBLE);


                                    } else if (subcategory.equalsIgnoreCase("giftpack")) {
                                        giftcard_detail.setVisibility(View.VISIBLE);
                                        giftcard_detail.setText("Claim Reward");
                                        scratchtv_amount.setVisibility(View.GONE);
                                        sracthtext.setVisibility(View.GONE);
                                        image.setVisibility(View.GONE);
                                        giftpackimage.setVisibility(View.VISIBLE);

                                    }


                                    // Every success path broadcasts the same
                                    // "com.cykul.updatereward" action; only a non-zero,
                                    // non-giftcard reward with an empty UPIid adds an empty "upi"
                                    // extra.
                                    if (amount.equals("") || amount.equals("0")) {
                                        swipe_message.setVisibility(View.GONE);
                                        success_message.setVisibility(View.GONE);

                                        Intent i = new Intent();
                                        i.setAction("com.cykul.updatereward");
                                        sendBroadcast(i);
                                    } else {
                                        // For real prizes the server's reportStatus text replaces
                                        // the success message.
                                        success_message.setText(jsonobject.getString("reportStatus"));
                                        swipe_message.setVisibility(View.GONE);


                                        if (subcategory.equalsIgnoreCase("giftcard")) {
                                            Intent i = new Intent();
                                            i.setAction("com.cykul.updatereward");
                                            sendBroadcast(i);
                                        } else {
                                            if (UPIid.equals("")) {
                                                Intent i = new Intent();
                                                i.setAction("com.cykul.updatereward");
                                                i.putExtra("upi", "");
                                                sendBroadcast(i);

                                            } else {
                                                Intent i = new Intent();
                                                i.setAction("com.cykul.updatereward");
                                                sendBroadcast(i);
                                            }

                                        }
                                    }
                                    // Non-voucher cards close automatically after 60000 ms, i.e.
                                    // one minute; voucher cards stay open until the user leaves.
                                    if (!category.equals("voucher")) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();

                                            }
                                        }, 60000);
                                    }
                                    share.setVisibility(View.VISIBLE);

                                } else {
                                    Toast.makeText(context, jsonobject.getString("reportStatus"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors are only logged, so the user sees no feedback and the
                            // card stays revealed but unclaimed on screen.
                            Log.d("error_dued", error + "");

                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as form fields: the card id, the category under the name
                    // scratchCardType, and the stored rider id.
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("scratchCardType", category);
                    params.put("riderID", riderID);
                    Log.e("scratchparam", "" + params);
                    return params;
                }
            };
            queue.add(postRequest);

            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        } else {
            Toast.makeText(context, R.string.internet, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onScratchStarted() {
        // Hides the swipe or disabled-reason prompt on the first touch of the cover.
        swipe_message.setVisibility(View.GONE);
    }

    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int i) {

    }

    @Override
    public void onScratchComplete() {
        // The flag is set right after the request is queued, before any response can arrive, so
        // repeated completion callbacks are ignored.
        if (!iscomplete) {
            scratcheddetails();
            iscomplete = true;
        }
    }

    @Override
    public void onClick(View v) {
        // giftcard_detail opens the coupon detail screen with logo, id and subcategory; share
        // captures the card on screen.
        switch (v.getId()) {
            case R.id.giftcard_detail:
                Intent giftcard = new Intent(context, CouponcardDetail.class);
                giftcard.putExtra("logo", logo);
                giftcard.putExtra("id", id);
                giftcard.putExtra("subcategory", subcategory);
                context.startActivity(giftcard);
                break;

            case R.id.share:
                // Without permission a tap only requests it; after granting, the user has to tap
                // share again to capture the card.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    // Claimed cards show one caption and capture the revealed layout; unclaimed
                    // ones show another caption and capture the prize face.
                    if (claimedstatus.equals("1")) {
                        ll_sharetext.setVisibility(View.VISIBLE);
                        // The 200 ms delay gives the newly shown caption a chance to be laid out
                        // before the view is drawn into the bitmap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                myBitmap = getBitmapFromView(alreay_scratched);
                                String imagePath = "share_" + timeStamp + ".png";
                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, imagePath);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 200);
                    } else {
                        ll_scratchsharetext.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                myBitmap = getBitmapFromView(unreveal_layout);
                                String imagePath = "share_" + timeStamp + ".png";
                                try {
                                    if (myBitmap != null) {
                                        saveImage(myBitmap, imagePath);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 200);
                    }


                }
                break;
        }


    }

    /**
     * Uses the view's measured size, so a view that was never measured has zero width or height
     * and Bitmap.createBitmap throws; at ARGB_8888 each pixel costs 4 bytes, e.g. 1080 by 1500 is
     * about 6.5 MB.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Compresses the bitmap to PNG in memory, makes the share directory if needed, writes the file
     * and then opens the share chooser; write failures are printed and no chooser appears.
     */
    public void saveImage(Bitmap finalBitmap, String image_name) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (!folder.exists()) {
            File wallpaperDirectory = new File("/sdcard/LifeCykul/SharedImages/");
            // mkdirs also creates any missing parent directories.
            wallpaperDirectory.mkdirs();
        }
        // Same name per screen: a second share replaces the first file.
        File f = new File(new File("/sdcard/LifeCykul/SharedImages/"), image_name);
        try {
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            openScreenshot(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the saved image in a URI another app can read and launches a chooser; on Android 7 (N)
     * and later a raw file URI handed to another app throws, so a FileProvider content URI with
     * the app's provider authority is used there.
     */
    private void openScreenshot(File imageFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "life.cykul.com.lifeCykul.provider", imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Grants the receiving app temporary read access to the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // setType clears the data set just above, so the final intent carries the image only
        // through EXTRA_STREAM with type image/png.
        shareIntent.setType("image/png");
        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        // Captions are hidden again once the chooser starts, so they appear only in the captured
        // image.
        ll_sharetext.setVisibility(View.GONE);
        ll_scratchsharetext.setVisibility(View.GONE);
    }

    private boolean isPermissionAllowed() {

        //Getting the permission status
        int readResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sharing proceeds only when both read and write storage permissions are granted.
        int writeResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (readResult == PackageManager.PERMISSION_GRANTED &&
                writeResult == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
        }
        // Request code 10 is what onRequestPermissionsResult matches to handle this request.
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        //And finally ask for the permission
        ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 10);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == 10) {
            // Ensures the settings dialog opens at most once per result, even when both
            // permissions were permanently denied.
            int isfirstTime = 0;
            for (int index = 0; index < permissions.length; index++) {
                String perm = permissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    // No rationale after a denial means the system will not ask again, so only the
                    // app settings page can grant it.
                    if (!shouldShowRequestPermissionRationale(perm)) {
                        //execute when 'never Ask Again' tick and permission dialog not shown

                        if (isfirstTime == 0) {
                            showSettingsDialog();
                            isfirstTime = 1;
                        }
                    } else {
                        // Each denied storage permission that can still be asked again shows its
                        // own toast, so denying both shows two toasts; a grant does not resume
                        // sharing by itself.
                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                            Toast.makeText(ScratchCardActivityMain.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    private void showSettingsDialog() {
        // Offers a shortcut to the app settings page; Cancel just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        final String permission_text = context.getResources().getString(R.string.permission_text);
        builder.setMessage(permission_text);
        builder.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        builder.show();

    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI targets this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
}
