/*
 * Shows the phone's contacts in a list, with rows whose member flag is "1" first, after checking
 * each number's status with a web service and caching the result in a local SQLite table. On
 * creation the activity reads the first cached row. If that row's stored date is today, the list
 * is built straight from the table. Otherwise the Contact task runs: it may first import new phone
 * numbers through newone, then posts the stored numbers in batches of 500 through SyncEnd. Each
 * SyncEnd response writes member, follow, request and block flags plus today's date back to the
 * table, and the list is rebuilt once the reported entries add up to the number of rows queued.
 * Search filters the same table, but only after a list has been shown, and the adapter's Sendsms
 * callback opens WhatsApp or the SMS app.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.events.liveTrack.Contact_List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself as the callback argument to every ContactsAdapter it builds, which is
 * how rows reach Sendsms.
 */
public class ContactFragment extends AppCompatActivity implements ContactsAdapter.TileInterface {
    ContactsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * StoreContacts buffers the numbers of the upload batch being filled. It is swapped for a
     * fresh list each time a batch is handed to SyncEnd, so every task keeps its own list. newone
     * and getContactCount also skip numbers already in it.
     */
    ArrayList<String> StoreContacts, StoreContacts1;
    RequestQueue requestQueue;
    public static RecyclerView recyclerView;
    public static final int RequestPermissionCode = 1;
    EditText et_search;
    LinearLayout rv_home;
    TextView toolbarImage;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Set to true once a list has been shown from the table. The search listener ignores typing
     * until then, and the permission callback checks it so that a second sync is not started.
     */
    Boolean search = false;
    ContactsDatabase mydb;
    private int currentPage = PAGE_START;
    private boolean isLastPage = false;
    String sdf = "";
    /**
     * check holds the number of rows queued for upload. condition counts the entries reported back
     * across all SyncEnd responses. SyncEnd rebuilds the list once condition reaches check.
     */
    int mo = 0, po = 0, op = 0, condition = 0, check = 0;
    public static final int PAGE_START = 1;
    private boolean isLoading = false;
    public static Boolean bool;
    ArrayList<ContactNumber> checkstorenum;
    ArrayList<ContactNumber> checknnm = new ArrayList<>();
    /**
     * A value of 0 means phone contacts are imported into the table before the upload. onCreate
     * sets 1 when cached rows exist with an older date, so only the rows chosen by
     * getalldata1("0", "1") are sent again and no import happens.
     */
    int somcontacts = 0;
    String myMobileNumber;
    /**
     * Today's date in MM/dd/yyyy form. SyncEnd stores it with every row it updates, and onCreate
     * compares it with the cached date to decide whether the table is fresh.
     */
    String datyy = "";
    /**
     * folling is the list bound to the RecyclerView. It is replaced, not cleared, on every load or
     * search, so an adapter that is already attached keeps its old list.
     */
    ArrayList<ContactNumber> folling = new ArrayList<>(), folling1 = new ArrayList<>();
    RelativeLayout rl_progress_center;
    /**
     * Uses the DISPLAY_NAME_PRIMARY column from API 11 on, and the older column below that.
     */
    private final String DISPLAY_NAME = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME;
    private final String FILTER = DISPLAY_NAME + "=? NOT LIKE '%@%'";
    /**
     * Formats to the display-name column followed by COLLATE NOCASE, which is a case-insensitive
     * sort clause.
     */
    private final String ORDER = String.format("%1$s COLLATE NOCASE", DISPLAY_NAME);
    private static final String TAG = Contact_List.class.getSimpleName();

    ContactsAdaptermk contactsAdaptermk;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_friends);
        mydb = new ContactsDatabase(this);
        // A second handle on contacts.db, closed at the end of newone. The reads and writes in
        // this class go through mydb.
        database = openOrCreateDatabase("contacts.db", SQLiteDatabase.OPEN_READWRITE, null);
        rv_home = (LinearLayout) findViewById(R.id.rv_home);
        // The user's own number, sent as the follower field of every SyncEnd request.
        myMobileNumber = PrefController.loadPreferences("mobileNumber", "cykul", ContactFragment.this);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        rl_progress_center = (RelativeLayout) findViewById(R.id.rl_progress_center);
        rl_progress_center.setVisibility(View.VISIBLE);
        requestQueue = Volley.newRequestQueue(this);
        checkstorenum = new ArrayList<ContactNumber>();
        StoreContacts = new ArrayList<String>();
        StoreContacts1 = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("MM/dd/yyyy");
        // Month, day and year, zero-padded and slash-separated, so the string matches exactly what
        // updatee stored on the same day.
        datyy = mdformat.format(calendar.getTime());
        // setStatusBarColor exists from API 21, so the status bar is only recoloured on those
        // versions.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorGray));
        }
        // Permission is only requested here. Whether a sync can start without it is decided below
        // and in onRequestPermissionsResult.
        if (!isPermissionAllowed()) {
            requestPermission();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarImage = (TextView) findViewById(R.id.fin);
        toolbarImage.setVisibility(android.view.View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.getRecycledViewPool().clear();

        // An empty adapter is attached at once so the list has one while data loads. Every later
        // load installs a new adapter in its place.
        mAdapter = new ContactsAdapter(new ArrayList<ContactNumber>(), ContactFragment.this, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Contacts already synced today are shown from the local database
        Cursor res = mydb.getalldata();
        // Only the first row's date is read, so the whole table counts as fresh or stale together.
        // An empty table skips this block and goes to the import branch.
        if (res.moveToFirst()) {
            String dateofdat = res.getString(res.getColumnIndex("date"));
            if (datyy.equals(dateofdat)) {
                rl_progress_center.setVisibility(View.GONE);
                // A second cursor is opened because res has already moved to the first row.
                // moveToNext on a fresh cursor starts before the first row, so the loop includes
                // it.
                Cursor res1 = mydb.getalldata();
                folling = new ArrayList<>();
                ArrayList<String> store = new ArrayList<>();
                while (res1.moveToNext()) {
                    ContactNumber con = new ContactNumber();
                    con.setMobnumber(res1.getString(res1.getColumnIndex("contactnum")));
                    con.setFollow(res1.getString(res1.getColumnIndex("follow")));
                    con.setMember(res1.getString(res1.getColumnIndex("member")));
                    con.setBlock(res1.getString(res1.getColumnIndex("block")));
                    // The sort key mirrors the member flag: "1" for members, and "0" for anything
                    // else, including other stored values.
                    if (res1.getString(res1.getColumnIndex("member")).equals("1")) {
                        con.setSorts("1");
                    } else {
                        con.setSorts("0");
                    }
                    con.setName(res1.getString(res1.getColumnIndex("contactname")));
                    con.setRequestsent(res1.getString(res1.getColumnIndex("requestsent")));
                    con.setIdmk(res1.getString(res1.getColumnIndex("contactid")));
                    con.setLocation("");
                    // Rows are kept only for the first occurrence of each number. If one number is
                    // stored under two contact ids, only the first row read is shown.
                    if (!store.contains(res1.getString(res1.getColumnIndex("contactnum")))) {
                        folling.add(con);
                        store.add(res1.getString(res1.getColumnIndex("contactnum")));
                    }
                }

                if (res1 != null) {
                    res1.close();
                }
                if (folling.size() > 0) {
                    // The comparator's arguments are swapped, which makes the order descending, so
                    // "1" rows come before "0" rows. Collections.sort is stable, so rows keep
                    // their table order within each group.
                    Collections.sort(folling, new Comparator<ContactNumber>() {
                        @Override
                        public int compare(ContactNumber in2, ContactNumber in1) {
                            return in1.getSorts().compareToIgnoreCase(in2.getSorts());
                        }
                    });
                }
                ContactsAdapter contactsAdaptermk = new ContactsAdapter(folling, ContactFragment.this, this);
                recyclerView.setAdapter(contactsAdaptermk);
                recyclerView.setLayoutManager(new LinearLayoutManager(ContactFragment.this));
                recyclerView.setNestedScrollingEnabled(false);
                contactsAdaptermk.notifyDataSetChanged();
                // From here on, search works and the permission callback will not start a sync.
                search = true;
            } else {
                // Rows are cached but were last synced on another day. Contact then skips the
                // import and only sends the rows picked by getalldata1 again.
                somcontacts = 1;
                new Contact().execute();
            }
        } else if (isPermissionAllowed()) {
            // With an empty table the import starts only if READ_CONTACTS is already granted.
            // Otherwise onRequestPermissionsResult starts it after the user allows access.
            new Contact().execute();
        }
    }

    /**
     * Background step of the sync. doInBackground fills the table from the phone when needed, and
     * onPostExecute, on the UI thread, reads the table and queues the SyncEnd uploads.
     */
    private class Contact extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Any exception from the import is only logged, and onPostExecute still uploads
            // whatever rows the table holds.
            if (somcontacts == 0) {
                try {
                    newone();
                } catch (Exception e) {
                    Log.e("Myexception1", "" + e);
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String planetJson) {
            super.onPostExecute(planetJson);
            Cursor res;
            // A first sync sends every stored row. A stale-date sync sends only the rows
            // getalldata1("0", "1") returns.
            if (somcontacts == 0) {
                res = mydb.getalldata();
            } else {
                res = mydb.getalldata1("0", "1");
            }

            // check must be set before any SyncEnd is created, because SyncEnd compares its
            // running count against it.
            check = res.getCount();
            // Numbers are sent to the server in batches of 500
            int index = 0;
            while (res.moveToNext()) {
                index++;
                StoreContacts.add(res.getString(res.getColumnIndex("contactnum")));
                // With 1,200 rows, SyncEnd tasks are started with 500 and then 500 numbers inside
                // the loop, and the last 200 are sent after it. AsyncTask.execute runs these tasks
                // one after another on a single background thread.
                if (index == 500) {
                    Log.d("storecontact", StoreContacts.size() + "");
                    new SyncEnd(StoreContacts).execute();
                    StoreContacts = new ArrayList<>();
                    index = 0;
                }
            }

            if (res != null) {
                res.close();
            }
            // index is always below 500 after the loop, because it resets on reaching 500, so this
            // remainder batch is always sent. With exactly 1,000 rows, the third SyncEnd carries
            // an empty list.
            if (index < 500) {
                Log.d("storecontact1", StoreContacts.size() + "");
                new SyncEnd(StoreContacts).execute();
                StoreContacts = new ArrayList<>();
            }
        }
    }

    /**
     * Counts phone numbers that newone would accept, applying the same filters, and returns the
     * count without writing anything.
     */
    private int getContactCount() {
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,};
        String where2 = ContactsContract.CommonDataKinds.Phone.MIMETYPE + " in (?, ?)";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,};
        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = getContentResolver().query(CONTENT_URI, projection, where2, selectionArgs, "upper(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC");
        final int MIMETYPE_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.MIMETYPE),
                ID_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
                NAME_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                PHONE_NUMBER_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        List<Object> all = new LinkedList<>();

        int numberOfContacts = 0, duplicate = 0;
        String ty = "0";
        Log.d("ContactCount", cursor.getCount() + "");
        while (cursor.moveToNext()) {
            final long contactId = cursor.getLong(ID_INDEX);

            String phone = cursor.getString(PHONE_NUMBER_INDEX).trim();
            Log.d("Mycontactdata", phone);
            cursor.getString(MIMETYPE_INDEX);
            if (phone != null) {
                phone = phone.replaceAll("\\s", "");
                boolean shouldInclude = !StoreContacts.contains(phone);
                // The provider rows are sorted by upper-case name, so repeated numbers of one
                // contact tend to be neighbours. ty only catches a number that equals the one just
                // accepted, not repeats further apart.
                if (shouldInclude && phone.length() > 9 && !phone.equalsIgnoreCase(ty)) {
                    // Numbers containing '-' are not counted, but they still become ty below.
                    if (!phone.contains("-")) {
                        numberOfContacts = numberOfContacts + 1;
                    }
                    ty = phone;
                }
            }
        }
        Log.e("chrrrr", String.valueOf(all.size()));
        Log.e("mkp", String.valueOf(checkstorenum.size()));
        Log.e("hgy", String.valueOf(duplicate));
        if (cursor != null)
            cursor.close();

        return numberOfContacts;
    }

    private boolean isPermissionAllowed() {
        // Reports only on READ_CONTACTS, the single permission this screen needs.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
        // Request code 10 must match the check in onRequestPermissionsResult. The
        // RequestPermissionCode constant is not what is passed here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission Granted", "Permission granted now you can read the storage");
                // somcontacts == 0 with search still false means onCreate neither showed a cached
                // list nor started the stale-date sync, so this is the first time a sync can
                // begin.
                if (somcontacts == 0 && !search) {
                    new Contact().execute();
                }
            } else if (somcontacts == 0 && !search) {
                rl_progress_center.setVisibility(View.GONE);
            }
        }
    }

    // Copies new phone contacts (last 10 digits) into the local database
    private void newone() {
        // Runs on the Contact task's background thread and writes each accepted number into the
        // table. It uses the same query and filters as getContactCount.
        folling1 = new ArrayList<>();
        String where2 = ContactsContract.CommonDataKinds.Phone.MIMETYPE + " in (?, ?) ";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,};
        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String projection[] = new String[]{ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,};

        Cursor cursor = getContentResolver().query(CONTENT_URI, projection, where2, selectionArgs, "upper(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC");

        final int MIMETYPE_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.MIMETYPE),
                ID_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
                NAME_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                PHONE_NUMBER_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        List<Object> all = new LinkedList<>();


        int duplicate = 0;
        String ty = "0";

        Log.d("ContactCount", cursor.getCount() + "");
        while (cursor.moveToNext()) {
            final long contactId = cursor.getLong(ID_INDEX);
            String phone = cursor.getString(PHONE_NUMBER_INDEX).trim();
            Log.d("Mycontactdata", phone);
            cursor.getString(MIMETYPE_INDEX);
            if (phone != null) {
                phone = phone.replaceAll("\\s", "");
                // StoreContacts is filled by Contact.onPostExecute after this method returns, so
                // on a first sync it is still empty and lets every number through.
                boolean shouldInclude = !StoreContacts.contains(phone);
                // Numbers of 9 characters or fewer after whitespace removal are skipped, as is a
                // number equal to the one accepted just before it.
                if (shouldInclude && phone.length() > 9 && !phone.equalsIgnoreCase(ty)) {
                    // Numbers containing '-' are skipped without being stored.
                    if (phone.contains("-")) {

                    } else {
                        phone = phone.replaceAll("\\s+", "");
                        String phone1 = "";
                        // Only the last 10 characters are kept, so "+919876543210" is stored as
                        // "9876543210". A number of exactly 10 characters is kept as it is.
                        if (phone.length() > 10) {
                            phone1 = phone.substring(phone.length() - 10);
                        } else {
                            phone1 = phone;
                        }
                        String phonepp = phone1;
                        // A row is looked up by both the trimmed number and the contact id, so the
                        // same number under two contacts gives two rows. This is why the list
                        // loads drop duplicate numbers.
                        Cursor res1 = mydb.getBallData(phone1, String.valueOf(contactId));
                        if (res1.getCount() <= 0) {
                            // New rows start with the contact id, the trimmed number and the
                            // display name, an empty string in one field, and "0" in the other
                            // flag columns. SyncEnd later overwrites the member, request, follow,
                            // block and date values.
                            mydb.insertData(String.valueOf(contactId), phonepp, cursor.getString(NAME_INDEX), "0", "0", "0", "", "0");
                        }
                        if (res1 != null)
                            res1.close();
                    }
                    // ty keeps the whitespace-free number before trimming, so the neighbour
                    // comparison works on the full form.
                    ty = phone;
                }
            }
        }
        // Closes the extra handle opened in onCreate. The mydb helper stays open for the rest of
        // the flow.
        database.close();

        Log.e("chrrrr", String.valueOf(all.size()));
        Log.e("mkp", String.valueOf(checkstorenum.size()));
        Log.e("hgy", String.valueOf(duplicate));
        if (cursor != null)
            cursor.close();
    }

    @Override
    public void Sendsms(String number, String name) {
        // The row for this number is marked with invite state "2" before any app is opened. This
        // happens even if opening the SMS or WhatsApp screen then fails.
        mydb.updateinvite("2", number);
        try {
            number = number.replaceAll("\\s+", "");
            // The message body comes from the "Invitetext" preference, and is an empty string if
            // that preference is not set.
            String sms = PrefController.loadPreferences("Invitetext", "", ContactFragment.this);
            // The invite goes by WhatsApp if the contact has a WhatsApp account, else by SMS
            String[] whereComplex = new String[]{name, "com.whatsapp"};
            String[] whereKeyword = new String[]{ContactsContract.RawContacts._ID};
            // The name argument is bound to the CONTACT_ID placeholder, so a match needs the
            // caller to pass the contact's id in it. The account type is bound to the second
            // placeholder.
            String where = ContactsContract.RawContacts.CONTACT_ID + " = ? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)";
            Cursor whatsappCheck = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, whereKeyword, where, whereComplex, null);
            boolean inWhat = whatsappCheck.moveToNext();
            if (whatsappCheck != null) {
                whatsappCheck.close();
            }
            // With no WhatsApp raw contact, the SMS composer opens with the number and text filled
            // in. If no app can handle it, a toast is shown.
            if (!inWhat) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("smsto:"));
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", new String(number));
                smsIntent.putExtra("sms_body", sms);
                try {
                    startActivity(smsIntent);
                    Log.i("Finished sending SMS...", "");
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ContactFragment.this, "SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Opens the WhatsApp send link with the number and the invite text. A failure to
                // start it is caught and ignored.
                Intent whatsapp = new Intent(Intent.ACTION_VIEW);
                whatsapp.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + number + "&text=" + sms));
                try {
                    startActivity(whatsapp);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one batch of numbers to the follow-check service in the background. onPostExecute then
     * writes each reported status into the table and, once all expected entries have arrived,
     * rebuilds the list.
     */
    public class SyncEnd extends AsyncTask<String, String, String> {
        ArrayList<String> numbers = new ArrayList<>();
        String result;

        public SyncEnd(ArrayList<String> numbers) {
            this.numbers = numbers;
        }

        @Override
        protected String doInBackground(String... params) {
            // A fixed endpoint. Every batch goes to the same address with the same two form
            // fields.
            String url = "https://203.0.113.10/app/example/webservice/follow/checkfollow.php";
            // The numbers are joined with ", ", so a batch of three numbers becomes one string of
            // the form a, b, c.
            String str = TextUtils.join(", ", numbers);
            Log.e("cont", numbers + "                        ");
            BufferedReader bufferedReader = null;
            String questInfo = null;
            try {
                // Form-encoded body with two fields, mobileNumbers and follower. UTF-8 is a
                // charset every Java platform must support, so the encoding catch is not expected
                // to run.
                questInfo = URLEncoder.encode("mobileNumbers", "UTF-8") + "=" + URLEncoder.encode(str, "UTF-8") + "&" + URLEncoder.encode("follower", "UTF-8") + "=" + URLEncoder.encode(myMobileNumber, "UTF-8");
                Log.d("data", questInfo + "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                URL url1 = new URL(url);
                URLConnection httpCon = url1.openConnection();
                // Turning on output makes the HTTP connection send a POST carrying the body
                // written below.
                httpCon.setDoOutput(true);
                OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
                out.write(questInfo);
                out.flush();
                bufferedReader = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Each response line is appended with "\n", so result is the full body as text.
                while ((line = bufferedReader.readLine()) != null)
                    sb.append(line + "\n");
                result = sb.toString();
            } catch (Exception e) {
                Log.e("Myexception2", e + "");
            } finally {

                // If the request fails before the response is read, bufferedReader is still null.
                // The close then throws into the inner catch, and the task returns result, which
                // is null.
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Myexception3", e + "");
                }
            }
            Log.d("Contact_result", "" + result);

            return result;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            Log.e("reddds", "" + results);
            // A null result, from a failed request, leaves the table unchanged and the spinner
            // visible.
            if (results != null) {
                try {

                    JSONObject json = new JSONObject(results);
                    // The response must be a JSON object holding a "reportStatus" array. Each
                    // element needs the mobileNumber, lcmember, following, requestsent and block
                    // keys, or the JSONException ends processing of this batch.
                    JSONArray jr = json.getJSONArray("reportStatus");

                    checknnm.clear();
                    ArrayList<ContactNumber> checkList = new ArrayList<>();
                    for (int i = 0; i < jr.length(); i++) {
                        // condition is counted per reported entry, not per number sent. If a
                        // server reply lists fewer numbers than were posted, the total may stay
                        // below check and this rebuild is not reached.
                        condition++;
                        JSONObject job = (JSONObject) jr.get(i);
                        String contactNumbers = job.getString("mobileNumber");
                        contactNumbers = contactNumbers.replaceAll("\\s", "");
                        String lc = job.getString("lcmember");
                        String follow = job.getString("following");
                        String req = job.getString("requestsent");
                        String block = job.getString("block");
                        // Today's date is stored alongside the flags. This is what lets onCreate
                        // show the cached list without a sync for the rest of the day.
                        mydb.updatee(lc, req, follow, datyy, contactNumbers, block);

                    }
                    Log.d("checkcondition", check + "," + condition);
                    // With several batches, each response adds to condition. Only a response that
                    // brings the total to check or above rebuilds the list, so 1,200 rows need all
                    // three replies if each reply lists every number it was sent.
                    if (check <= condition) {
                        rl_progress_center.setVisibility(View.GONE);
                        Cursor res = mydb.getalldata();
                        ArrayList<String> store = new ArrayList<String>();
                        folling = new ArrayList<>();
                        while (res.moveToNext()) {
                            ContactNumber con = new ContactNumber();
                            con.setMobnumber(res.getString(res.getColumnIndex("contactnum")));
                            con.setFollow(res.getString(res.getColumnIndex("follow")));
                            con.setMember(res.getString(res.getColumnIndex("member")));
                            con.setBlock(res.getString(res.getColumnIndex("block")));
                            if (res.getString(res.getColumnIndex("member")).equals("1")) {
                                con.setSorts("1");
                            } else {
                                con.setSorts("0");
                            }
                            con.setName(res.getString(res.getColumnIndex("contactname")));
                            con.setRequestsent(res.getString(res.getColumnIndex("requestsent")));
                            con.setIdmk(res.getString(res.getColumnIndex("contactid")));
                            con.setLocation("");
                            if (!store.contains(res.getString(res.getColumnIndex("contactnum")))) {
                                folling.add(con);
                                store.add(res.getString(res.getColumnIndex("contactnum")));
                            }
                        }

                        if (res != null) {
                            res.close();
                        }
                        if (folling.size() > 0) {
                            Collections.sort(folling, new Comparator<ContactNumber>() {
                                @Override
                                public int compare(ContactNumber in2, ContactNumber in1) {
                                    return in1.getSorts().compareToIgnoreCase(in2.getSorts());
                                }
                            });
                        }
                        ContactsAdapter contactsAdaptermk = new ContactsAdapter(folling, ContactFragment.this, ContactFragment.this);
                        recyclerView.setAdapter(contactsAdaptermk);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ContactFragment.this));
                        recyclerView.setNestedScrollingEnabled(false);
                        contactsAdaptermk.notifyDataSetChanged();
                        // The list is loaded, so search is enabled and a later permission result
                        // will not start another sync.
                        search = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Myexception4", e + "");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_menu, menu);

        // The search field's open and close listeners hide and restore the toolbar text view so
        // the two do not overlap.
        MenuItem menuItem = menu.findItem(R.id.appSearchBar);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint("Search");
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarImage.setVisibility(android.view.View.GONE);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                toolbarImage.setVisibility(android.view.View.VISIBLE);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling. Filtering
                // happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does nothing until a list has been shown, which keeps searches off a
                // table still being filled.
                if (search) {
                    if (newText.length() > 0) {
                        Cursor res;
                        // Non-empty text shows the rows the one-argument getalldata1 returns for
                        // it, with the same duplicate removal and member-first sort as the full
                        // list.
                        res = mydb.getalldata1(newText);
                        folling = new ArrayList<>();
                        ArrayList<String> store = new ArrayList<>();
                        while (res.moveToNext()) {
                            ContactNumber con = new ContactNumber();
                            con.setMobnumber(res.getString(res.getColumnIndex("contactnum")));
                            con.setFollow(res.getString(res.getColumnIndex("follow")));
                            con.setMember(res.getString(res.getColumnIndex("member")));
                            con.setBlock(res.getString(res.getColumnIndex("block")));
                            if (res.getString(res.getColumnIndex("member")).equals("1")) {
                                con.setSorts("1");
                            } else {
                                con.setSorts("0");
                            }

                            con.setName(res.getString(res.getColumnIndex("contactname")));
                            con.setRequestsent(res.getString(res.getColumnIndex("requestsent")));
                            con.setIdmk(res.getString(res.getColumnIndex("contactid")));
                            con.setLocation("");
                            if (!store.contains(res.getString(res.getColumnIndex("contactnum")))) {
                                folling.add(con);
                                store.add(res.getString(res.getColumnIndex("contactnum")));
                            }
                        }

                        if (res != null) {
                            res.close();
                        }
                        if (folling.size() > 0) {
                            Collections.sort(folling, new Comparator<ContactNumber>() {
                                @Override
                                public int compare(ContactNumber in2, ContactNumber in1) {
                                    return in1.getSorts().compareToIgnoreCase(in2.getSorts());
                                }
                            });
                        }
                        ContactsAdapter contactsAdaptermk = new ContactsAdapter(folling, ContactFragment.this, ContactFragment.this);
                        recyclerView.setAdapter(contactsAdaptermk);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ContactFragment.this));
                        recyclerView.setNestedScrollingEnabled(false);
                        contactsAdaptermk.notifyDataSetChanged();

                    } else {
                        // Clearing the text restores the full table, built the same way as the
                        // initial list.
                        Cursor res = mydb.getalldata();
                        folling = new ArrayList<>();
                        ArrayList<String> store = new ArrayList<>();
                        while (res.moveToNext()) {
                            ContactNumber con = new ContactNumber();
                            con.setMobnumber(res.getString(res.getColumnIndex("contactnum")));
                            con.setFollow(res.getString(res.getColumnIndex("follow")));
                            con.setMember(res.getString(res.getColumnIndex("member")));
                            con.setBlock(res.getString(res.getColumnIndex("block")));
                            if (res.getString(res.getColumnIndex("member")).equals("1")) {
                                con.setSorts("1");
                            } else {
                                con.setSorts("0");
                            }

                            con.setName(res.getString(res.getColumnIndex("contactname")));
                            con.setRequestsent(res.getString(res.getColumnIndex("requestsent")));
                            con.setIdmk(res.getString(res.getColumnIndex("contactid")));
                            con.setLocation("");
                            if (!store.contains(res.getString(res.getColumnIndex("contactnum")))) {
                                folling.add(con);
                                store.add(res.getString(res.getColumnIndex("contactnum")));
                            }
                        }

                        if (res != null) {
                            res.close();
                        }
                        if (folling.size() > 0) {
                            Collections.sort(folling, new Comparator<ContactNumber>() {
                                @Override
                                public int compare(ContactNumber in2, ContactNumber in1) {
                                    return in1.getSorts().compareToIgnoreCase(in2.getSorts());
                                }
                            });
                        }
                        ContactsAdapter contactsAdaptermk = new ContactsAdapter(folling, ContactFragment.this, ContactFragment.this);
                        recyclerView.setAdapter(contactsAdaptermk);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ContactFragment.this));
                        recyclerView.setNestedScrollingEnabled(false);
                        contactsAdaptermk.notifyDataSetChanged();
                    }
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen, since setDisplayHomeAsUpEnabled was turned
            // on in onCreate.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
