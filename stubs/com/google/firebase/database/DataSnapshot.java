// Stand-in for the Firebase Realtime Database client, which is not served here: an immutable
// view of one value of the JSON tree read from the local database file.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String path) {
        Object current = value;
        String last = key;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            current = current instanceof JSONObject ? ((JSONObject) current).opt(segment) : null;
            last = segment;
        }
        return new DataSnapshot(last, current);
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        Object result;
        if (type == Integer.class && value instanceof Number) {
            result = ((Number) value).intValue();
        } else if (type == Long.class && value instanceof Number) {
            result = ((Number) value).longValue();
        } else if (type == Double.class && value instanceof Number) {
            result = ((Number) value).doubleValue();
        } else if (type.isInstance(value)) {
            // String and Boolean values are used as they are.
            result = value;
        } else {
            throw new IllegalStateException("Failed to convert value of type "
                    + value.getClass().getName() + " to " + type.getName() + " at " + key);
        }
        return type.cast(result);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
