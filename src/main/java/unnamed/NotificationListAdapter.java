package unnamed;

import android.content.Context;

public class NotificationListAdapter extends MyTuneListAdapter {
    private static final Logger log = Logger.getLogger(NotificationListAdapter.class);
    public NotificationListAdapter(Context context) {
        super(context);
        log.info("NotificationListAdapter() invoked");
    }

    @Override
    public ItemView createViewFactory() {
        // Each row is built by NotificationItemView, with the type inferred from the declaration.
        return new NotificationItemView<>();
    }

    @Override
    public void init2(Context context, ApiResponse result) {

        super.init2(context, result);
    }
}
