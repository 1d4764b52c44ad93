// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database, not
// served here): why a node could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
