// Stand-in for com.1gravity:android-contactpicker (not served): one picked contact.
package com.onegravity.contactpicker.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Serializable {
    private final long id;
    private final String displayName;
    private final List<String> phones = new ArrayList<>();

    public Contact(long id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void addPhone(String phone) {
        phones.add(phone);
    }

    /** The phone number at that index, or null. */
    public String getPhone(int index) {
        return index < phones.size() ? phones.get(index) : null;
    }
}
