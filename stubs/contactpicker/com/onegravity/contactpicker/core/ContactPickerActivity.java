// Stand-in for com.1gravity:android-contactpicker (not served): lists the device contacts that have a phone number,
// lets the user tick up to EXTRA_SELECT_CONTACTS_LIMIT of them and returns them in RESULT_CONTACT_DATA.
package com.onegravity.contactpicker.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.onegravity.contactpicker.contact.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContactPickerActivity extends Activity {
    public static final String EXTRA_SELECT_CONTACTS_LIMIT = "EXTRA_SELECT_CONTACTS_LIMIT";
    public static final String EXTRA_LIMIT_REACHED_MESSAGE = "EXTRA_LIMIT_REACHED_MESSAGE";
    public static final String RESULT_CONTACT_DATA = "RESULT_CONTACT_DATA";
    public static final String RESULT_GROUP_DATA = "RESULT_GROUP_DATA";

    private final ArrayList<Contact> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the selection limit and its message are read from the intent; the library's picker
        // also honours extras such as theme, sort order and contact description, which this stub
        // never looks at.
        final int limit = getIntent().getIntExtra(EXTRA_SELECT_CONTACTS_LIMIT, 0);
        final String limitMessage = getIntent().getStringExtra(EXTRA_LIMIT_REACHED_MESSAGE);
        loadContacts();
        ArrayList<String> labels = new ArrayList<>();
        for (Contact c : contacts) labels.add(c.getDisplayName() + "\n" + c.getPhone(0));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (limit > 0 && listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    if (limitMessage != null) Toast.makeText(ContactPickerActivity.this, limitMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Contact> picked = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    if (listView.isItemChecked(i)) picked.add(contacts.get(i));
                }
                Intent data = new Intent();
                // Only RESULT_CONTACT_DATA is filled: this stub offers no groups, so
                // RESULT_GROUP_DATA is never set, whereas the library returns picked groups under
                // it.
                data.putExtra(RESULT_CONTACT_DATA, picked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadContacts() {
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) return;
        Map<Long, Contact> byId = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Contact contact = byId.get(id);
                if (contact == null) {
                    contact = new Contact(id, cursor.getString(1));
                    byId.put(id, contact);
                }
                contact.addPhone(cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        contacts.addAll(byId.values());
    }
}
