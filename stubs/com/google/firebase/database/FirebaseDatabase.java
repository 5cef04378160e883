// Stand-in for the Firebase Realtime Database client, which is not served here: the database
// tree is the JSON file named by the system property "firebase.database.file".
package com.google.firebase.database;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // Listeners registered on each path, shared by every reference to that path.
    private static final Map<String, Set<ValueEventListener>> LISTENERS = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    static void addListener(String path, ValueEventListener listener) {
        synchronized (LISTENERS) {
            Set<ValueEventListener> listeners = LISTENERS.get(path);
            if (listeners == null) {
                listeners = new LinkedHashSet<>();
                LISTENERS.put(path, listeners);
            }
            listeners.add(listener);
        }
    }

    static void removeListener(String path, ValueEventListener listener) {
        synchronized (LISTENERS) {
            Set<ValueEventListener> listeners = LISTENERS.get(path);
            if (listeners == null) return;
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                LISTENERS.remove(path);
            }
        }
    }

    static boolean hasListener(String path, ValueEventListener listener) {
        synchronized (LISTENERS) {
            Set<ValueEventListener> listeners = LISTENERS.get(path);
            return listeners != null && listeners.contains(listener);
        }
    }
}
