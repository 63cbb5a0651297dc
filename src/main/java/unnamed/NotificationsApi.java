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
    public NotificationItem insertNotification(NotificationItem dao) {

        LOG.info("insertNotification() invoked");

        OrderItem orderItem = new OrderItem();
        String msisdn = SessionManager.getInstance(context).getPreferences().getMsisdn();
        orderItem.setMsisdnB(msisdn);
        // The item takes the signed-in user's number, whose profile it is stored and counted under.
        dao.setMsisdnB(msisdn);
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        int notificationsCount = new NotificationDao(context).getNotificationCount(orderItem.getQuantity());
        LOG.info("notificationsCount :" + notificationsCount);

        // -1 signals that the count query failed, and nothing is inserted.
        if (notificationsCount == -1) {

            dao.setResultCode(ResultCode.FAILURE);
            return dao;

        } else if (notificationsCount >= 30) {

            // At 30 or more stored notifications, old ones are deleted before inserting. If the
            // delete fails, the item is returned as FAILURE without being inserted.
            if (new NotificationDao(context).deleteNotifications(orderItem.getQuantity())) {

                dao = new NotificationDao(context).insertNotification(dao,orderItem.getQuantity());
            } else {

                dao.setResultCode(ResultCode.FAILURE);
            }

        } else {

            dao = new NotificationDao(context).insertNotification(dao, orderItem.getQuantity());
        }

        return dao;
    }

    /**
     * get all Notifications form database
     */
    public NotificationItem getAllNotifications(NotificationItem dao) {

        LOG.info("getAllNotifications() invoked");

        OrderItem orderItem = new OrderItem();
        String msisdn = SessionManager.getInstance(context).getPreferences().getMsisdn();
        orderItem.setMsisdnB(msisdn);
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        dao = new NotificationDao(context).getNotifications(dao,orderItem.getQuantity());
        LOG.info("getAllNotifications :" + dao.getResultCode());
        if (dao.getResultCode() == ResultCode.SUCCESS) {

            // After a successful read, this profile's notifications are marked read with status 1.
            // A failed update turns the result into FAILURE even though items were loaded.
            if (new NotificationDao(context).updateNotificationStatus(orderItem.getQuantity(), 1)) {
                dao.setResultCode(ResultCode.SUCCESS);
            } else {
                dao.setResultCode(ResultCode.FAILURE);
            }
        }

        return dao;
    }

    /**
     * count unred Notifications
     */
    public NotificationItem getUnreadCount(NotificationItem dao) {

        LOG.info("getUnreadCount() invoked");

        OrderItem orderItem = new OrderItem();
        String msisdn = SessionManager.getInstance(context).getPreferences().getMsisdn();
        orderItem.setMsisdnB(msisdn);
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        int unreadCount = new NotificationDao(context).getUnreadCount(orderItem.getQuantity());

        if (unreadCount == -1) {
            dao.setResultCode(ResultCode.FAILURE);
        } else {
            // The unread count is returned in the position field.
            dao.setPosition(unreadCount);
            dao.setResultCode(ResultCode.SUCCESS);
        }

        return dao;
    }

}
