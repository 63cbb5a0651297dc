// Stand-in for the Crashlytics Answers event logger (not served here): events go to the Android log while the kit is enabled.
package unnamed;

import android.util.Log;

public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(TrackedEvent event) {
        if (CrashReporter.isEnabled()) {
            Log.i("EventTracker", "event: " + event);
        }
    }
}
