/*
 * Hosts the notification screen. init builds a NotificationsView, a NotificationModel that reports
 * back here through onSuccess and onFailure, and embeds the view's list fragment as a child.
 * updateList asks the model for data, and a successful reply reaches showNotifications, which on
 * the UI thread dismisses the progress bar and hands the item to the view. Clicks from the child
 * list arrive in onChildNotify, where items of type "1" become a search request to the parent
 * carrying the first message's search key. Back-key handling depends on the isFromFooter argument
 * read in init.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

public class NotificationFragment extends MyTuneCommonFragment<NotificationItem>
        implements DataCallback {

    private static final Logger log = Logger.getLogger(NotificationFragment.class);
    private BaseView<NotificationItem> view;
    private DataListener<NotificationItem> model;
    /**
     * Read from the "isFromFooter" argument in init; it stays false when the fragment has no
     * arguments, so back presses are then consumed.
     */
    private boolean isFromFooter = false;
    public NotificationFragment() {
        log.info("NotificationFragment() invoked");
    }

    @Override
    public void init(Context context, NotificationItem result) {
        log.info("init() invoked");
        super.init(context, result);
        // view and model are only assigned here, so getBaseView and getModel return null until
        // init has run.
        view = new NotificationsView(context);
        model = new NotificationModel(this, context);

        // Puts the NotificationsView's own list fragment into the fragment_mytune_list container;
        // the cast holds because view was just assigned a NotificationsView.
        addChildFragment(R.id.fragment_mytune_list,
                ((NotificationsView) view).getMyTuneListFragment());
        if (getArguments() != null) {
            isFromFooter = getArguments().getBoolean("isFromFooter");
        }

    }

    public void handleFailure(NotificationItem result) {

    }

    @Override
    public void onSuccess(Object result) {
        // NotificationModel passes the NotificationItem it got back, so the cast holds for
        // callbacks from that model.
        showNotifications((NotificationItem) result);
    }

    @Override
    public void onChildNotify(Object... params) {

        // params[0] is the request type and params[1] the clicked item. Any other type is passed
        // on to the parent.
        if (params[0] == RequestType.ON_LIST_ITEM_CLICK) {

            final NotificationItem item = (NotificationItem) params[1];
            // These logs and searchNotification all read message index 0, so a clicked item needs
            // at least one message.
            log.info("Notifications imgUrl:" + item.getImageLink() + "Msg :" + item.getMessages().get(0).getMessage());
            log.info("Notifications type:" + item.getType() + "language :" + item.getMessages().get(0).getLanguage());
            log.info("Notifications searchKey:" + item.getMessages().get(0).getSearchKey());
            // Items with any other type are only logged.
            if (item.getType().equals("1")) {
                searchNotification(item);
            }
        } else {
            super.onChildNotify(params);
        }
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    public DataListener<NotificationItem> getModel() {
        return model;
    }

    protected void searchNotification(NotificationItem item) {
        final String searchKey = item.getMessages().get(0).getSearchKey();
        // The parent receives NOTIFICATION_SEARCH and the first message's search key; for a
        // message whose search key is "abc", it is sent (NOTIFICATION_SEARCH, "abc").
        notifyParent(RequestType.NOTIFICATION_SEARCH, searchKey);

    }

    @Override
    public void onFailure(Object result) {
        handleFailure((NotificationItem) result);
    }

    @Override
    public boolean onBackPressed() {
        // Opened from the footer, the base class decides; otherwise true is returned and the base
        // handling is skipped.
        if (isFromFooter) {
            return super.onBackPressed();
        } else {
            return true;
        }
    }

    @Override
    public BaseView<NotificationItem> getBaseView() {
        return view;
    }

    public void showNotifications(final NotificationItem result) {
        log.info("onSuccess() invoked");
        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();

                getBaseView().setData(result);

            }
        });
    }

    public void updateList() {
        log.info("updateList() invoked");
        // A fresh item carrying only the NOTIFICATION_UPDATE feature is the request; the model
        // replies through onSuccess or onFailure.
        NotificationItem item = new NotificationItem();
        item.setFeature(RequestType.NOTIFICATION_UPDATE);
        getModel().getData(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        log.info("onActivityCreated() invoked : NotificationFragment");
        super.onActivityCreated(savedInstanceState);
        // Once the activity exists, the parent is told FOOTER_SELECTION with NOTIFICATION as its
        // argument.
        notifyParent(RequestType.FOOTER_SELECTION, RequestType.NOTIFICATION);
    }

    @Override
    public void onDestroyView() {
        log.info("onDestroyView() invoked");
        super.onDestroyView();
    }

}
