// Stand-in for the Answers analytics kit, which no registry serves: a share event with attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareEvent {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public ShareEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
