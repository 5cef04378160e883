// Stand-in for the Firebase Realtime Database client, which is not served here: a path in the
// JSON tree; value listeners get one read of the local file, delivered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseReference {

    // Segments joined with '/', "" for the root.
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        StringBuilder builder = new StringBuilder(path);
        for (String segment : key.split("/")) {
            if (segment.isEmpty()) continue;
            if (builder.length() > 0) builder.append('/');
            builder.append(segment);
        }
        return new DatabaseReference(builder.toString());
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        FirebaseDatabase.addListener(path, listener);
        final String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null) {
            // Offline: the listener stays registered but nothing ever arrives.
            return listener;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(file, listener);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.removeListener(path, listener);
    }

    private void deliver(String file, ValueEventListener listener) {
        if (!FirebaseDatabase.hasListener(path, listener)) return;
        JSONObject root;
        try {
            root = new JSONObject(readFile(file));
        } catch (IOException | JSONException e) {
            // As with a real cancelled read, the listener is dropped after onCancelled.
            FirebaseDatabase.removeListener(path, listener);
            listener.onCancelled(DatabaseError.fromMessage(
                    "Can't read database file " + file + ": " + e.getMessage()));
            return;
        }
        listener.onDataChange(new DataSnapshot(null, root).child(path));
    }

    private static String readFile(String file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
