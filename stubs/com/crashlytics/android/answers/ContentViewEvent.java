// Stand-in for Crashlytics Answers' ContentViewEvent, which is not served here: records the
// viewed content's name, printed by toString() for Answers to log.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentViewEvent {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public ContentViewEvent putContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    @Override
    public String toString() {
        return "ContentView " + attributes;
    }
}
