/*
 * Header view for the notification screen. init inflates the custom list layout and creates the
 * NotificationListFragment that NotificationFragment embeds. It then runs the base init and sets
 * the header title from the footer_notification string. setData reaches that fragment's base view
 * as a NotificationListView and replaces its rows with the item's notifications.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import mm.com.telenor.mytune.R;

public class NotificationsView extends MyToneHeaderView<NotificationItem> {
    private static final Logger log = Logger.getLogger(NotificationsView.class);
    private NotificationListFragment listFragment;
    private View fragmentView;

    public NotificationsView(Context context) {
        super(context);
        log.info("NotificationsView() invoked");
    }

    @Override
    protected void reset() {

    }
    @Override
    public void addHandler(ClickHandler<NotificationItem> clickHandler) {
        log.info("addHandler() invoked");
    }

    @Override
    public NotificationItem transform(NotificationItem result) {
        return null;
    }

    @Override
    public void init(Context context, NotificationItem result) {
        log.info("init() invoked");
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before super.init so getFragmentView has a view during base initialization.
        fragmentView = li.inflate(R.layout.fragment_custom_mytune_list, null);
        // Created only here, so getMyTuneListFragment returns null before init.
        listFragment = new NotificationListFragment();
        super.init(context, result);
        setHeaderTitle(context.getResources().getString(R.string.footer_notification));

    }

    @Override
    public void setData(NotificationItem result) {
        log.info("setData() invoked");
        ((NotificationListView) listFragment.getBaseView()).clearData();
        ((NotificationListView) listFragment.getBaseView()).setDataList(result.getNotifications());
    }

    @Override
    public View getFragmentView() {
        return fragmentView;
    }

    public NotificationListFragment getMyTuneListFragment() {
        return listFragment;
    }

}
