/*
 * Sends the launcher badge-count broadcast addressed to the app's own launch activity.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the unread count on the launcher icon through the launcher badge broadcast.
 */
public class BadgeUtil {

    public static void updateBadge(Context context, Notification notification, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launchable activity has no component to address, so nothing is
        // broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The count is passed unchanged; launchers that listen for this action read it together
        // with the package and class extras.
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
