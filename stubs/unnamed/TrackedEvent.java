// Stand-in for the Crashlytics Answers CustomEvent (not served here): an event name with attributes.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackedEvent {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public TrackedEvent(String name) {
        this.name = name;
    }

    public TrackedEvent putAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}
