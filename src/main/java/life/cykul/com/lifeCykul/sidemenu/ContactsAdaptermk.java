/*
 * Feeds rows of the local contact table into ContactViewHolderm. For each position it reads the
 * row from the cursor, turns the member, requestsent and follow columns into one button state
 * (label, background, colour and flag), and hands the resulting Contact to the holder's bind().
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import life.cykul.com.lifeCykul.R;

public class ContactsAdaptermk extends RecyclerView.Adapter<ContactViewHolderm> {

    private Cursor mCursor;
    /**
     * Column positions are resolved once from the cursor's schema; getColumnIndex yields -1 for a
     * column the cursor lacks.
     */
    private final int mNameColIdx,mcolmem,mNumberColIdx,mcolids,mcolfollow,mcolreq;
    ContactsDatabase mydb;
    String mno;
    Context mco;

    int count = 0, mak = 0;
    RecyclerView rec;

    public ContactsAdaptermk(Cursor cursor,Context context) {
        mCursor = cursor;
        // Row count captured at construction; getItemCount reads the cursor again instead.
        count = mCursor.getCount();
        mNameColIdx = cursor.getColumnIndex("contactname");
        mcolmem = cursor.getColumnIndex("member");
        mcolreq = cursor.getColumnIndex("requestsent");
        mNumberColIdx = cursor.getColumnIndex("contactnum");
        mcolids = cursor.getColumnIndex("contactid");
        mcolfollow = cursor.getColumnIndex("follow");
        mco = context;
    }


    @Override
    public ContactViewHolderm onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contacts_list_item , parent, false);

        return new ContactViewHolderm(contactView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolderm holder, int position) {
        // The shared cursor is repositioned on every bind, so the column reads below refer to this
        // position's row.
        mCursor.moveToPosition(position);
        String name = mCursor.getString(mNameColIdx);
        // Holders are kept out of the recycling pool, so RecyclerView inflates new ones instead of
        // reusing them.
        holder.setIsRecyclable(false);
        String number = mCursor.getString(mNumberColIdx);
        Contact contact = new Contact();
        contact.name = name;
        Log.e("memmmmmmmmmmmm",mCursor.getString(mcolmem));
        // Checks run in a fixed priority: member "0", member "2", requestsent "1", follow "1",
        // otherwise Follow. For example member "1", requestsent "0", follow "1" yields
        // "Following".
        if (mCursor.getString(mcolmem).equals("0")){
            contact.ids= R.drawable.my_button_bginv;
            contact.text= "Invite";
            contact.textcolor= "#90FF0000";
            contact.mem= "0";
        }
        else if (mCursor.getString(mcolmem).equals("2")){
            contact.ids= R.drawable.mybgmk;
            contact.text= "Invited";
            contact.textcolor= "#FFB266";
            contact.mem= "2";
        }
        else if (mCursor.getString(mcolreq).equals("1")){
            contact.ids= R.drawable.mybgmk;
            contact.text= "Requested";
            contact.textcolor= "#FFB266";
            contact.req= "1";
        }
        else if (mCursor.getString(mcolfollow).equals("1")){
            contact.ids= R.drawable.mybgm;
            contact.text= "Following";
            contact.follows= "1";
            contact.textcolor= "#717D7E";
        }
        else {
            contact.ids= R.drawable.my_button_bg;
            contact.text= "Follow";
            contact.textcolor= "#049C38";
            contact.follows= "0";
        }
        contact.num = number;


        holder.bind(contact);
    }

    @Override
    public int getItemCount() {
        // Live count of the cursor, matching the positions onBindViewHolder moves to.
        return mCursor.getCount();
    }

}
