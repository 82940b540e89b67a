// Stand-in for com.1gravity:android-contactpicker (not served): the contact badge shape.
package com.onegravity.contactpicker.picture;

public enum ContactPictureType {
    NONE, ROUND, SQUARE
}
