// Stand-in for Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-database, not
// served here): receives a node's data, or the reason it could not be read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
