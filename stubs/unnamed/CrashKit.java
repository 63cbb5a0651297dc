// Stand-in for the Crashlytics kit (Crashlytics.Builder().core(..).build()), not served by any registry here.
package unnamed;

import com.crashlytics.android.core.CrashlyticsCore;

public class CrashKit {

    private final CrashlyticsCore core;

    private CrashKit(CrashlyticsCore core) {
        this.core = core;
    }

    public boolean isEnabled() {
        return core != null && !core.isDisabled();
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder setCore(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public CrashKit build() {
            return new CrashKit(core);
        }
    }
}
