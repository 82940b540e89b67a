/*
 * Lets the user pick a social platform from a grid of six icons, shows that platform's invite text
 * and image fetched from a web service, and sends the invite through SMS or the platform's own
 * app. onCreate fills the icon grid and posts one request whose parsed entries go into list.
 * Tapping an icon calls socialclick, which runs checklist to copy the matching entry into
 * socialmedia and invitetext. The share button reads those two fields: SMS goes straight to a
 * messaging intent, while other platforms need storage permission, render imageview to a PNG file
 * and hand its URI to shareDataToscoial. Selections made before the response arrives find no entry
 * and change nothing.
 */
package life.cykul.com.lifeCykul.lcSports.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewInviteActivity extends AppCompatActivity implements View.OnClickListener,SocialAdapter.SocialiconInterfcae {
    Context context;
    TextView tv_name;
    TextView sendtext,copy;
    RelativeLayout share;
    LinearLayout mainlayout;
    RecyclerView recycle;
    Bitmap myBitmap;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * socialmedia and invitetext hold the current selection set by checklist. Both start empty, so
     * sharing before any selection takes the non-SMS branch and then matches no platform in
     * shareDataToscoial.
     */
    String socialmedia="",invitetext="";
    String challengeid,departmentID,name,riderID="";
    ImageView imageview,shareicon;
    LinearLayout linearlayout;
    SocialAdapter socialAdapter;
    /**
     * list holds the server entries from getData, one per platform; sociallist holds the six local
     * icon entries built by getIcon.
     */
    ArrayList<InvitePojo> list=new ArrayList<>(),sociallist=new ArrayList<>();
    /**
     * Glide shows the placeholder while the image loads and again if the image URL fails to load.
     */
    RequestOptions myOptions = new RequestOptions().error(R.drawable.placeholder).placeholder(R.drawable.placeholder).priority(Priority.HIGH);
    /**
     * iconname and iconimage are parallel arrays: index i pairs a platform name with its drawable,
     * so both must keep the same length and order, which also sets the icon order in the grid. The
     * names must match the strings that socialclick and shareDataToscoial compare against.
     */
    String iconname[]={"sms","whatsapp","instagram","linkedin","twitter","facebook"};
    int iconimage[]={R.drawable.ic_newmail,R.drawable.ic_whatsapp,R.drawable.ic_newinstagram,R.drawable.ic_newlinkedin
            ,R.drawable.ic_newtwitter,R.drawable.ic_newfacebook};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invite);

        context=this;
        // The rider id loaded here is sent as rider_id with the content request.
        riderID= PrefController.loadPreferences("riderID","cykul",context);

        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The starting intent supplies the title and the event and department ids used as request
        // parameters; a missing extra leaves its field null.
        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        challengeid=intent.getStringExtra("eventID");
        departmentID=intent.getStringExtra("departmentID");

        tv_name=(TextView) findViewById(R.id.tv_name);
        sendtext=(TextView)findViewById(R.id.sendtext);
        copy=(TextView)findViewById(R.id.copy);
        share=(RelativeLayout) findViewById(R.id.share);
        shareicon=(ImageView) findViewById(R.id.shareicon);
        imageview=(ImageView)findViewById(R.id.imageview);
        linearlayout=(LinearLayout)findViewById(R.id.linearlayout);
        mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
        recycle=(RecyclerView)findViewById(R.id.recycle) ;
        // Three icons per row, so the six icons fill two rows.
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        requestQueue= Volley.newRequestQueue(context);

        tv_name.setText(name);
        // Icons are built first so the grid is usable while the content request is still pending.
        getIcon();
        getData();
        share.setOnClickListener(this);
        copy.setOnClickListener(this);

    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Called after finish so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow reuses the back behaviour, including its animation.
        onBackPressed();
        return true;
    }

    /**
     * Builds one InvitePojo per icon name, taking the drawable at the same index, and attaches the
     * adapter with this activity as the click callback.
     */
    public  void getIcon(){
        for(int i=0;i<iconname.length;i++){
            InvitePojo pojo=new InvitePojo();
            pojo.setIconname(iconname[i]);
            pojo.setIconimage(iconimage[i]);
            sociallist.add(pojo);
        }
        socialAdapter=new SocialAdapter(context,sociallist,this);
        recycle.setAdapter(socialAdapter);
    }
    /**
     * Posts the challenge, department and rider ids and fills list from the reply. Without a
     * connection it shows the Utils dialog instead, and list stays empty, so no icon selection
     * will find content.
     */
    public void getData(){
        if (Utils.isNetConnected(context)){
            progressDialog = createProgressDialog(this);
            progressDialog.show();
            StringRequest stringRequest= new StringRequest(Request.Method.POST,"http://203.0.113.10/app/lifeCykul/webservice/Vfinal/socialMediaContent.php",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("respoonse",response);
                            // The content layout is shown on any successful reply, even when its
                            // status is not true.
                            mainlayout.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                            try {
                                //JSON object of full response json
                                JSONObject mainjsonObject = new JSONObject(response);
                                String mainstatus = mainjsonObject.getString("response");
                                // Entries are read only when the status string equals true,
                                // ignoring case; any other status leaves list empty.
                                if (mainstatus.equalsIgnoreCase("true")) {

                                    JSONArray jsonArrayresultStatus = mainjsonObject.getJSONArray("resultStatus");
                                    // Each resultStatus object adds one entry with trimmed
                                    // socialmedia, image and text values. A missing key throws
                                    // JSONException, which stops the loop but keeps the entries
                                    // already added.
                                    for (int i = 0; i < jsonArrayresultStatus.length(); i++) {
                                        JSONObject jsonObjectresultStatus = jsonArrayresultStatus.getJSONObject(i);
                                        InvitePojo pojo=new InvitePojo();
                                        pojo.setSocialmedia(jsonObjectresultStatus.getString("socialmedia").trim());
                                        pojo.setImage(jsonObjectresultStatus.getString("image").trim());
                                        pojo.setInvitetext(jsonObjectresultStatus.getString("text").trim());
                                        list.add(pojo);
                                    }
                                        Log.d("invitelist",""+list.size());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            Log.e("err",""+error.getMessage());
                            // On a network error the dialog closes but mainlayout keeps its layout
                            // state, since only onResponse makes it visible.
                            progressDialog.dismiss();
                        }
                    })
            {
                @Override
                protected Map<String,String> getParams()
                {
                    Map<String,String> params =new HashMap<>();
                    params.put("challengeID",challengeid);
                    params.put("departmentID",departmentID);
                    // tile is fixed to invite for this screen.
                    params.put("tile","invite");
                    params.put("rider_id",riderID);
                    Log.d("inviteparams",params.toString());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
        }else  {
            Utils.showDialog(context);
        }
    }


    /**
     * Shows a non-cancelable dialog with a transparent window and the custom progressdialog
     * layout. setContentView comes after show so that the custom layout replaces the dialog's own
     * content, which is installed when the dialog is first shown.
     */
    public static ProgressDialog createProgressDialog(Context c) {
        ProgressDialog dialog = new ProgressDialog(c);
        try {
            // A BadTokenException, thrown when the activity window can no longer host a dialog, is
            // ignored, and the dialog is still returned.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share:
                // SMS needs no image: it opens a messaging app on an empty sms: address with the
                // text prefilled through the sms_body extra.
                if (socialmedia.equalsIgnoreCase("sms")){
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("sms:"));
                    intent.putExtra("sms_body",invitetext);
                    // resolveActivity returns null when no app handles the intent; checking it
                    // keeps startActivity from throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this,"SMS App not found",Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    //bitmap file create
                    if (!isPermissionAllowed()) {
                        // If storage access is missing, the permission dialog opens and nothing is
                        // shared. This class does not override onRequestPermissionsResult, so the
                        // user taps share again after granting.
                        requestPermission();
                    }else {
                        shareimage();
                    }

                }
                break;
            case R.id.copy:
                // Copies the current invite text and marks the label Copied until the next
                // selection resets it in checklist.
                ClipboardManager clipboard =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy text",invitetext);
                clipboard.setPrimaryClip(clip);
                copy.setTextColor(getResources().getColor(R.color.colorPrimary));
                copy.setText("Copied");
                break;
        }
    }
    /**
     * Finds the first entry in list whose platform name matches smedia, ignoring case, and makes
     * it the current selection. It resets the copy label, shows the invite panel, stores the
     * platform and text, and shows the entry's image when it has one. With no match, for example
     * before getData has replied, every field and view keeps its previous state.
     */
    public void checklist(String smedia){

        for (int i=0;i<list.size();i++){
            if (list.get(i).getSocialmedia().trim().equalsIgnoreCase(smedia)){
                copy.setTextColor(getResources().getColor(R.color.textColor));
                copy.setText("Copy");
                linearlayout.setVisibility(View.VISIBLE);
                socialmedia=list.get(i).getSocialmedia();
                invitetext=list.get(i).getInvitetext();
                // The text goes on the clipboard here only for entries with an image. An entry
                // with an empty image string hides the image view and leaves the clipboard
                // unchanged.
                if (!list.get(i).getImage().trim().equals("")){
                    imageview.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(list.get(i).getImage().trim())
                            .apply(myOptions)
                            .into(imageview);
                    ClipboardManager clipboard =(ClipboardManager)
                            getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip =
                            ClipData.newPlainText("Copy text",invitetext);
                    clipboard.setPrimaryClip(clip);
                }
                else {
                    imageview.setVisibility(View.GONE);
                }
                sendtext.setText(invitetext);
                break;
            }
        }
    }

    /**
     * Draws imageview as it is currently rendered, names the file from the current time to the
     * second, and saves and shares it; a null bitmap skips both steps silently.
     */
    public void shareimage(){
        myBitmap = captureScreen(imageview);
        // The pattern gives names of the form share_yyyyMMddTHHmmss.png. Two shares in the same
        // second reuse the name, and the second write replaces the first file.
        String timestamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
        String mPath =  "share_"+timestamp+".png";
        try {
            if (myBitmap!=null){
                saveImage(myBitmap,mPath);
            }

        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders the view into a new ARGB_8888 bitmap of its measured size. A view never measured has
     * width or height 0; createBitmap then throws IllegalArgumentException, which is caught, and
     * null is returned, as it is for a null view. Example: a 300 by 200 view gives a bitmap
     * holding 240,000 bytes of pixels.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        try {
            if (v != null) {
                int measuredWidth = v.getMeasuredWidth();
                int measuredHeight = v.getMeasuredHeight();
                screenshot = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(screenshot);
                v.draw(c);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }

    /**
     * Encodes the bitmap to PNG in memory, writes it under /sdcard/LifeCykul/SharedImages, then
     * passes the file to shareDataToscoial.
     */
    public void saveImage(Bitmap bitmap, String imageName) throws IOException {
        File imageFile;
        FileOutputStream fileOutputStream;
        File file = new File(Environment.getExternalStorageDirectory() + "LifeCykul/SharedImages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            new File("/sdcard/LifeCykul/SharedImages/").mkdirs();

        }
        imageFile = new File(new File("/sdcard/LifeCykul/SharedImages/"), imageName);
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            fileOutputStream.write(bytes.toByteArray());
            fileOutputStream.close();
            // Sharing starts only after the stream is closed, so the receiving app reads a
            // complete file; a write failure is logged and nothing is shared.
            shareDataToscoial(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a share intent for the platform in socialmedia, carrying the invite text and the
     * image, and sends it only to an installed app matching that platform. A platform name outside
     * the five handled here does nothing.
     */
    private void shareDataToscoial(File imageFile){
        Uri uriforfile;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uriforfile = FileProvider.getUriForFile(
                    NewInviteActivity.this,
                    "life.cykul.com.lifeCykul.provider",
                    imageFile);
        }
        else {
            uriforfile = Uri.fromFile(imageFile);
        }

        // Declared once for all branches; only the branch that runs sets it, when a matching app
        // is found.
        boolean appinstall=false;

        if (socialmedia.equalsIgnoreCase("whatsapp")){
            Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            shareintent.putExtra(android.content.Intent.EXTRA_TEXT,invitetext);
            shareintent.putExtra(Intent.EXTRA_STREAM, uriforfile);
            // The second setType replaces text/plain, so the intent is sent as image/png with the
            // text as an extra.
            shareintent.setType("image/png");
            // Grants the receiving app read access to the content URI.
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            PackageManager pm = getPackageManager();
            // Lists the activities that accept this image share and pins the intent to the first
            // one whose package starts with com.whatsapp, which also covers packages such as
            // com.whatsapp.w4b.
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareintent, 0);
            for (final ResolveInfo app : activityList) {
                if ((app.activityInfo.packageName).toLowerCase().startsWith("com.whatsapp")) {
                    shareintent.setPackage(app.activityInfo.packageName);
                    appinstall=true;
                    break;
                }
            }

            if (appinstall){
                startActivity(shareintent);
            }else {
                // Shown when no installed activity matched, instead of opening a generic chooser.
                Toast.makeText(context,"Whatsapp app not insatlled in your mobile",Toast.LENGTH_LONG).show();
            }
        }
        else if (socialmedia.equalsIgnoreCase("facebook")){
            Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            shareintent.putExtra(android.content.Intent.EXTRA_TEXT, invitetext);
            shareintent.putExtra(Intent.EXTRA_STREAM, uriforfile);
            shareintent.setType("image/png");
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareintent, 0);
            for (final ResolveInfo app : activityList) {
                // Unlike the other branches, this one matches on the activity class name
                // containing facebook and takes the package from its applicationInfo.
                if ((app.activityInfo.name).contains("facebook")) {
                    shareintent.setPackage(app.activityInfo.applicationInfo.packageName);
                    appinstall=true;
                    break;
                }
            }
            if (appinstall){
                startActivity(shareintent);
            }else {
                Toast.makeText(context,"Facebook app not insatlled in your mobile",Toast.LENGTH_LONG).show();
            }
        }
        else if (socialmedia.equalsIgnoreCase("linkedin")){
            Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            shareintent.putExtra(android.content.Intent.EXTRA_TEXT, invitetext);
            shareintent.putExtra(Intent.EXTRA_STREAM, uriforfile);
            shareintent.setType("image/png");

            PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareintent, 0);
            for (final ResolveInfo app : activityList) {
                // Pins the intent to the first package starting with com.linkedin.
                if ((app.activityInfo.packageName).toLowerCase().startsWith("com.linkedin")) {
                    shareintent.setPackage(app.activityInfo.packageName);
                    appinstall=true;
                    break;
                }
            }
            if (appinstall){
                startActivity(shareintent);
            }else {
                Toast.makeText(context,"LinkedIn app not insatlled in your mobile",Toast.LENGTH_LONG).show();
            }
        }
        else if (socialmedia.equalsIgnoreCase("instagram")){
            Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            shareintent.putExtra(android.content.Intent.EXTRA_TEXT, invitetext);
            shareintent.putExtra(Intent.EXTRA_STREAM, uriforfile);
            shareintent.setType("image/png");
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareintent, 0);
            for (final ResolveInfo app : activityList) {
                // Pins the intent to the first package starting with com.instagram.
                if ((app.activityInfo.packageName).toLowerCase().startsWith("com.instagram")) {
                    shareintent.setPackage(app.activityInfo.packageName);
                    appinstall=true;
                    break;
                }
            }
            if (appinstall){
                startActivity(shareintent);
            }else {
                Toast.makeText(context,"Instagram app not insatlled in your mobile",Toast.LENGTH_LONG).show();
            }
        }
        else if (socialmedia.equalsIgnoreCase("twitter")){
            Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            shareintent.putExtra(android.content.Intent.EXTRA_TEXT, invitetext);
            shareintent.putExtra(Intent.EXTRA_STREAM, uriforfile);
            shareintent.setType("image/png");
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareintent, 0);
            for (final ResolveInfo app : activityList) {
                // Pins the intent to the first package starting with com.twitter.
                if ((app.activityInfo.packageName).toLowerCase().startsWith("com.twitter")) {
                    shareintent.setPackage(app.activityInfo.packageName);
                    appinstall=true;
                    break;
                }
            }
            if (appinstall){
                startActivity(shareintent);
            }else {
                Toast.makeText(context,"Twitter app not insatlled in your mobile",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Grid click callback from SocialAdapter. It shows the tapped icon in shareicon, selects the
     * matching content through checklist and refreshes the grid; a name outside the six checked
     * here only changes the icon.
     */
    @Override
    public void socialclick(InvitePojo pojo) {
        String icon=pojo.getIconname();
        Log.d("iconname",icon);
        shareicon.setImageResource(pojo.getIconimage());

        if (icon.equalsIgnoreCase("sms")){
            checklist("sms");
            socialAdapter.notifyDataSetChanged();
        }
        else if (icon.equalsIgnoreCase("whatsapp")){
            checklist("whatsapp");
            socialAdapter.notifyDataSetChanged();
        }
        else if (icon.equalsIgnoreCase("instagram")){
            checklist("instagram");
            socialAdapter.notifyDataSetChanged();
        }
        else if (icon.equalsIgnoreCase("linkedin")){
            checklist("linkedin");
            socialAdapter.notifyDataSetChanged();
        }
        else if (icon.equalsIgnoreCase("twitter")){
            checklist("twitter");
            socialAdapter.notifyDataSetChanged();
        }
        else if (icon.equalsIgnoreCase("facebook")){
            checklist("facebook");
            socialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when both the read and the write storage permissions are granted.
     */
    private boolean isPermissionAllowed() {
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readExternalStoragePermission == PackageManager.PERMISSION_GRANTED && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Asks for both permissions in one dialog with request code 10.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

    }
}
