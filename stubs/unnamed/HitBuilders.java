// Stand-in for Google Analytics v4's HitBuilders (EventBuilder and ScreenViewBuilder; not served here): hits as parameter maps.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ActionBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ActionBuilder() {
            params.put("&t", "event");
        }

        public ActionBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public ActionBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public ActionBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    /**
     * Builds a map holding only the hit type and offers no setters, whereas the Google Analytics
     * ScreenViewBuilder also accepts further fields such as custom dimensions before build.
     */
    public static class ScreenBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
