package unnamed;

import android.content.Context;

public class NotificationListFragment extends MyTuneListFragment {
    private static final Logger log = Logger.getLogger(NotificationListFragment.class);
    public NotificationListFragment() {
        log.info("NotificationListFragment() invoked");
    }

    @Override
    public void init(Context context, ApiResponse result) {
        super.init(context, result);
        log.info("init() invoked");
        // Assigned after super.init, so this NotificationListView is the list view the fragment
        // keeps.
        listView = new NotificationListView(context);
    }
}
