/*
 * Loads notifications for NotificationFragment. getData asks NotificationsApi for all
 * notifications and routes the returned item to the callback's onSuccess when its result code is
 * SUCCESS, and to onFailure otherwise.
 */
package unnamed;

import android.content.Context;

public class NotificationModel extends AbstractPresenter<NotificationItem> {
    private static final Logger log = Logger.getLogger(NotificationModel.class);
    /**
     * Context used to build NotificationsApi; the context passed to init is not stored.
     */
    private Context context;

    public NotificationModel(DataCallback<NotificationItem> dataSource, Context context) {
        super(dataSource);
        this.context = context;
        log.info("NotificationModel() invoked");
    }

    @Override
    public void init(Context context, NotificationItem result) {
        log.info("init() invoked");
    }

    @Override
    public void getData(NotificationItem result) {

        log.info("getData() invoked");
        // getAllNotifications returns the NotificationItem itself, so the result is checked in this
        // same call.
        NotificationItem notificationItem = new NotificationsApi(context).getAllNotifications(result);
        if (notificationItem.getResultCode() == ResultCode.SUCCESS) {
            getDataSource().onSuccess(notificationItem);
        } else {
            // Every result code other than SUCCESS lands here, with the item the API returned.
            getDataSource().onFailure(notificationItem);
        }
    }

    @Override
    public void setData(NotificationItem result) {
        log.info("setData() invoked");

    }
}
