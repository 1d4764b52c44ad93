// Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase:firebase-database, not
// served here; Firebase's servers can't be had): the entry point to the nodes, which are read from the
// app's stand-in backend (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
