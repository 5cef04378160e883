// Stand-in for the Firebase Realtime Database client, which is not served here: the error
// passed to onCancelled when the local database file can't be read or parsed.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromMessage(String message) {
        return new DatabaseError(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
