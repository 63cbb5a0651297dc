package unnamed;

import android.content.Context;

/**
 * Marks this install as registered for the signed-in user. The server has no separate
 * registration call; the login itself registers the device id.
 */
public class DeviceRegistrar {

    private final Context context;

    public DeviceRegistrar(Context context) {
        this.context = context;
    }

    public void register() {
        UserSettings preferences = SessionManager.getInstance(context).getPreferences();
        preferences.setRegistered(true);
        SessionManager.getInstance(context).savePreferences(preferences);
    }
}
