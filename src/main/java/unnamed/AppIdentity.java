/*
 * Process-wide holder for the app's name, set once and read later.
 */
package unnamed;

/**
 * Name under which the app identifies itself.
 */
public class AppIdentity {

    /**
     * The instance is created eagerly, and getAppName returns null until setAppName has been
     * called.
     */
    private static final AppIdentity INSTANCE = new AppIdentity();

    private String appName;

    public static AppIdentity getInstance() {
        return INSTANCE;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
