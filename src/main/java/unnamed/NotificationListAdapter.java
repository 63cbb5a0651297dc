/*
 * List adapter for notifications that keeps the MyTuneListAdapter behaviour and supplies a new
 * NotificationItemView as the item view factory.
 */
package unnamed;

import android.content.Context;

public class NotificationListAdapter extends MyTuneListAdapter {
    private static final Logger log = Logger.getLogger(NotificationListAdapter.class);
    public NotificationListAdapter(Context context) {
        super(context);
        log.info("NotificationListAdapter() invoked");
    }

    @Override
    public ItemHolder createViewFactory() {
        return new NotificationItemView<>();
    }

    @Override
    public void init(Context context, ListItem result) {

        super.init(context, result);
    }
}
