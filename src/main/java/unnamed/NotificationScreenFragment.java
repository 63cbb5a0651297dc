/*
 * Notification screen that adds analytics to the base behaviour. init sends the NOTIFICATION
 * screen name, and each notification search sends a NOTIFICATION action, both before delegating to
 * the base method.
 */
package unnamed;

import android.content.Context;

public class NotificationScreenFragment extends NotificationFragment {

    @Override
    protected void searchNotification(NotificationItem notificationItem) {
        Analytics.sendAction(AnalyticsAction.NOTIFICATION, AnalyticsAction.NOTIFICATION, context);
        super.searchNotification(notificationItem);
    }

    @Override
    public void init(Context context, NotificationItem notificationItem) {
        Analytics.sendScreenName(AnalyticsScreen.NOTIFICATION, context);
        super.init(context, notificationItem);
    }

}
