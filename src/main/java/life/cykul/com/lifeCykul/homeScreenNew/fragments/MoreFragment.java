/*
 * Builds the app's menu list and opens the screen that matches the tapped row. getData reads
 * reward counters from preferences and hands the rows to MenuAdapter, which calls back into
 * menuClick. The My Rewards row gets an indicator when any of three counters is higher under its
 * tl key than under its rp key. menuClick chooses an action by the row's display name; its Logout
 * branch clears preferences and local databases before returning to the login screen. Opening My
 * Rewards sets a flag so that onResume rebuilds the list and recomputes the indicator.
 */
package life.cykul.com.lifeCykul.homeScreenNew.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.IxtelinSDK;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.createChallenge.AuthenticationActivity;
import life.cykul.com.lifeCykul.createChallenge.ListOfChallenges;
import life.cykul.com.lifeCykul.database.FollowingDatabase;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.database.PushDatabaseHelper;
import life.cykul.com.lifeCykul.homeScreenNew.Individual_Rewards;
import life.cykul.com.lifeCykul.homeScreenNew.adapters.MenuAdapter;
import life.cykul.com.lifeCykul.homeScreenNew.models.MenuModel;
import life.cykul.com.lifeCykul.login.LoginScreen;
import life.cykul.com.lifeCykul.myActivities.MyActivities;
import life.cykul.com.lifeCykul.offlineSavedActivities.OfflineSavedActivity;
import life.cykul.com.lifeCykul.sidemenu.AppInstructionActivity;
import life.cykul.com.lifeCykul.sidemenu.ContactUS;
import life.cykul.com.lifeCykul.sidemenu.ContactsDatabase;
import life.cykul.com.lifeCykul.sidemenu.MyQRCodeActivity;
import life.cykul.com.lifeCykul.sidemenu.NewProfile;
import life.cykul.com.lifeCykul.sidemenu.PrefLeague;
import life.cykul.com.lifeCykul.sidemenu.QuickhelpActivity;

public class MoreFragment extends Fragment implements MenuAdapter.MenuInterface {

    Context context;
    String riderID;
    RecyclerView rv_menu;
    ArrayList<MenuModel> menuList;
    ContactsDatabase mydb;
    /**
     * Reward counters read from preferences: the TL set comes from keys ending in tl and the RP
     * set from keys ending in rp, each defaulting to 0.
     */
    int coupon_countRP, trophycountRP, amountcountRP, trophycountTL, coupon_countTL, amountcountTL;
    /**
     * 1 when any TL counter exceeds its RP counterpart, otherwise 0. Only the My Rewards row
     * receives it.
     */
    int indication;
    /**
     * Set only after My Rewards is opened and never cleared, so from then on every onResume
     * rebuilds the menu.
     */
    private boolean shouldRefreshOnResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);

        menuList = new ArrayList<>();

        context = getActivity();

        rv_menu = (RecyclerView) v.findViewById(R.id.rv_menu);

        // An empty string when no rider ID is stored; it is forwarded only to App Instructions.
        riderID = PrefController.loadPreferences(PrefController.riderID, "", context);
        getData();

        return v;
    }

    public void getData() {
        // Clearing first stops repeated calls, such as the one from onResume, from duplicating
        // rows.
        menuList.clear();
        coupon_countTL = PrefController.loadPreferences("couponcardtl", 0, context);
        amountcountTL = PrefController.loadPreferences("amountcardtl", 0, context);
        coupon_countRP = PrefController.loadPreferences("couponcardrp", 0, context);
        amountcountRP = PrefController.loadPreferences("amountcardrp", 0, context);
        trophycountTL = PrefController.loadPreferences("trophytl", 0, context);
        trophycountRP = PrefController.loadPreferences("trophyrp", 0, context);

        // Example: couponcardtl 3 and couponcardrp 2 give indication 1. When every TL value is
        // less than or equal to its RP value, it is 0.
        if (coupon_countTL > coupon_countRP || amountcountTL > amountcountRP || trophycountTL > trophycountRP) {
            indication = 1;
        } else {
            indication = 0;
        }

        // menuClick also matches on these row names, so renaming a label means changing the
        // matching branch there too.
        menuList.add(new MenuModel(R.drawable.ic_account_circle_black_24dp, "Profile",0));
        menuList.add(new MenuModel(R.drawable.ic_assignment_black_24dp, "My Activities",0));
        menuList.add(new MenuModel(R.drawable.bottom_sports,"My Preferred League",0));
        menuList.add(new MenuModel(R.drawable.ic_stars_black_24dp, "My Rewards", indication));
        menuList.add(new MenuModel(R.drawable.qrcode, "My QR Code",0));
        menuList.add(new MenuModel(R.drawable.ic_help_black_24dp, "App Instructions",0));
        menuList.add(new MenuModel(R.drawable.offline_icon, "Offline Activities",0));
        menuList.add(new MenuModel(R.drawable.ic_settings_black_24dp, "Configure StepUP",0));
        menuList.add(new MenuModel(R.drawable.help_orange, getResources().getString(R.string.quick_help),0));
        menuList.add(new MenuModel(R.drawable.ic_call_black_24dp, "Contact Us",0));
        // Logout uses the constructor without an indicator value.
        menuList.add(new MenuModel(R.drawable.logout, "Logout"));

        // Kept as a field because the Logout confirmation clears this database, so getData must
        // have run before Logout is tapped.
        mydb = new ContactsDatabase(getActivity());
        rv_menu.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Passing this registers the fragment as the MenuInterface that receives row taps.
        MenuAdapter adapter = new MenuAdapter(getActivity(), menuList, this);
        rv_menu.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void menuClick(MenuModel model) {
        // Matching is case-insensitive on the display name. A name with no matching branch does
        // nothing.
        if (model.getName().equalsIgnoreCase("Profile")) {

            //Ixtelin Event: Profile Screen Clicked
            IxtelinSDK.logAppEvent("ProfileClicked");

            Intent i = new Intent(context, NewProfile.class);
            startActivity(i);
        } else if (model.getName().equalsIgnoreCase("My Rewards")) {

            // Flags the list for a rebuild, so the indicator is recomputed from the stored
            // counters when this fragment resumes.
            shouldRefreshOnResume = true;

            Intent i = new Intent(context, Individual_Rewards.class);
            startActivity(i);
        } else if (model.getName().equalsIgnoreCase("App Instructions")) {


            //Open App Instructions Activity
            Intent ins=new Intent(context, AppInstructionActivity.class);
            ins.putExtra("riderID",riderID);
            startActivity(ins);
        } else if (model.getName().equalsIgnoreCase("My Activities")) {
            // Seeds preference keys with fixed values before MyActivities starts: type my, title
            // My Activities, activity All, key menu, and empty event, rider and department IDs.
            PrefController.savePrefs("meventID", "", context);
            PrefController.savePrefs("mriderID", "", context);
            PrefController.savePrefs("type", "my", context);
            PrefController.savePrefs("mname", "My Activities", context);
            PrefController.savePrefs("mactivity", "All", context);
            PrefController.savePrefs("activityType", "home", context);
            PrefController.savePrefs("key", "menu", context);
            PrefController.savePrefs("mdepartmentID", "", context);

            Intent i = new Intent(context, MyActivities.class);
            startActivity(i);
        } else if (model.getName().equalsIgnoreCase("My QR Code")) {

            //Ixtelin Event: QR Code Clicked
            IxtelinSDK.logAppEvent("QRClicked");


            Intent i = new Intent(context, MyQRCodeActivity.class);
            startActivity(i);
        } else if (model.getName().equalsIgnoreCase("Logout")) {
            // Nothing is deleted until Yes is tapped; No only dismisses the dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage("Are you sure you want to Logout?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {

                            // Stored preferences are cleared first, then the push, offline,
                            // contacts and following databases, before the app moves to the login
                            // screen.
                            PrefController.delete(context);
                            new PushDatabaseHelper(context).daleteData();
                            new OfflineDatabaseHelper(context).deleteAllData();
                            mydb.deleteAllData();
                            new FollowingDatabase(context).deleteData();

                            Intent i = new Intent(context, LoginScreen.class);
                            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                            // LoginScreen in the task. Finishing the host activity removes this
                            // screen from the back stack.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            getActivity().finish();
                        }
                    });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.create().show();
        } else if (model.getName().equalsIgnoreCase("Contact Us")) {

            //Ixtelin Event: Contact Us Clicked
            IxtelinSDK.logAppEvent("ContactClicked");

            Intent i = new Intent(context, ContactUS.class);
            startActivity(i);
        } else if (model.getName().equalsIgnoreCase("Offline Activities")) {
            Intent i = new Intent(context, OfflineSavedActivity.class);
            startActivity(i);
        } else if (model.getName().equalsIgnoreCase("Configure StepUP")) {
            // challengeLogin defaults to false, so without a stored value the user is sent to
            // AuthenticationActivity first.
            if (PrefController.getBoolean("challengeLogin", false, context)) {
                Intent i = new Intent(context, ListOfChallenges.class);
                startActivity(i);
            } else {
                Intent i = new Intent(context, AuthenticationActivity.class);
                startActivity(i);
            }
        } else if(model.getName().equalsIgnoreCase("My Preferred League")){
            Intent i = new Intent(context,PrefLeague.class);
            startActivity(i);
        }else if (model.getName().equalsIgnoreCase("Quick Help")) {
            Intent i = new Intent(context, QuickhelpActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows and the indicator are rebuilt only once My Rewards has been opened.
        if(shouldRefreshOnResume){
            getData();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
