package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): called with the data at a path, now and on every change.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
