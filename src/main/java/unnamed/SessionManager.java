/*
 * Holds one process-wide UserSettings, loaded from JSON stored under a single key in a private
 * preferences file and rewritten in full on each save. Every load or save also passes the access
 * and refresh tokens to ApiHeaders, so request credentials follow the session. clear() replaces
 * the settings with defaults and saves them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 *
 *
 * This class using for managing shared preferences.
 *
 */
public class SessionManager {
    private static final Logger LOG = Logger.getLogger(SessionManager.class);
    /**
     * Created by the first getInstance call and then returned to every later caller; contexts
     * passed later are ignored.
     */
    private static SessionManager instance = null;

    private Context context;
    private SharedPreferences preferences;
    private Gson gson;
    private SharedPreferences.Editor editor;
    private UserSettings settings;

    private final Language defaultLanguage = Language.ENGLISH;

    private SessionManager(Context context) {
        LOG.debug("DataCache() invoked");

        preferences = context.getSharedPreferences("MYTONE", Context.MODE_PRIVATE);
        gson = new Gson();
        editor = preferences.edit();
        this.context = context;
        loadSession();
    }

    /**
     * Reads the stored settings again from the "MYTONE" preferences.
     */
    public void loadSession() {
        try {

            // Absent or blank data gives a new UserSettings, and so does any exception while
            // parsing. A stored null language is reset to English.
            String data = preferences.getString("MYTONE_DATA", "");

            if (data != null && !data.trim().isEmpty()) {
                settings = gson.fromJson(data, UserSettings.class);
            } else {
                settings = new UserSettings();
            }

            if (settings.getLanguage() == null) {
                settings.setLanguage(defaultLanguage);
            }
            ApiHeaders.saveCredentials(settings.getAccessToken(), settings.getRefreshToken());

        } catch (Exception exception) {
            LOG.error("Exception occurred in DataCache()");
            LOG.error(exception.fillInStackTrace());
            settings = new UserSettings();
        }
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public UserSettings getPreferences() {
        return settings;
    }

    public void savePreferences(UserSettings settings) {

        this.settings = settings;
        ApiHeaders.saveCredentials(settings.getAccessToken(), settings.getRefreshToken());
        editor.putString("MYTONE_DATA", gson.toJson(settings));
        // commit() writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public void clear() {

        LOG.info("clearCache() invoked");

        UserSettings userSettings = new UserSettings();
        // Sets registration off, notifications on and the default language; every other field
        // keeps UserSettings' initial values. Because savePreferences is used, null tokens also
        // reach ApiHeaders.
        userSettings.setRegistered(false);
        userSettings.setNotificationsEnabled(true);
        userSettings.setLanguage(defaultLanguage);
        savePreferences(userSettings);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LOG.info("finalize() invoked");
    }
}
