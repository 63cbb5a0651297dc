/*
 * Sends analytics hits through the single tracker that TrackerProvider holds. Each method logs its
 * inputs, turns AnalyticsAction or AnalyticsScreen values into their display text with toString,
 * and builds an event or screen hit. sendActionLanguage also adds a label read from the session's
 * language settings, so it needs SessionManager preferences to be available for the given context.
 * No state is kept here; the tracker is the only shared object.
 */
package unnamed;

import android.content.Context;

public class Analytics {

    private static final Logger logger = Logger.getLogger(Analytics.class);

    /***
     *
     * @param context - context of the activity/fragment which is invoking the sendAction method
     * @param categoriesName - category name
     * @param actionName - action name
     */
    public static void sendAction(AnalyticsAction categoriesName, AnalyticsAction actionName, Context context) {
        logger.debug("GOOGLE_ANALYTICS : sendAction() invoked: ");
        // The enum arguments are dereferenced here for logging, so a null category or action
        // throws NullPointerException before any hit is sent.
        logger.debug("GOOGLE_ANALYTICS : categoriesName: " + categoriesName.toString());
        logger.debug("GOOGLE_ANALYTICS : actionName: " + actionName.toString());
        TrackerProvider.getDefaultTracker(context).send(new HitBuilders.ActionBuilder()
                .setCategory(categoriesName.toString())
                .setAction(actionName.toString())
                .build());
    }

    /**
     * Same as sendAction, but the action is free text and only the category goes through an enum
     * label.
     */
    public static void sendActionWithLabel(AnalyticsAction categoriesName, String actionName, Context context) {
        logger.debug("GOOGLE_ANALYTICS : sendAction() invoked: ");
        logger.debug("GOOGLE_ANALYTICS : categoriesName: " + categoriesName.toString());
        logger.debug("GOOGLE_ANALYTICS : actionName: " + actionName);
        // Only category and action are set; no label goes on this hit.
        TrackerProvider.getDefaultTracker(context).send(new HitBuilders.ActionBuilder()
                .setCategory(categoriesName.toString())
                .setAction(actionName)
                .build());
    }

    /***
     *
     * @param context - context of the activity/fragment which is sending screen name
     * @param screenName - screen name which is specific to activity/fragment to classify screen in detail
     */
    public static void sendScreenName(AnalyticsScreen screenName, Context context) {
        logger.debug("GOOGLE_ANALYTICS : sendScreenName() invoked: " + screenName);
        // The screen name is set on the shared tracker before the screen hit is built. Because the
        // tracker is one object, the name stays set for hits sent afterwards until another screen
        // name replaces it.
        TrackerProvider.getDefaultTracker(context).setScreenName(screenName.toString());
        TrackerProvider.getDefaultTracker(context).send(new HitBuilders.ScreenBuilder().build());
    }

    public static void sendActionLanguage(AnalyticsAction categoriesName, AnalyticsAction actionName, Context context) {
        logger.debug("GOOGLE_ANALYTICS : sendActionLanguage() invoked: ");
        logger.debug("GOOGLE_ANALYTICS : categoriesName: " + categoriesName);
        logger.debug("GOOGLE_ANALYTICS : actionName: " + actionName);
        // Actions are matched by display text. Only the two search-song actions take their label
        // from the secondary language; every other action takes it from the primary language. For
        // example, if the secondary language prints as BURMESE, SEARCH_SONG_PLAY is sent with the
        // label Unicode.
        if (actionName.toString().equals(AnalyticsAction.SEARCH_SONG_BUY.toString()) || actionName.toString().equals(AnalyticsAction.SEARCH_SONG_PLAY.toString())) {
            logger.debug("GOOGLE_ANALYTICS : labelName: " + AnalyticsAction.valueOf(SessionManager.getInstance(context).getPreferences().getSecondaryLanguage().toString()).toString());
            TrackerProvider.getDefaultTracker(context).send(new HitBuilders.ActionBuilder().setCategory(categoriesName.toString()).setAction(actionName.toString()).setLabel(AnalyticsAction.valueOf(SessionManager.getInstance(context).getPreferences().getSecondaryLanguage().toString()).toString()).build());
        } else {
            logger.debug("GOOGLE_ANALYTICS : labelName: " + AnalyticsAction.valueOf(SessionManager.getInstance(context).getPreferences().getLanguage().toString()).toString());
            TrackerProvider.getDefaultTracker(context).send(new HitBuilders.ActionBuilder().setCategory(categoriesName.toString()).setAction(actionName.toString()).setLabel(AnalyticsAction.valueOf(SessionManager.getInstance(context).getPreferences().getLanguage().toString()).toString()).build());
        }
    }
}
