// Stand-in for Firebase Realtime Database (not served): one in-memory JSON tree per process, with listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference.Registration> listeners = new ArrayList<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }
}
