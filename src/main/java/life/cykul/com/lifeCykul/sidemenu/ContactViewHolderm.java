/*
 * Renders one contact row as a name plus a single action button and acts on taps of that button
 * according to the contact's stored state. bind() stores the Contact that the adapter built from
 * the local database. The click listener reads and changes that same object. An uninvited contact
 * ("0") is invited by SMS or WhatsApp. A contact that is not yet requested or followed gets a
 * confirmed follow request posted over Volley. Each change is written to ContactsDatabase and
 * redrawn on the button at once.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder created by ContactsAdaptermk; one instance is re-bound to different contacts through
 * bind().
 */
public class ContactViewHolderm extends RecyclerView.ViewHolder {

    /**
     * Shows the contact's name.
     */
    private TextView mLabel;

    /**
     * The action button; its background, text and colour mirror the bound Contact's ids, text and
     * textcolor fields.
     */
    private TextView mLablebut1;

    /**
     * Set by bind() and read by the click listener. Edits to it last only until the adapter binds
     * a fresh Contact, so each edit is also persisted through mydb.
     */
    private Contact mBoundContact;

    /**
     * Forwards both data-set callbacks to the adapter held in con, so that the whole list redraws.
     */
    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            con.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            con.notifyDataSetChanged();
        }
    }

    RequestQueue requestQueue; DataSetObserver dataSetObserver;

    /**
     * One Volley queue shared by every holder in the process, built on the application context so
     * it does not hold the row's activity.
     */
    private static RequestQueue sharedRequestQueue;

    ContactsAdaptermk con;

    ContactsDatabase mydb;
    public ContactViewHolderm(final View itemView) {
        super(itemView);

        mLabel = (TextView) itemView.findViewById(R.id.tv_label);
        mLablebut1 = (TextView) itemView.findViewById(R.id.but1);
        // Lazily created by the first holder; later holders reuse it.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(itemView.getContext().getApplicationContext());
        }
        requestQueue = sharedRequestQueue;

        // Each holder opens its own helper on the same contacts.db file.
        mydb= new ContactsDatabase(itemView.getContext());

        // Branches on the bound contact's state in the same order the adapter used to pick the
        // label: mem "0" invites, mem "2", req "1" and follows "1" do nothing, and anything else
        // offers to follow.
        mLablebut1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mBoundContact != null) {
                    if (mBoundContact.mem.equals("0")) {
                        try {
                            String phonenum = mBoundContact.num;
                            String contactidsp = String.valueOf(mBoundContact.ids);
                            // Drops all whitespace so the number can be embedded in the SMS
                            // address or URL, e.g. "98 765 43210" becomes "9876543210".
                            String st1 = phonenum.replaceAll("\\s+","");
                            String rcvmobstr = st1;
                            // Message body for both invite routes, read from the "Invitetext"
                            // preference.
                            final String uri = PrefController.loadPreferences("Invitetext", "",itemView.getContext());
                            String[] projection = new String[] {ContactsContract.RawContacts._ID};
                            // Finds raw contacts for the given contact id that belong to the
                            // WhatsApp account type. Any match sends the invite through WhatsApp
                            // instead of SMS.
                            String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE +" IN (?)";
                            String[] selectionArgs = new String[] {contactidsp, "com.whatsapp"};
                            // The first moveToNext() on the result decides the route; an empty
                            // result means SMS.
                            Cursor c1 = itemView.getContext().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
                            // No WhatsApp account for this contact: invite by SMS
                            if (!c1.moveToNext()) {
                                // The row is marked invited ("2") before the SMS app is launched.
                                // The label stays "Invited" even if no app can handle the intent.
                                mydb.updateinvite("2", mBoundContact.num);
                                mBoundContact.ids = R.drawable.mybgmk;//btn invite backgroundcolor
                                mBoundContact.text = "Invited";
                                mBoundContact.textcolor = "#FFB266";
                                mBoundContact.mem = "2";
                                mLablebut1.setBackgroundResource(mBoundContact.ids);
                                mLablebut1.setText(mBoundContact.text);
                                mLablebut1.setTextColor(Color.parseColor(mBoundContact.textcolor));
                                Intent i= new Intent(Intent.ACTION_VIEW);

                                // Opens the SMS composer prefilled with the cleaned number in
                                // "address" and the invite text in "sms_body".
                                i.setData(Uri.parse("smsto:"));
                                i.setType("vnd.android-dir/mms-sms");
                                i.putExtra("address" , new String (rcvmobstr));
                                i.putExtra("sms_body", uri);

                                try{
                                    itemView.getContext(). startActivity(i);
                                    Log.i("Finished sending SMS...", "");
                                }
                                catch(android.content.ActivityNotFoundException ex){
                                    Toast.makeText(itemView.getContext(),"SMS faild, please try again later.",Toast.LENGTH_SHORT).show();
                                }
                            }

                            else {
                                try{
                                    // Same invited state as the SMS route but with the
                                    // Invite-style background and colour. Any exception here,
                                    // including a failed startActivity, is swallowed.
                                    mydb.updateinvite("2", mBoundContact.num);
                                    mBoundContact.ids = R.drawable.my_button_bginv;//btn invite backgroundcolor
                                    mBoundContact.text = "Invited";
                                    mBoundContact.textcolor = "#90FF0000";
                                    mBoundContact.mem = "2";
                                    mLablebut1.setBackgroundResource(mBoundContact.ids);
                                    mLablebut1.setText(mBoundContact.text);
                                    mLablebut1.setTextColor(Color.parseColor(mBoundContact.textcolor));
                                    Intent i= new Intent(Intent.ACTION_VIEW);
                                    // Opens the WhatsApp send URL with the number as phone and the
                                    // preference text appended as text.
                                    i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + rcvmobstr + "&text="+uri+""));
                                    itemView.getContext(). startActivity(i);
                                } catch (Exception e){}
                            }
                        }
                        catch (Exception e){e.printStackTrace();}
                    }
                    else if (mBoundContact.mem.equals("2")) {}
                    else if (mBoundContact.req.equals("1")) {}
                    else if (mBoundContact.follows.equals("1")) {}
                    else {
                        // Follow needs explicit confirmation; the dialog cannot be dismissed with
                        // Back, only with Yes or No.
                        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                        builder.setMessage("Are you Sure ! You want to Follow");
                        builder.setCancelable(false); // Disable back button
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a connection the Yes tap silently does nothing.
                                if (Utils.isNetConnected(itemView.getContext()))
                                {
                                    // POSTs the follow request. Only the response handler changes
                                    // local state.
                                    StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/example/webservice/follow/followRequest.php", new Response.Listener<String>() {
                                        String reportStatus,resultStatus;
                                        @Override
                                        public void onResponse(String response) {
                                            dialog.dismiss();
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                resultStatus = object.getString("resultStatus");
                                                reportStatus = object.getString("reportStatus");
                                                // Only the literal string "true" counts as success.
                                                // Any other value, or missing keys (JSONException),
                                                // leaves the row as "Follow".
                                                if (resultStatus.equals("true")) {
                                                    // Persists requestsent = "1" for this number, which
                                                    // makes the adapter show "Requested" on later binds.
                                                    mydb.updateefollow("1", mBoundContact.num);
                                                    mBoundContact.ids = R.drawable.mybgmk;
                                                    mBoundContact.text = "Requested";
                                                    mBoundContact.textcolor = "#FFB266";
                                                    mBoundContact.req = "1";
                                                    mLablebut1.setBackgroundResource(mBoundContact.ids);
                                                    mLablebut1.setText(mBoundContact.text);
                                                    mLablebut1.setTextColor(Color.parseColor(mBoundContact.textcolor));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                        }
                                    }) {
                                        @Override
                                        protected Map<String, String> getParams() throws AuthFailureError {
                                            HashMap<String, String> params = new HashMap<String, String>();
                                            params.put("follower", PrefController.loadPreferences("mobileNumber", "example", itemView.getContext()));
                                            params.put("following", mBoundContact.num);
                                            Log.e("mm",params.toString());
                                            return params;
                                        }
                                    };
                                    requestQueue.add(jsonArrayRequest);
                                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                                    jsonArrayRequest.setShouldCache(false);
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
    }

    /**
     * Must run before any tap so the listener has a contact. Color.parseColor throws
     * IllegalArgumentException if textcolor is not a valid colour string.
     */
    public void bind(Contact contact) {
        mBoundContact = contact;
        mLabel.setText(contact.name);
        mLablebut1.setBackgroundResource(contact.ids);
        mLablebut1.setText(contact.text);
        mLablebut1.setTextColor(Color.parseColor(contact.textcolor));

    }

}
