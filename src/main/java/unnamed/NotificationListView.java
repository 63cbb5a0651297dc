/*
 * A MyTuneListView whose adapter, supplied through getMyTuneListAdapter, is a
 * NotificationListAdapter built with this view's context.
 */
package unnamed;

import android.content.Context;

public class NotificationListView extends MyTuneListView {
    private static final Logger log = Logger.getLogger(NotificationListView.class);
    public NotificationListView(Context context) {
        super(context);
        log.info("NotificationListView() invoked");
    }

    @Override
    protected AdapterBase getMyTuneListAdapter() {
        return new NotificationListAdapter(this.context);
    }

}
