package unnamed;

import android.content.Context;

/**
 * The app's session store; see {@link SessionManager}.
 */
public abstract class AppContext {

    public static SessionManager getInstance(Context context) {
        return SessionManager.getInstance(context);
    }
}
