/*
 * Lists the device's phone contacts in a searchable list and invites a clicked contact by WhatsApp
 * or SMS. onCreateView inflates the views, loads the user's stored mobile number, shows a progress
 * dialog and calls showContacts. showContacts either asks for READ_CONTACTS, in which case
 * onRequestPermissionsResult retries it, or queries the contacts provider, filters the rows into
 * selectUsers and binds a Groups_ContactsAdapter whose clicks come back to Click. The search box
 * filters through that adapter, and a background task that reads the shared phones cursor into the
 * same list is also declared.
 */
package life.cykul.com.lifeCykul.MyGroups;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.MyGroups.Adapters.Groups_ContactsAdapter;
import life.cykul.com.lifeCykul.MyGroups.Models.GroupModel;
import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

public class MyContacts extends Fragment implements Groups_ContactsAdapter.ContsctsInterface {
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    Context context;
    /**
     * Models bound to the adapter, filled by showContacts or by LoadContact; the search listener
     * reads its size.
     */
    ArrayList<GroupModel> selectUsers;
    Groups_ContactsAdapter adapter;
    RelativeLayout rl_progress_center;
    CardView card_view;
    EditText et_search;
    RecyclerView recycler_view;
    /**
     * Numbers LoadContact has already accepted, so it adds each normalised number once.
     */
    ArrayList<String> StoreContacts1 = new ArrayList<>();
    ArrayList<String> StoreContactsname = new ArrayList<>();
    /**
     * Contacts cursor kept as a field so that showContacts and LoadContact use the same query
     * result.
     */
    Cursor phones;
    ProgressDialog progressDialog;
    /**
     * The signed-in user's own number; showContacts drops any contact number that contains it.
     */
    String mno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_lcbuddies, container, false);
        context = getActivity();
        rl_progress_center = view.findViewById(R.id.rl_progress_center);
        card_view = view.findViewById(R.id.card_view);
        et_search = view.findViewById(R.id.et_search);
        recycler_view = view.findViewById(R.id.recycler_view);

        mno = PrefController.loadPreferences("mobileNumber", "cykul", context);
        selectUsers = new ArrayList<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Please wait...");
        // The dialog is shown before loading, and every branch of showContacts dismisses it.
        progressDialog.show();
        showContacts();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped while the list is empty, which also covers the time before
                // showContacts has created the adapter.
                if (selectUsers.size() > 0) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;

    }

    private boolean isPermissionAllowed() {

        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CONTACTS);
        // Request code 10 must match the check in onRequestPermissionsResult, or a grant never
        // reloads the list.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only a granted first result reloads the list; on denial the list stays empty and the
        // dialog is already dismissed.
        if (requestCode == 10 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission Granted", "Permission granted now you can read the storage");
            showContacts();
        }
    }

    /**
     * Without permission this dismisses the dialog and asks for it, but loads nothing.
     * onRequestPermissionsResult calls this again once the permission is granted, which fills the list.
     */
    private void showContacts() {
        if (!isPermissionAllowed()) {
            progressDialog.dismiss();
            requestPermission();
        } else {
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };
            // The two placeholders take the two MIME types given in selectionArgs.
            String selection = ContactsContract.CommonDataKinds.Phone.MIMETYPE + " in (?, ?) ";

            String[] selectionArgs = new String[]{
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            };

            // Names are sorted case-insensitively, so rows with the same name tend to be adjacent,
            // which the prevNumber check below depends on.
            String sortOrder = "upper(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC";
            Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            phones = getActivity().getContentResolver().query(contactUri, projection, selection, selectionArgs, sortOrder);
            if (phones != null) {
                // The previous accepted number starts as "0", so the first row is never treated as
                // a duplicate of it.
                String prevNumber = "0";
                while (phones.moveToNext()) {
                    String contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (number != null && name != null && contactId != null) {
                        // Removing whitespace makes spaced and unspaced forms equal, e.g. "98765
                        // 43210" becomes "9876543210".
                        number = number.replaceAll("\\s", "");
                        // Numbers containing a hyphen are left out entirely.
                        if (!number.contains("-")) {

                            // Only the last accepted number is compared, so a duplicate is dropped
                            // only when it follows that number directly. Non-adjacent copies stay
                            // in the list.
                            if ((name.isEmpty() && name.matches("\\d+(?:\\.\\d+)?")) || number.equalsIgnoreCase(prevNumber)) {
                                // skip
                            } else if (!Patterns.PHONE.matcher(number).matches()) {
                            } else if (!number.contains(mno)) {
                                // Reaching here needs a number that matches Patterns.PHONE and
                                // does not contain mno, a substring test. With mno "9876543210",
                                // "+919876543210" is excluded too.
                                GroupModel typeModel = new GroupModel();
                                typeModel.setName(name);
                                typeModel.setMobileNo(number);
                                typeModel.setContactID(contactId);
                                // Each new entry starts with its selected flag set to "0".
                                typeModel.setSelected("0");
                                selectUsers.add(typeModel);
                                prevNumber = number;
                            }
                        }
                    }
                }
                phones.close();
                Log.d("sele",""+selectUsers.size());
                // Passing this fragment as the callback routes item clicks to Click.
                adapter = new Groups_ContactsAdapter(selectUsers, context, MyContacts.this);
                // A grid with one span lays the contacts out as a single column.
                GridLayoutManager lLayout = new GridLayoutManager(context, 1);
                recycler_view.setLayoutManager(lLayout);
                recycler_view.setAdapter(adapter);
                progressDialog.dismiss();
                // Search is enabled only once the list is bound.
                et_search.setEnabled(true);
            } else {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Shows the dialog first, catching BadTokenException when the context's window can no longer
     * host it, then applies the custom layout on a transparent background. The non-cancelable
     * dialog is returned either way.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Background load: doInBackground walks the shared cursor and normalises and filters the
     * numbers into selectUsers. onPostExecute then binds the adapter on the UI thread.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (phones != null) {
                Log.e("count", "" + phones.getCount());
                while (phones.moveToNext()) {
                    String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String phoneno = phoneNumber.replaceAll("\\s", "");

                    if (phoneno.contains("+91")) {
                        // Removes the +91 prefix, e.g. "+91 98765 43210" becomes "9876543210"
                        // after the whitespace step.
                        phoneno = phoneno.replace("+91", "");
                    }
                    Log.d("res", phoneno);
                    GroupModel typeModel = new GroupModel();
                    typeModel.setName(name);
                    typeModel.setMobileNo(phoneno);
                    typeModel.setContactID(id);
                    typeModel.setSelected("0");
                    if (!((typeModel.getName().matches("\\d+(?:\\.\\d+)?")) && (typeModel.getName().trim().length() == 0)) &&
                            !StoreContacts1.contains(phoneno)) {
                        // Only numbers longer than nine characters are kept: "9876543210" (10)
                        // passes, "98765" does not.
                        if (phoneno.length() > 9) {
                            StoreContacts1.add(phoneno);
                            selectUsers.add(typeModel);
                        }
                    }
                }
                Log.e("countsort", "" + StoreContacts1.size());
            } else {
                Log.e("Cursor close 1", "----------------");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            // Hides the inline progress view before the list is shown.
            rl_progress_center.setVisibility(View.GONE);
            et_search.setEnabled(true);
            adapter = new Groups_ContactsAdapter(selectUsers, context, MyContacts.this);
            GridLayoutManager lLayout = new GridLayoutManager(context, 1);
            recycler_view.setLayoutManager(lLayout);
            recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Invites a contact chosen in the adapter. WhatsApp is used when the contact has a raw contact
     * under the WhatsApp account type, otherwise SMS. The invite text comes from the stored
     * TeamInviteText preference, or a built-in message when that is empty.
     */
    @Override
    public void Click(String mobileNo, String mContactID) {
        try {
            // Strips every whitespace run so the number can go straight into the WhatsApp URL or
            // the smsto URI.
            String sendingnumber = mobileNo.replaceAll("\\s+", "");
            String inviteAdmintext = PrefController.loadPreferences("TeamInviteText", "", context);
            if (inviteAdmintext.equals("") || inviteAdmintext.isEmpty() || inviteAdmintext.equals(null)) {
                inviteAdmintext = "Hi, happy to invite you to this LifeCykul App. Please do Login. Here is the link to download LifeCykul App http://invite.example/app";
            }
            // Looks for a WhatsApp raw contact linked to this contact
            String[] projection = new String[]{ContactsContract.RawContacts._ID};
            String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? AND "
                    + ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)";
            // Looks for a raw contact of this contact ID whose account type is com.whatsapp.
            String[] selectionArgs = new String[]{mContactID, "com.whatsapp"};
            Cursor c = getActivity().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
            // A first row exists only when such a raw contact exists, which decides WhatsApp over
            // SMS.
            boolean contactsAreLinked = c.moveToNext();
            if (c != null) {
                c.close();
            }
            if (contactsAreLinked) {
                try {
                    Intent whatsapp_intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the WhatsApp send link with the number and text as query parameters.
                    // If the launch throws, the exception is ignored and nothing is sent.
                    whatsapp_intent
                            .setData(Uri
                                    .parse("http://api.whatsapp.com/send?phone="
                                            + sendingnumber + "&text="
                                            + inviteAdmintext));
                    startActivity(whatsapp_intent);
                } catch (Exception e) {
                }

            } else {
                // Builds an SMS compose intent for the number and puts the invite text in the
                // sms_body extra.
                Intent smsintent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto: " + sendingnumber));
                smsintent.putExtra("sms_body", inviteAdmintext);
                // Checking for a handling activity first avoids a launch failure when no SMS app
                // exists; in that case a toast is shown.
                if (smsintent.resolveActivity(context.getPackageManager()) != null)
                    startActivity(smsintent);
                else
                    Toast.makeText(context, "SMS App not found", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            // Any failure in the invite flow is only printed, so the click then has no visible
            // effect.
            e.printStackTrace();
        }
    }
}
