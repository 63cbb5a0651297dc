/*
 * Builds the main screen. It inflates a content view and a toolbar header, puts the header into
 * the toolbar from the superclass, wires every header control to one click handler, and updates
 * the unread-notification badge, language indicator and search bar. init must run first, since
 * every other method reads mainView, toolbarView or the notification fields set there.
 * searchPanelShown records the search bar state between animateSearchBar calls. clearNotifications
 * also empties the cached messages in the session preferences and resets the app badge.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

/**
 * <p>Class to hold Main View of Tunes</p>
 */
public class MyTuneMainView<T extends ApiResponse> extends MyToneView<T> {
    /***
     * Logger
     */
    private static final Logger log = Logger.getLogger(MyTuneMainView.class);

    /***
     * View object
     */
    private View mainView, toolbarView;


    /**
     * Layout For notifications
     */
    private LinearLayout notificationLayout;


    /**
     * Textview which shows unread notifications
     */
    private TextView notificationsText;

    /**
     * ImageView which shows Image according to read unread notifications
     */
    private ImageView notificationsImage;

    /**
     * Textview which shows unread notifications count
     */
    private TextView notificationCount;

    /**
     * Layout holding the notification views
     */
    public RelativeLayout notifications;

    /**
     * Flag to indicate whether the top search bar is shown
     */
    private boolean searchPanelShown = true;

    /**
     * Footer presenter
     */
    private FooterFragment footerFragment;

    /**
     * Selected feature
     */
    private RequestType feature = null;

    /**
     * Constructor
     *
     * @param context
     */
    public MyTuneMainView(Context context) {
        super(context);
        log.info("MyTuneMainView() invoked");
    }


    /**
     * used to resolve the item for item click
     *
     * @param item
     * @return
     */
    @Override
    public T transform(T item) {
        // Always returns null, so this view resolves no item for a click.
        return null;
    }


    /***
     * Adds click handler
     * @param clickHandler
     */
    @Override
    public void addHandler(ClickHandler<T> clickHandler) {
        // The handler must implement both OnEditorActionListener and OnClickListener. All header
        // controls share this one listener, so it has to tell them apart by the view it receives.
        log.info("addHandler() invoked");
        ((EditText) mainView.findViewById(R.id.header_search)).setOnEditorActionListener((TextView.OnEditorActionListener) clickHandler);
        ((EditText) mainView.findViewById(R.id.header_search)).setOnClickListener((View.OnClickListener) clickHandler);
        ((ImageView) mainView.findViewById(R.id.search)).setOnClickListener((View.OnClickListener) clickHandler);
        ((ImageView) toolbarView.findViewById(R.id.header_faq)).setOnClickListener((View.OnClickListener) clickHandler);
        ((ImageView) toolbarView.findViewById(R.id.language_change)).setOnClickListener((View.OnClickListener) clickHandler);
        ((TextView) toolbarView.findViewById(R.id.language_name)).setOnClickListener((View.OnClickListener) clickHandler);
        // notificationLayout is set in init, so this must run after init.
        notificationLayout.setOnClickListener((View.OnClickListener) clickHandler);

    }

    /**
     * Updates UnreadNotifications Count
     *
     * @param countItem
     */
    public void updateUnreadNotificationsCount(NotificationItem countItem) {
        log.info("updateUnreadNotificationsCount() invoked");

        // A null item leaves the badge unchanged. The unread count is carried in position. Any
        // nonzero value shows the red dot and the number, so 5 shows "5". Zero clears the text and
        // hides the dot.
        if (countItem != null) {
            log.info("DB count :" + countItem.getPosition());
            if (countItem.getPosition() != 0) {
                ((ImageView) toolbarView.findViewById(R.id.notification_red_image)).setVisibility(View.VISIBLE);
                notificationCount.setText(String.valueOf(countItem.getPosition()));
            } else {
                notificationCount.setText("");
                ((ImageView) toolbarView.findViewById(R.id.notification_red_image)).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Initialization method
     *
     * @param context
     * @param item
     */
    @Override
    public void init(Context context, T item) {
        log.info("init() invoked");

        // Both views are inflated without a parent, so the header gets explicit MATCH_PARENT
        // layout params below.
        mainView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_mytone_main_view, null);
        toolbarView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_toolbar_header_view, null);

        notificationLayout = (LinearLayout) toolbarView.findViewById(R.id.header_notification_ll);
        notificationsText = (TextView) toolbarView.findViewById(R.id.notificationsText);
        notificationsImage = (ImageView) toolbarView.findViewById(R.id.notificationsImage);
        notificationCount = (TextView) toolbarView.findViewById(R.id.notificationCount);
        notifications = (RelativeLayout) toolbarView.findViewById(R.id.notifications);

        toolbarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The header is attached and the background set before super.init runs.
        getToolbar().addView(toolbarView);
        getToolbar().setBackground(ContextCompat.getDrawable(context, R.drawable.header_bk));
        // getFooterFragment returns null until init has run.
        footerFragment = new FooterFragment();
        super.init(context, item);

    }

    /**
     * Sets  visibility
     */
    public void setSearchPanelVisible(boolean isShow) {
        log.info("isShow :" + isShow);
        // This null check covers layouts without the search field. Each branch below looks the
        // view up again.
        if (((EditText) mainView.findViewById(R.id.header_search)) != null) {

            // When shown, the field gets a visible cursor and active colours. When hidden, its
            // text is also cleared and grey backgrounds are set.
            if (isShow) {
                ((EditText) mainView.findViewById(R.id.header_search)).setCursorVisible(true);
                ((EditText) mainView.findViewById(R.id.header_search)).setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_search_backgroud));
                ((LinearLayout) mainView.findViewById(R.id.search_panel_ll)).setBackground(ContextCompat.getDrawable(context, R.drawable.curved_bg));
            } else {
                ((EditText) mainView.findViewById(R.id.header_search)).setText("");
                ((EditText) mainView.findViewById(R.id.header_search)).setCursorVisible(false);
                ((EditText) mainView.findViewById(R.id.header_search)).setBackgroundColor(ContextCompat.getColor(context, R.color.faq_child));
                ((LinearLayout) mainView.findViewById(R.id.search_panel_ll)).setBackground(ContextCompat.getDrawable(context, R.drawable.curved_search_bg_grey));
            }
        }
    }

    /**
     * Hides the soft keyboard
     */
    public void hideKeyBoardAndClearSearchText() {
        log.debug("hideKeyBoardAndClearSearchText() invoked");
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(((EditText) mainView.findViewById(R.id.header_search)).getWindowToken(), 0);
    }

    /**
     * Animates the search bar in or out
     */
    public void animateSearchBar(boolean isShow) {
        // The bar's height is 0 and its layout weight is animated between 0 and 10 over 175 ms.
        // Showing runs only when the bar is hidden. Hiding always runs, so a second hide plays the
        // 10-to-0 animation again.
        if (isShow) {
            if (!searchPanelShown) {
                ((LinearLayout) mainView.findViewById(R.id.search_linear_layout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 10));
                final View view = ((LinearLayout) mainView.findViewById(R.id.search_linear_layout));
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                ValueAnimator animator = ValueAnimator.ofInt(0, 10);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                        // With height 0, the weight sets the bar's share of the free space.
                        // Changing the params field alone does not relayout, hence requestLayout
                        // on every frame.
                        params.weight = (Integer) valueAnimator.getAnimatedValue();
                        view.requestLayout();
                    }
                });
                animator.setDuration(175);
                animator.start();
                // The flag changes when the animation starts, not when it ends.
                searchPanelShown = true;
            }
        } else {

            ((LinearLayout) mainView.findViewById(R.id.search_linear_layout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 10));
            final View view = ((LinearLayout) mainView.findViewById(R.id.search_linear_layout));
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(10, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    params.weight = (Integer) valueAnimator.getAnimatedValue();
                    view.requestLayout();
                }
            });
            animator.setDuration(175);
            animator.start();
            // Set at the start of the animation, as in the show branch.
            searchPanelShown = false;

        }
    }


    /**
     * Clears the on-screen badge, empties the cached messages and saves the preferences, so the
     * cleared state outlives the current preferences object. The app icon badge is then reset to
     * 0.
     */
    public void clearNotifications() {
        log.info("In Notification Fragment ");
        ((ImageView) toolbarView.findViewById(R.id.notification_red_image)).setVisibility(View.GONE);
        notificationCount.setText("");
        UserSettings pref = SessionManager.getInstance(context).getPreferences();
        pref.getCachedMessages().clear();
        SessionManager.getInstance(context).savePreferences(pref);
        // Reads the preferences back and logs the cached-message count after the save.
        log.info("Count after reset :" + SessionManager.getInstance(context).getPreferences().getCachedMessages().size());
        BadgeUtil.updateBadge(context, null, 0);

    }

    /**
     * @return the feature
     */
    public RequestType selectNotificationFeature() {
        // Stores NOTIFICATION as the selected feature and returns it in one step.
        return feature = RequestType.NOTIFICATION;
    }

    /**
     * @return the footerFragment
     */
    public FooterFragment getFooterFragment() {
        return footerFragment;
    }

    /**
     * @return the mainView
     */
    @Override
    public View getFragmentView() {
        return mainView;
    }

    @Override
    public void setData(T items) {

        // The argument is ignored; the flag and label come only from the session language. BURMESE
        // and ZAWGYI share a flag and differ only in label. Any other language leaves both as they
        // were.
        if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ENGLISH) {
            ((ImageView) toolbarView.findViewById(R.id.language_change)).setBackgroundResource(R.drawable.english_flag);
            ((TextView) toolbarView.findViewById(R.id.language_name)).setText(context.getResources().getString(R.string.english));
        } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.BURMESE) {
            ((ImageView) toolbarView.findViewById(R.id.language_change)).setBackgroundResource(R.drawable.myanmar_flag);
            ((TextView) toolbarView.findViewById(R.id.language_name)).setText(context.getResources().getString(R.string.burmese));
        } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ZAWGYI) {
            ((ImageView) toolbarView.findViewById(R.id.language_change)).setBackgroundResource(R.drawable.myanmar_flag);
            ((TextView) toolbarView.findViewById(R.id.language_name)).setText(context.getResources().getString(R.string.zwagyi));
        }
    }

    /**
     * Only sets the search field's text; the panel's look and searchPanelShown are unchanged.
     */
    public void setSearchKey(String searchKey) {
        ((EditText) mainView.findViewById(R.id.header_search)).setText(searchKey);

    }

}
