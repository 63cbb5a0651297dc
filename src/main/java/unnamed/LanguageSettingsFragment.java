/*
 * Language settings screen that reports its screen name on init and handles taps on the English,
 * Burmese and Zawgyi choices. Tapping a language other than the current one sends an analytics
 * action, stores the new language in the session preferences and restarts the app. Tapping the
 * current language, or any other view, returns with no change.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import mm.com.telenor.mytune.R;

public class LanguageSettingsFragment extends LanguageFragment {
    @Override
    public void init(Context context, EmptyResponse emptyResponse) {
        Analytics.sendScreenName(AnalyticsScreen.CHANGE_LANGUAGE, context);
        super.init(context, emptyResponse);
    }

    @Override
    protected void onLanguageClick(View view) {
        UserSettings preferences;
        Language language;
        // Each branch checks both the tapped id and the stored language. Choosing the active
        // language falls through the branches and returns at the zwagyi test.
        if (view.getId() == R.id.english && !SessionManager.getInstance(context).getPreferences().getLanguage().equals(Language.ENGLISH)) {
            Analytics.sendAction(AnalyticsAction.LANGUAGE, AnalyticsAction.CHANGE_ENGLISH, context);
            preferences = SessionManager.getInstance(context).getPreferences();
            language = Language.ENGLISH;
        } else if (view.getId() == R.id.burmese && !SessionManager.getInstance(context).getPreferences().getLanguage().equals(Language.BURMESE)) {
            Analytics.sendAction(AnalyticsAction.LANGUAGE, AnalyticsAction.CHANGE_UNICODE, context);
            preferences = SessionManager.getInstance(context).getPreferences();
            language = Language.BURMESE;
        } else {
            if (view.getId() != R.id.zwagyi || SessionManager.getInstance(context).getPreferences().getLanguage().equals(Language.ZAWGYI)) {
                return;
            }
            Analytics.sendAction(AnalyticsAction.LANGUAGE, AnalyticsAction.CHANGE_ZAWGYI, context);
            preferences = SessionManager.getInstance(context).getPreferences();
            language = Language.ZAWGYI;
        }
        // The new language is stored before the restart is triggered.
        preferences.setLanguage(language);
        restartApp();
    }
}
