// Stand-in for com.1gravity:android-contactpicker (not served): which detail is shown under a contact's name.
package com.onegravity.contactpicker.contact;

public enum ContactDescription {
    NONE, EMAIL, PHONE, ADDRESS
}
