/*
 * Thin wrapper over android.util.Log that tags each message with the simple name of the class it
 * was made for. Everything is dropped while the shared enabled flag is off, which is the default.
 */
package unnamed;

import android.util.Log;

/**
 * Class-tagged logger over android.util.Log. setEnabled switches all output on or off.
 */
public class Logger {

    /**
     * Static and shared by every Logger, so setEnabled switches all instances at once.
     */
    private static boolean enabled = false;

    private final String tag;

    private Logger(Class<?> type) {
        this.tag = type.getSimpleName();
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type);
    }

    public void verbose(String message) {
        if (enabled) Log.v(tag, message);
    }

    public void debug(String message) {
        if (enabled) Log.d(tag, message);
    }

    public void info(String message) {
        if (enabled) Log.i(tag, message);
    }

    public void warn(String message) {
        if (enabled) Log.w(tag, message);
    }

    public void error(String message) {
        if (enabled) Log.e(tag, message);
    }

    public void error(Throwable t) {
        // Passing the throwable lets Log append its stack trace.
        if (enabled) Log.e(tag, String.valueOf(t), t);
    }
}
