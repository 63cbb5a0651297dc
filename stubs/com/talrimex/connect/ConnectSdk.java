// Stand-in for the Connect ID sign-in SDK's ConnectSdk (not served by any registry here): remembers the application context.
package com.talrimex.connect;

import android.content.Context;

public class ConnectSdk {

    private static Context applicationContext;
    private static boolean staging;

    public static void sdkInitialize(Context context, boolean useStaging) {
        applicationContext = context.getApplicationContext();
        staging = useStaging;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
