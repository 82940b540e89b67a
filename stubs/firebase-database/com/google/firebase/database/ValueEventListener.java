// Stand-in for Firebase Realtime Database (not served): the callbacks for a node's value.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
