package unnamed;

import android.app.Activity;

/**
 * Keeps the activity that promotions are shown over.
 */
public class PromotionManager {

    private static Activity host;

    public static void init(Activity activity) {
        host = activity;
    }
}
