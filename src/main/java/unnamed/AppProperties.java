/*
 * Loads the properties asset once per process and serves the same Properties object to every
 * caller.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read once from the asset mytune.properties.
 */
public class AppProperties {
    private static final Logger LOG = Logger.getLogger(AppProperties.class);

    private static Properties properties;

    public static synchronized Properties getInstance(Context context) {
        // Synchronized lazy loading means only the first caller reads the asset.
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open("mytune.properties")) {
                loaded.load(in);
            } catch (IOException e) {
                // After a read failure, an empty or partly loaded Properties is still cached.
                // Later lookups return null, and the asset is never read again.
                LOG.error(e);
            }
            properties = loaded;
        }
        return properties;
    }

    /**
     * Same as getInstance.
     */
    public static Properties getProperties(Context context) {
        return getInstance(context);
    }
}
