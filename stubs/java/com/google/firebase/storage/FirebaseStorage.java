// Stand-in for Firebase Cloud Storage's FirebaseStorage (com.google.firebase:firebase-storage, not served
// here): the app only takes the instance and uses none of its members.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }
}
