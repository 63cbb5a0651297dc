/*
 * Lazily builds one Google Analytics tracker from the global_tracker XML resource and returns that
 * same tracker on every later call.
 */
package unnamed;

import android.content.Context;

import mm.com.telenor.mytune.R;

public class TrackerProvider {

    private static final Logger logger = Logger.getLogger( TrackerProvider.class);
    private static Tracker defaultTracker;

    /**
     * Synchronized so that two first calls cannot each create a tracker; the context is used only
     * on the first call.
     */
    public synchronized static Tracker getDefaultTracker(Context context) {
        logger.debug("getDefaultTracker() invoked : "  );
        if (defaultTracker == null) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            // With dry run off, hits are actually dispatched.
            analytics.setDryRun(false);
            defaultTracker = analytics.newTracker(R.xml.global_tracker);

        }

        return defaultTracker;
    }
}
