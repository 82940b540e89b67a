/*
 * Contract for models that can be saved as a named database row.
 */
package com.ixtelin.androidsdk.core.models;

import android.content.ContentValues;

import androidx.annotation.NonNull;

public interface IDataStorable {

    ContentValues getContentValues();

    @NonNull
    String getDBName();

    @NonNull
    String getEventType();

}
