/*
 * Stores and reads notifications for the signed-in user's profile, which is found by looking up
 * the session's phone number through ProfileDao. Before an insert it counts the profile's
 * notifications: a count of 30 or more runs deleteNotifications first, and the insert happens only
 * if that succeeds. Reading all notifications also updates the profile's notification status to 1.
 * The unread count is returned in the item's position field, and result codes on the item carry
 * the outcome.
 */
package unnamed;

import android.content.Context;

public class NotificationsApi {

    private static final Logger LOG = Logger.getLogger(NotificationsApi.class);

    private Context context;

    public NotificationsApi(Context context) {
        LOG.info("NotificationsAPI() invoked");
        this.context = context;
    }

    /**
     * Insert Nofication Items in to the DataBase
     */
    public NotificationItem insertNotification(NotificationItem notificationItem) {

        LOG.info("insertNotification() invoked");

        OrderItem orderItem = new OrderItem();
        String msisdn = SessionManager.getInstance(context).getPreferences().getMsisdn();
        orderItem.setMsisdnB(msisdn);
        // The item takes the signed-in user's number, whose profile it is stored and counted under.
        notificationItem.setMsisdnB(msisdn);
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        // A count of -1 is treated as a failed count and stops the insert with FAILURE.
        int notificationsCount = new NotificationDao(context).getNotificationCount(orderItem.getQuantity());
        LOG.info("notificationsCount :" + notificationsCount);

        if (notificationsCount == -1) {

            notificationItem.setResultCode(ResultCode.FAILURE);
            return notificationItem;

        } else if (notificationsCount >= 30) {

            // With 30 or more stored, for example exactly 30, the delete runs first; if it fails,
            // nothing is inserted and FAILURE is returned.
            if (new NotificationDao(context).deleteNotifications(orderItem.getQuantity())) {

                // The DAO's returned item replaces the one passed in and carries the insert's
                // result code.
                notificationItem = new NotificationDao(context).insertNotification(notificationItem,orderItem.getQuantity());
            } else {

                notificationItem.setResultCode(ResultCode.FAILURE);
            }

        } else {

            notificationItem = new NotificationDao(context).insertNotification(notificationItem, orderItem.getQuantity());
        }

        return notificationItem;
    }

    /**
     * get all Notifications form database
     */
    public NotificationItem getAllNotifications(NotificationItem notificationItem) {

        LOG.info("getAllNotifications() invoked");

        OrderItem orderItem = new OrderItem();
        orderItem.setMsisdnB(SessionManager.getInstance(context).getPreferences().getMsisdn());
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        notificationItem = new NotificationDao(context).getNotifications(notificationItem,orderItem.getQuantity());
        LOG.info("getAllNotifications :" + notificationItem.getResultCode());
        // The status update runs only after a successful read. If the update fails, the call
        // reports FAILURE even though the list was already loaded into the item.
        if (notificationItem.getResultCode() == ResultCode.SUCCESS) {

            if (new NotificationDao(context).updateNotificationStatus(orderItem.getQuantity(), 1)) {
                notificationItem.setResultCode(ResultCode.SUCCESS);
            } else {
                notificationItem.setResultCode(ResultCode.FAILURE);
            }
        }

        return notificationItem;
    }

    /**
     * count unred Notifications
     */
    public NotificationItem getUnreadCount(NotificationItem notificationItem) {

        LOG.info("getUnreadCount() invoked");

        OrderItem orderItem = new OrderItem();
        orderItem.setMsisdnB(SessionManager.getInstance(context).getPreferences().getMsisdn());
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        int unreadCount = new NotificationDao(context).getUnreadCount(orderItem.getQuantity());

        if (unreadCount == -1) {
            notificationItem.setResultCode(ResultCode.FAILURE);
        } else {
            // The count travels in position, so 4 unread gives position 4 with SUCCESS, while -1
            // from the DAO gives FAILURE.
            notificationItem.setPosition(unreadCount);
            notificationItem.setResultCode(ResultCode.SUCCESS);
        }

        return notificationItem;
    }

}
