/*
 * Lets the user pick up to five phone contacts and grant them live-tracking access for the current
 * event. Contacts already granted are stored in SharedPreferences as indexed string lists and
 * listed in linearLayout1 with a check icon. Newly picked contacts live in the names/numbers
 * arrays and are listed in linearLayout2; a removed or duplicate entry is blanked to a single
 * space rather than deleted. The selected_contact preference counts pending picks and sent_count
 * counts granted ones, and their sum limits how many more the picker may return. Confirming posts
 * the pending numbers to the grant endpoint, and on success they are appended to the stored lists
 * and both layouts are rebuilt.
 */
package life.cykul.com.lifeCykul.events.liveTrack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.contact.ContactDescription;
import com.onegravity.contactpicker.contact.ContactSortOrder;
import com.onegravity.contactpicker.core.ContactPickerActivity;
import com.onegravity.contactpicker.group.Group;
import com.onegravity.contactpicker.picture.ContactPictureType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is split between the stored sent lists, the in-memory pending arrays, and the two
 * counters in preferences, which every add, remove and dedupe step keeps in step by decrementing
 * or resetting selected_contact.
 */
public class Contact_List extends AppCompatActivity {

    private static final String TAG = Contact_List.class.getSimpleName();

    /**
     * Both request codes equal 1, but they reach different callbacks (activity result versus
     * permission result), so they do not collide.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private Uri uriContact;
    private String contactID;     // contacts unique ID
    /**
     * eventID comes from the "MyPref" preferences and is sent with the grant request.
     */
    String bib, eventID,file_name;
    /**
     * Holds the rows of contacts already granted access.
     */
    LinearLayout linearLayout1;
    /**
     * Pending picks, indexed in parallel with numbers; a value of " " marks a slot that was
     * removed or rejected as a duplicate, and null marks a slot never filled.
     */
    String [] names   ;
    String [] numbers ;
    /**
     * Built by trackingButton from the non-blank pending entries and read again by sendContacts
     * and setMySentData after a successful send.
     */
    ArrayList<String> final_names;
    ArrayList<String> final_numbers;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Next free index in names/numbers; onActivityResult writes each picked contact at this index
     * and advances it.
     */
    int count = 0;
    /**
     * Comma-joined numbers built by sendContacts and read later when Volley asks for the request
     * parameters.
     */
    String mobile = new String();
    /**
     * Holds the rows of contacts picked but not yet sent.
     */
    LinearLayout linearLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list);
        linearLayout2 = (LinearLayout)findViewById(R.id.layout2);
        linearLayout1 = (LinearLayout)findViewById(R.id.layout1);

        // eventID is null when "MyPref" has no such key.
        SharedPreferences shared_event = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        eventID = shared_event.getString("eventID", null);

        // The pending arrays are recreated by inflate, so the pending counter is reset to 0 to
        // match an empty selection.
        SharedPreferences.Editor editor2 =  getSharedPreferences(file_name,Context.MODE_PRIVATE).edit();
        editor2.putInt("selected_contact",0);
        editor2.apply();
        inflate();

        // Requested up front so the later picker click is more likely to find the permissions
        // already granted.
        checkAndRequestPermissions();

    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    /**
     * Rebuilds the screen from stored data: clears pending rows, replaces the pending arrays with
     * fresh empty ones (dropping any unsent picks), then shows the granted list or hides its
     * layout when nothing has been sent.
     */
    private void inflate(){
        linearLayout2.removeAllViews();
        names = new String[100000];
        numbers = new String[100000];

        String [] sent_names = loadNamesArray("sent_names");
        String [] sent_numbers = loadNumberArray("sent_numbers");

        // Both stored lists are written together by setMySentData, so their sizes normally match.
        if(sent_names.length > 0 && sent_numbers.length > 0){
            inflationForSentLocation(sent_names,sent_numbers);
        }else {
            linearLayout1.setVisibility(View.GONE);
        }

    }

    /**
     * Draws one read-only row per granted contact; the row's cross icon is replaced by a check and
     * given no click handler, so granted contacts cannot be removed here.
     */
    private void inflationForSentLocation(String [] names, String [] numbers){
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout1.removeAllViews();


        for(int i= 0; i<names.length; i++){
            final View view = getLayoutInflater().inflate(R.layout.cardview_row,null);
            linearLayout1.addView(view);
            TextView name_text = (TextView)view.findViewById(R.id.name);
            TextView phone_text = (TextView)view.findViewById(R.id.phone);
            ImageView cross_img = (ImageView)view.findViewById(R.id.cross);
            cross_img.setImageResource(R.drawable.check);
            name_text.setText(names[i]);
            phone_text.setText(numbers[i]);

        }

    }



    /**
     * Stores a list as a size entry under key+"_size" and one entry per element under key+"_0",
     * key+"_1", and so on; entries beyond a smaller new size stay in the file but are ignored
     * because loading reads only up to the stored size.
     */
    public void saveNamesArray(ArrayList<String> arrayList, String mKey)
    {
        SharedPreferences prefs = getSharedPreferences(file_name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(mKey +"_size", arrayList.size());
        for(int i=0;i<arrayList.size();i++)
        {
            editor.putString(mKey + "_" + i, arrayList.get(i));
            editor.commit();
        }
        editor.commit();
    }


    /**
     * Same storage layout as saveNamesArray, used for the numbers list so both lists share
     * indices.
     */
    public void saveNumberArray(ArrayList<String> arrayList, String mKey)
    {
        SharedPreferences prefs = getSharedPreferences(file_name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(mKey +"_size", arrayList.size());
        for(int i=0;i<arrayList.size();i++)
        {
            editor.putString(mKey + "_" + i, arrayList.get(i));
            editor.commit();
        }
        editor.commit();
    }


    /**
     * Returns an empty array when no size is stored, and null for any index whose entry is
     * missing.
     */
    public String[] loadNamesArray(String mKey)
    {
        SharedPreferences prefs = getSharedPreferences(file_name,Context.MODE_PRIVATE);
        int size = prefs.getInt(mKey + "_size", 0);
        String array[] = new String[size];
        for(int i=0;i<size;i++)
            array[i] = prefs.getString(mKey + "_" + i, null);
        return array;
    }


    public  String[] loadNumberArray(String mKey)
    {
        SharedPreferences prefs = getSharedPreferences(file_name,Context.MODE_PRIVATE);
        int size = prefs.getInt(mKey + "_size", 0);
        String array[] = new String[size];
        for(int i=0;i<size;i++) {
            array[i] = prefs.getString(mKey + "_" + i, null);
        }
        return array;
    }

    /**
     * Opens the picker only when permissions are already granted; if a request had to be made,
     * this click does nothing and the user must tap again.
     */
    public void onClickSelectContacts(View btnSelectContacts) {

        Log.e("called","called");
        if (checkAndRequestPermissions()) {
            int selectedCount = getSharedPreferences(file_name, Context.MODE_PRIVATE).getInt("sent_count",0);
            Log.e("sent_count==", ""+selectedCount);

            int counter = getSharedPreferences(file_name, Context.MODE_PRIVATE).getInt("selected_contact", 0);
            Log.e("counter==",counter+"");
            // Pending plus granted contacts; for example 2 granted and 1 pending gives 3, so the
            // picker is allowed 5 - 3 = 2 more selections.
            counter = counter+selectedCount ;

            if(counter < 5)
                startActivityForResult(
                        new Intent(this, ContactPickerActivity.class)
                                .putExtra("EXTRA_LIMIT_REACHED_MESSAGE", "You can select maximum 5 contacts")
                                .putExtra("EXTRA_SELECT_CONTACTS_LIMIT",5-counter)
                                .putExtra("EXTRA_CONTACT_BADGE_TYPE", ContactPictureType.ROUND.name())
                                .putExtra("EXTRA_SHOW_CHECK_ALL", true)
                                .putExtra("EXTRA_CONTACT_DESCRIPTION", ContactDescription.ADDRESS.name())
                                .putExtra("EXTRA_CONTACT_DESCRIPTION_TYPE", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                .putExtra("EXTRA_CONTACT_SORT_ORDER", ContactSortOrder.AUTOMATIC.name()), REQUEST_CODE_PICK_CONTACTS);
            else
                toastMessage("You have selected 5 contacts!");

        }
    }



    /**
     * Compacts the pending arrays into final_names/final_numbers, skipping null slots and " "
     * tombstones; for example names {"A", " ", "B", null...} yields ["A","B"], and the
     * confirmation dialog opens only if at least one entry survived.
     */
    public void trackingButton(View v){
        final_names = new ArrayList<>();
        final_numbers = new ArrayList<>();
        boolean flag = false;

        if(names.length>0) {

            for (int i = 0; i < names.length; i++) {
                    if (names[i] != null && !names[i].equals(" ")) {
                        final_names.add(names[i]);
                        final_numbers.add(numbers[i]);
                        flag = true;
                    }
                }
            if(!flag)
                toastMessage("Please choose a contact first to share location");
            else
                getConfirmation();

        }
        else
            toastMessage("Please choose a contact first to share location");
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must answer; only "Yes"
     * starts the network send.
     */
    private void getConfirmation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Contact_List.this);
        builder.setMessage("Sure you want to share your location ?");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                sendContacts();
                dialog.dismiss();

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    /**
     * Shows a result dialog with the given icon and message; its OK button is the only way the
     * code closes it.
     */
    private void statusDialog(int drawable, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Contact_List.this);
        View mView = getLayoutInflater().inflate(R.layout.custom_alertdailog, null);
        alertDialog.setView(mView);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        final ImageView image = (ImageView)mView. findViewById(R.id.image);
        TextView text = (TextView) mView.findViewById(R.id.text);
        text.setText(msg);
        image.setImageResource(drawable);

        Button ok = (Button) mView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores cancelled picks and results from other request codes.
        if (requestCode == REQUEST_CODE_PICK_CONTACTS && resultCode == RESULT_OK && null != intent) {
            if (intent.hasExtra("RESULT_CONTACT_DATA")) {
                @SuppressWarnings("unchecked")
                List<Contact> contacts = (List<Contact>) intent.getSerializableExtra("RESULT_CONTACT_DATA");
                int selectedCount = contacts.size();

                // Adds the number of contacts just picked to the pending counter; inflation then
                // subtracts one for each pick it rejects.
                int counter = getSharedPreferences(file_name, Context.MODE_PRIVATE).getInt("selected_contact", 0)+selectedCount;

                SharedPreferences.Editor editor =  getSharedPreferences(file_name,Context.MODE_PRIVATE).edit();
                editor.putInt("selected_contact",counter);
                editor.commit();


                for (Contact contact : contacts) {
                    names[count] = contact.getDisplayName();
                    // Only the contact's first phone number is kept.
                    numbers[count] = contact.getPhone(0);
                    count++;
                }

                if(names.length>0 && names != null)
                    inflation();


                if (intent.hasExtra("RESULT_GROUP_DATA")) {
                    @SuppressWarnings("unchecked")
                    List<Group> groups = (List<Group>) intent.getSerializableExtra("RESULT_GROUP_DATA");
                    for (Group group : groups) {
                    }
                }
            }

        }
    }


    /**
     * Validates the pending picks and redraws their rows in three passes: reject numbers already
     * granted, reject repeats within the pending list, then draw a removable row for every
     * remaining entry.
     */
    private void inflation(){
        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout2.removeAllViews();

        loadNamesArray("sent_names");
        String [] sent_numbers = loadNumberArray("sent_numbers");


        // Each stored granted number, trimmed, is compared with every pending slot; a match is
        // blanked to " " and the pending counter drops by one, so a re-picked granted contact
        // never reaches the send list.
        for( int user = 0 ; user< sent_numbers.length; user++){
            for(int num= 0 ; num< numbers.length;num++){
                if(sent_numbers[user].trim().equals(numbers[num])){
                    toastMessage("You have given access to  "+ names[num]+" already");
                    names[num] = " ";
                    numbers[num] = " ";
                    int counter = getSharedPreferences(file_name, Context.MODE_PRIVATE).getInt("selected_contact", 0)-1;

                    SharedPreferences.Editor editor =  getSharedPreferences(file_name,Context.MODE_PRIVATE).edit();
                    editor.putInt("selected_contact",counter);
                    editor.commit();
                }
            }
        }


        // For each live entry j, if any later slot holds the same number, entry j is blanked and
        // the counter drops once; the later copy is kept. After blanking, numbers[j] is " ", so
        // further later matches no longer equal it and the counter is not decremented twice for
        // the same j.
        for(int j=0  ; j<names.length;j++){
            if(names[j] != null && !names[j].equals(" ")){
                for(int n= j+1;n<names.length;n++)
                    if(numbers[n] != null && !numbers[n].equals(" "))
                        if(numbers[n].equals(numbers[j])){
                            toastMessage("You have selected  "+names[j] + " already");
                            names[j] = " ";
                            numbers[j] = " ";
                            int counter = getSharedPreferences(file_name, Context.MODE_PRIVATE).getInt("selected_contact", 0)-1;

                            SharedPreferences.Editor editor =  getSharedPreferences(file_name,Context.MODE_PRIVATE).edit();
                            editor.putInt("selected_contact",counter);
                            editor.commit();
                        }
            }
        }



        for(int i= 0; i<names.length; i++){
            if(names[i] != null && !names[i].equals(" ")) {

                final View view = getLayoutInflater().inflate(R.layout.cardview_row, null);

                linearLayout2.addView(view);

                TextView name_text = (TextView) view.findViewById(R.id.name);
                TextView phone_text = (TextView) view.findViewById(R.id.phone);
                ImageView cross_img = (ImageView) view.findViewById(R.id.cross);
                // the view id holds the index of the contact in names/numbers
                cross_img.setId(i);
                name_text.setText(names[i]);
                phone_text.setText(numbers[i]);

                // Removing a row blanks its slot instead of shifting the arrays, so the indices
                // stored as other rows' view ids stay valid.
                cross_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linearLayout2.removeView(view);
                        int position = v.getId();
                        names[position] = " ";
                        numbers[position] = " ";

                        int counter = getSharedPreferences(file_name, Context.MODE_PRIVATE).getInt("selected_contact", 0)-1;

                        SharedPreferences.Editor editor =  getSharedPreferences(file_name,Context.MODE_PRIVATE).edit();
                        editor.putInt("selected_contact",counter);
                        editor.commit();
                    }
                });
            }
        }
    }


    /**
     * Looks up the display name for uriContact and only logs it; the first row of the query is
     * used when there is one.
     */
    private void retrieveContactName() {

        String contactName = null;

        // querying contact data store
        Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);

        if (cursor.moveToFirst()) {

            // DISPLAY_NAME = The display name for the contact.

            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }

        cursor.close();

        Log.d(TAG, "Contact Name: " + contactName);

    }

    /**
     * Resolves uriContact to a contact ID, then queries that contact's phone rows restricted to
     * the mobile type and logs the first number found, or null if there is none.
     */
    private void retrieveContactNumber() {

        String contactNumber = null;

        // getting contacts ID
        Cursor cursorID = getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        if (cursorID.moveToFirst()) {

            contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }

        cursorID.close();

        Log.d(TAG, "Contact ID: " + contactID);

        // using the contact ID now we will get contact phone number
        Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,

                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +

                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +

                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                new String[]{contactID},
                null);

        if (cursorPhone.moveToFirst()) {
            // ContactsContract.CommonDataKinds.Phone.NUMBER =  The phone number as the user entered it.
            contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        cursorPhone.close();

        Log.d(TAG, "Contact Phone Number: " + contactNumber);

    }


    /**
     * Joins the final numbers with a trailing comma, for example ["111","222"] becomes "111,222,",
     * and posts them with the bib number and event ID as form parameters.
     */
    private void sendContacts() {

        mobile = new String();


        for (String contact_number : final_numbers)
                mobile = mobile.concat(contact_number + ",");

        // When the device is offline, no request is built and Utils.showDialog handles the message
        // instead.
        if (Utils.isNetConnected(Contact_List.this)) {

            final ProgressDialog progressDialog = new ProgressDialog(Contact_List.this);

            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            RequestQueue requestQueue = Volley.newRequestQueue(Contact_List.this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/cykulpelotons/livetrack/grantAccess.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // The progress dialog is dismissed before parsing, so a malformed
                                // response only logs a stack trace and leaves no dialog open.
                                progressDialog.dismiss();

                                final JSONObject batchObject = new JSONObject(response);
                                Log.d("pelotons", response);
                                String result = batchObject.getString("message");
                                // Success is signalled by the "status" field being the string
                                // "true"; only then are the pending contacts persisted as granted.
                                if (batchObject.getString("status").equals("true")) {
                                    statusDialog(R.drawable.tick4new,result);
                                    setMySentData();
                                } else {
                                    statusDialog(R.drawable.excclamation, result);

                                }
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // No-connection, network and timeout errors all show the same toast; a parse
                    // error and any other error type only close the progress dialog.
                    if (error instanceof NoConnectionError)
                        Toast.makeText(Contact_List.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    else if (error instanceof NetworkError)
                        Toast.makeText(Contact_List.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    else if (error instanceof TimeoutError)
                        Toast.makeText(Contact_List.this, "Please check your Network", Toast.LENGTH_SHORT).show();
                    else if (error instanceof ParseError)
                    {
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    final Map<String, String> params = new HashMap<>();
                    params.put("mobile_no", mobile);
                    params.put("bib_no", PrefController.loadPreferences("bibNumber", "", Contact_List.this));
                    params.put("eventID",eventID);
                    Log.d("pelotonsMobile", "---->" + params);

                    return params;
                }
            };
            requestQueue.add(stringRequest);
            // The retry policy is set after the request is queued, using a zero timeout, a retry
            // count of -1 and the default backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            Utils.showDialog(this);
        }
    }


    /**
     * Appends the just-sent contacts after the stored granted ones, for example 2 stored plus 2
     * sent gives a list of 4 saved under the same keys. sent_count is set to the new total and the
     * pending counter is reset to 0, then inflate rebuilds both layouts from storage.
     */
    private void setMySentData(){
        String [] sent_names = loadNamesArray("sent_names");
        String [] sent_numbers = loadNumberArray("sent_numbers");

        ArrayList<String> containerName = new ArrayList<>();
        ArrayList<String> containerNumber = new ArrayList<>();

        int j = 0;
        int k =0;
        // Indices below the stored length copy stored entries through j; the rest copy the sent
        // entries through k, keeping the names and numbers lists index-aligned.
        for(int i=0; i< (sent_names.length+final_names.size());i++){
            if(i < sent_names.length){
                containerName.add(i,sent_names[j]);
                containerNumber.add(i,sent_numbers[j]);
                j++;
            }else{
                containerName.add(i,final_names.get(k));
                containerNumber.add(i,final_numbers.get(k));
                k++;
            }
        }

        saveNamesArray(containerName,"sent_names");
        saveNumberArray(containerNumber,"sent_numbers");

        SharedPreferences.Editor editor =  getSharedPreferences(file_name,Context.MODE_PRIVATE).edit();
        editor.putInt("sent_count",containerName.size());
        editor.putInt("selected_contact",0);
        editor.commit();

        inflate();
    }



    /**
     * Shows a long toast and cancels it after 5000 ms through a Handler created on the calling
     * thread's looper.
     */
    private void toastMessage(String msg) {
        final Toast toast = Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 5000);
    }


    /**check permission*/
    private  boolean checkAndRequestPermissions() {
        int permissionReadContacts = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
        int permissionWriteContacts = ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionReadContacts != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(android.Manifest.permission.READ_CONTACTS);
        if (permissionWriteContacts != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_CONTACTS);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            // Both permissions default to granted, so one that was not part of this request counts
            // as granted and only results actually returned can mark it denied.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            perms.put(android.Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);


            // An empty result array, such as an interrupted request, leaves everything unchanged.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                        || perms.get(android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                       ) {
                    // When the rationale check passes, a dialog offers to ask again; otherwise the
                    // user is told to enable the permissions in settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showDialogOK("Read and Write Contacts services permission required for this app",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkAndRequestPermissions();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Builds the framework AlertDialog with a single OK button that runs the supplied listener.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

}
