/*
 * Hosts a two-tab picker for choosing people for a group. One tab shows an LCBuddies fragment and
 * the other a MyContacts fragment, swapped into framecontainer, and the contacts tab requires the
 * READ_CONTACTS permission. onCreate copies the intent's from, groupId, leagueID and teamsize
 * extras into static fields, where other code can read them without a reference to this activity.
 * The Done button and the toolbar up arrow run the same exit logic. For a newgroup launch they
 * compare the selection held in Create_Group.namesmobno with teamsize, then either show a notice
 * and stay open, send a broadcast and finish, or just finish.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class ContactsTabFragment extends AppCompatActivity {
    TextView tvlcbuddies, tvcontacts;
    TextView tv_done;
    String riderID;
    Context context;
    /**
     * Static state that onCreate rewrites on each launch. A settings launch fills fromsetting and
     * groupId but leaves leagueID at its previous value; any other launch carrying from fills
     * leagueID; a launch without from clears all three.
     */
    public static Boolean fromsetting = false;
    public static String groupId = "";
    public static String leagueID="";
    /**
     * Team size limit used at exit; 0 means the exit check never shows the notice.
     */
    public static int teamsize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_tab_fragment);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvcontacts = findViewById(R.id.tvcontacts);
        tvlcbuddies = findViewById(R.id.tvlcbuddies);
        tv_done = findViewById(R.id.tv_done);
        // teamsize arrives as a string extra. A missing or empty extra gives 0, and a non-numeric
        // one makes Integer.parseInt throw NumberFormatException.
        if (getIntent().hasExtra("teamsize")){
            if (!getIntent().getExtras().getString("teamsize").equals("")) {
                teamsize = Integer.parseInt(getIntent().getExtras().getString("teamsize"));
            }else {
                teamsize=0;
            }
        }else {
            teamsize=0;
        }

        // Exit rules, duplicated in onOptionsItemSelected. With no from extra the screen just
        // finishes; with a from other than newgroup it sends the broadcast and finishes.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (getIntent().hasExtra("from")) {
                        if (getIntent().getExtras().getString("from").equalsIgnoreCase("newgroup")) {
                            // size > teamsize - 1 is the same as size >= teamsize. With teamsize 0
                            // every size passes (size > -1), so the screen closes without a
                            // broadcast. With teamsize 4, four selected people show the notice and
                            // keep the screen open, while three send the broadcast and close it.
                            if (Create_Group.namesmobno.size() > teamsize-1) {
                                if (teamsize==0){
                                    finish();
                                }else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Please note: The maximum size of a team in this league is " + teamsize + " members");

                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.create().show();
                                }
                            }else {
                                // Notifies receivers registered for this action string before the
                                // screen closes; the intent carries no extras.
                                Intent intent = new Intent();
                                intent.setAction("com.cykul.groupssettings");
                                context.sendBroadcast(intent);
                                finish();
                            }
                        }else {
                            Intent intent = new Intent();
                            intent.setAction("com.cykul.groupssettings");
                            context.sendBroadcast(intent);
                            finish();
                        }
                    }else {
                        finish();
                    }
            }
        });
         if (getIntent().hasExtra("from")) {
            if (getIntent().getExtras().getString("from").equalsIgnoreCase("settings")) {
                fromsetting = true;
                groupId = getIntent().getExtras().getString("groupId");
            } else {
                fromsetting = false;
                groupId = "";
                leagueID = getIntent().getExtras().getString("leagueID");
            }
        } else {
            fromsetting = false;
            groupId = "";
            leagueID="";
        }
        // Runs only on first creation: after recreation the FragmentManager restores the fragment
        // already in framecontainer, and adding another would stack a second LCBuddies on top of
        // it.
        if (savedInstanceState == null) {
            LCBuddies lcBuddies = new LCBuddies();
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.framecontainer, lcBuddies);

            trans.commit();
        }
        // LCBuddies is the starting tab, so only its background is highlighted here; text colours
        // stay as the layout sets them until a tab is tapped.
        tvlcbuddies.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        riderID = PrefController.loadPreferences("riderID", "cykul", context);
        tvlcbuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvlcbuddies.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvcontacts.setBackgroundColor(getResources().getColor(R.color.white));
                tvlcbuddies.setTextColor(getResources().getColor(R.color.white));
                tvcontacts.setTextColor(getResources().getColor(R.color.black));
                // Each tap builds a new fragment and pushes a back-stack entry, so Back steps
                // through earlier tab choices.
                LCBuddies lcBuddies = new LCBuddies();
                loadFragment(lcBuddies);
            }
        });

        tvcontacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without READ_CONTACTS the tab is not switched. The result arrives in
                // onRequestPermissionsResult, which does not load the tab after a grant, so the
                // user has to tap again.
                if (!isPermissionAllowed()) {
                    requestPermission();
                } else {
                    tvcontacts.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tvlcbuddies.setBackgroundColor(getResources().getColor(R.color.white));
                    tvcontacts.setTextColor(getResources().getColor(R.color.white));
                    tvlcbuddies.setTextColor(getResources().getColor(R.color.black));
                    MyContacts myContacts = new MyContacts();
                    loadFragment(myContacts);
                }
            }
        });
    }

    /**
     * Because of replace plus addToBackStack(null), the previous tab fragment is removed from the
     * container but comes back when Back pops this transaction.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framecontainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }



    private boolean isPermissionAllowed() {
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so this is true
        // only when contacts access is already granted.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request code 10 is the value onRequestPermissionsResult matches on, so the two must change
     * together.
     */
    private void requestPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS);
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 10);
    }

    //This method will be called when the user will tap on allow or deny
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Makes the settings dialog open at most once per callback, even when several permissions
        // come back denied.
        boolean showRationale = false;
        //Checking the request code of our request
        if (requestCode == 10) {
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    // A denial for which the system advises no rationale, as after a
                    // don't-ask-again choice, can only be reversed in app settings, so the dialog
                    // pointing there is offered. A denial that can still be asked again shows a
                    // toast, and only for READ_CONTACTS.
                    if (!shouldShowRequestPermissionRationale(perm)) {
                        //denied
                        if (!showRationale) {
                            showRationale = true;
                            showSettingsDialog();
                        }
                    } else if (android.Manifest.permission.READ_CONTACTS.equals(perm)) {
                        Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * Offers a shortcut to this app's settings page, where a permanently denied permission can be
     * granted; Cancel only dismisses the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage(getResources().getString(R.string.permission_text));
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
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming this app in order to
        // open its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // The up arrow applies the same exit rules as the Done button, including the team-size
            // notice that keeps the screen open.
            int id = item.getItemId();
            if (id == android.R.id.home) {
                if (getIntent().hasExtra("from")) {
                    if (getIntent().getExtras().getString("from").equalsIgnoreCase("newgroup")) {
                        if (Create_Group.namesmobno.size() > teamsize-1) {
                            if (teamsize==0){
                                finish();
                            }else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("Please note: The maximum size of a team in this league is " + teamsize + " members");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.create().show();
                            }
                        }else {
                            Intent intent = new Intent();
                            intent.setAction("com.cykul.groupssettings");
                            context.sendBroadcast(intent);
                            finish();
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.setAction("com.cykul.groupssettings");
                        context.sendBroadcast(intent);
                        finish();
                    }
                }else {
                    finish();
                }



                // The up press is reported as handled in every branch, even when the notice keeps
                // the activity open.
                return true;
            }
            return super.onOptionsItemSelected(item);
    }
}
