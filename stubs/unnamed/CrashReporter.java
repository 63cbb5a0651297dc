// Stand-in for Fabric.with(context, kit) of the Crashlytics SDK (not served here): remembers the kit; reports go to the log.
package unnamed;

import android.content.Context;

public class CrashReporter {

    private static CrashKit kit;

    public static void init(Context context, CrashKit crashKit) {
        kit = crashKit;
    }

    static boolean isEnabled() {
        return kit != null && kit.isEnabled();
    }
}
