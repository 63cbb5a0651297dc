package unnamed;

import android.content.Context;

/**
 * Loads the stored session once at start-up, so later reads find it in memory.
 */
public class PreferenceStore {

    public static void init(Context context) {
        SessionManager.getInstance(context).getPreferences();
    }
}
