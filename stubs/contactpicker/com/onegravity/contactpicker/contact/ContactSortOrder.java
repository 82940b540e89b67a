// Stand-in for com.1gravity:android-contactpicker (not served): how the contact list is sorted.
package com.onegravity.contactpicker.contact;

public enum ContactSortOrder {
    FIRST_NAME, LAST_NAME, AUTOMATIC
}
