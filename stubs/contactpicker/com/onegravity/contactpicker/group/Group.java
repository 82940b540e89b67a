// Stand-in for com.1gravity:android-contactpicker (not served): a picked contact group (this stand-in lists no groups).
package com.onegravity.contactpicker.group;

import java.io.Serializable;

public class Group implements Serializable {
    private final String displayName;

    public Group(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
