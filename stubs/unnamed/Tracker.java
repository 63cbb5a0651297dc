// Stand-in for Google Analytics v4's Tracker (not served here): the screen name goes with each hit; hits go to the Android log.
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        if (screenName != null) {
            params.put("&cd", screenName);
        }
        if (!analytics.isDryRun()) {
            Log.i("Tracker", "hit: " + params);
        }
    }
}
