package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import mm.com.telenor.mytune.R;

/**
 * Host for the main screen. It swaps child screens into R.id.my_tone_view, keyed by a string tag,
 * and takes both model results and child events through onChildNotify.
 */
public class MyTuneFragment<T extends ApiResponse> extends BaseFragment<T> implements DataCallback<T>, View.OnClickListener, TextView.OnEditorActionListener {
    private static final Logger LOG = Logger.getLogger(MyTuneFragment.class);
    protected BaseFragment currentFragment;
    private MyTuneMainModel model;
    /**
     * Tag of the child screen now shown. "-1" matches no tag, so the next navigation request
     * always replaces the screen.
     */
    private String selectedTag = "-1";
    private BaseView view;
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.debug("onReceive() invoked");
            // The cast unboxes the extra, so a broadcast without "isAppBackground" throws here
            // rather than being skipped. The screen reacts only when the flag is false.
            boolean isAppBackground = (boolean) intent.getExtras().get("isAppBackground");
            if (!isAppBackground) {
                // If the notification list is shown, it is refreshed through
                // NOTIFICATION_UPDATE. Otherwise the icon is shaken and the unread count is
                // reloaded.
                if (currentFragment instanceof NotificationScreenFragment) {
                    onChildNotify(RequestType.NOTIFICATION_UPDATE, "0");
                } else {
                    // Offsets in pixels shrink from 20 to 3 and end at 0 over 200 ms, so the icon
                    // comes back to its rest position.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(((MyTuneMainView) getView()).notifications, "translationX",
                            0, 20, -20, 20, -20, 10, -10, 3, -3, 0);
                    anim.setDuration(200).start();
                    loadNotifications();
                }
            }
        }
    };

    public MyTuneFragment() {
        LOG.debug("MyTuneFragment() invoked");
    }

    /**
     * Clears the unread badge, reloads the tone list and cancels all of this app's status bar
     * notifications. The cast needs currentFragment to be a NotificationScreenFragment, and both
     * callers check that first.
     */
    private void resetState() {
        ((MyTuneMainView) getView()).clearNotifications();
        ((NotificationScreenFragment) currentFragment).updateList();
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private void restartApp() {
        // The session is cleared before the activity reloads, so the restarted MainActivity does
        // not see the old session.
        SessionManager.getInstance(((MainActivity) activity)).clear();
        ((MainActivity) activity).removeAllFragments(((MainActivity) activity));
        ((MainActivity) activity).finish();
        Intent intent = new Intent((MainActivity) activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // Callback Implementations [START]
    @Override
    public void onSuccess(T item) {
        // Model callbacks may arrive on a worker thread, so all view work below is posted to the
        // UI thread.
        LOG.debug("onSuccess() invoked");
        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getProgressBar().dismiss();
                if (item instanceof SearchResult) {
                    SearchFragment searchFragment = (SearchFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("6");
                    // The existing search screen is reused only when it exists and tag "6" is
                    // current. Otherwise a new one is opened with the result in its arguments
                    // under "Data".
                    if (searchFragment == null || selectedTag != "6") {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Data", (SearchResult) item);
                        bundle.putBoolean("isFromDeeplinking", false);
                        onChildNotify(RequestType.SPECIFIC_SEARCHED_DATA, "6", bundle);
                    } else {
                        ((SearchViewBase) searchFragment.getView()).refreshTabs();
                        searchFragment.getView().setData((SearchResult) item);
                    }
                } else if (item instanceof NotificationItem) {
                    ((MyTuneMainView) getView()).updateUnreadNotificationsCount((NotificationItem) item);
                }
            }
        });
    }

    @Override
    public void onFailure(T item) {
        LOG.debug("onFailure() invoked");
        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().getProgressBar().dismiss();
                if (currentFragment != null && currentFragment instanceof SearchFragment) {
                    ((SearchViewBase) currentFragment.getView()).refreshTabs();
                }
                // The item must be a BaseModel. The description set by the model is shown as the
                // message.
                getView().showToast(((BaseModel) item).getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    public void showFragment(BaseFragment fragment, Context context, String tag) {
        // Setting the child listener
        fragment.setChildListener(this);
        // Replace the view and add the fragment to back stack so
        // that pressing back, fragment transaction unwinds
        ((BaseActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_tone_view, fragment, tag)
                // Adding the fragment transaction back stack, so that back button triggers
                // reverse transactions
                .addToBackStack(tag).commit();
        // Recorded so that a later request for the same tag is ignored by onChildNotify.
        this.selectedTag = tag;
    }
    // Callback Implementations [END]

    @Override
    public void onFragmentCreated(ClickHandler fragment) {
        LOG.info("onFragmentCreated() invoked");
    }

    @Override
    public void init(Context context, T data) {
        LOG.debug("init() invoked");
        super.init(context, data);
        view = new MyTuneMainView(context);
        model = new MyTuneMainModel(this, context);
        getView().setData(null);

        // Unregistering first keeps a repeated init from registering the receiver twice.
        // LocalBroadcastManager ignores unregistering a receiver it does not hold.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver((notificationReceiver),
                new IntentFilter("fcmNotification")
        );
        // Requests the unread count at start-up. The model handles NOTIFICATION synchronously on
        // the calling thread.
        NotificationItem item = new NotificationItem();
        item.setFeature(RequestType.NOTIFICATION);
        ((DataListener) getModel()).getData(item);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    /*
    Sets the given text into the header search field
     */
    public void setSearchText(String searchKey) {
        ((EditText) ((MyTuneMainView) getView()).getFragmentView().findViewById(R.id.header_search)).setText(searchKey);
    }

    /**
     * argv[0] is a RequestType or the string "CURRENT_SELECTED_FRAGMENT", and argv[1] is a tag or
     * a payload. An optional argv[2] is the Bundle for the new screen. Control events return
     * early; anything else falls through to navigation by tag.
     */
    @Override
    public void onChildNotify(Object... argv) {
        LOG.debug("onChildNotify() invoked: " + argv[0]);
        BaseFragment fragment = null;
        // A null argv and PLAY_LIST are ignored entirely.
        if (argv != null && argv[0] != RequestType.PLAY_LIST) {
            if (argv[0] == "CURRENT_SELECTED_FRAGMENT") {
                this.currentFragment = (BaseFragment) argv[1];
                // A child announcing itself reloads the unread count, unless it is the notifications
                // list, which gets the full reset.
                if (!(currentFragment instanceof NotificationScreenFragment)) {
                    loadNotifications();
                    return;
                }
                resetState();
                return;
            } else if (argv[0] == RequestType.NOTIFICATION_UPDATE && currentFragment instanceof NotificationScreenFragment) {
                resetState();
                return;
            } else if (argv[0] == RequestType.NOTIFICATION_SEARCH) {
                setSearchText(String.valueOf(argv[1]));
                search();
                return;
            } else if (argv[0] == RequestType.FOOTER_SELECTION) {
                ((MyTuneMainView) getView()).setSearchPanelVisible(false);
                ((FooterView) ((MyTuneMainView) view).getFooterFragment().getView()).setFooterIconSelection((RequestType) argv[1], false);
                ((FooterView) ((MyTuneMainView) view).getFooterFragment().getView()).setFooterIconSelection((RequestType) argv[1], false);
                return;
            } else if (argv[0] == RequestType.SHOW_SEARCH) {
                boolean isFromSearchResult = (boolean) (argv[1]);
                ((MyTuneMainView) getView()).animateSearchBar(isFromSearchResult);
                return;
            }
        } else {
            return;
        }
        // Navigation happens only when the tag differs, so choosing the current screen again does
        // nothing. argv[1] must be a String here or the cast throws.
        if (!(((String) argv[1]).equals(this.selectedTag))) {
            ((MyTuneMainView) getView()).setSearchPanelVisible(false);
            ((MyTuneMainView) getView()).animateSearchBar(true);
            switch (((String) argv[1])) {
                case "0":
                    fragment = new NotificationScreenFragment();
                    break;
                case "6":
                    // For tag "6", argv[2] holds a Bundle with a SearchResult under "Data". Its
                    // title is put into the search field.
                    if (argv[2] != null) {
                        SearchResult searchResult = (SearchResult) ((Bundle) argv[2]).getSerializable("Data");
                        ((MyTuneMainView) getView()).setSearchKey(searchResult.getTitle());
                    }
                    fragment = new SearchFragment();
                    break;
                case "1":
                    fragment = new CategoriesFragment();
                    break;
                case "5":
                    fragment = new HomeFragment();
                    break;
                case "7":
                    fragment = new CustomPlayListFragment();
                    break;
                case "3":
                    fragment = new MyAccountFragment();
                    break;
                case "14":
                    fragment = new PlayListHostFragment();
                    break;
                case "11":
                    fragment = new LanguageSettingsFragment();
                    break;
                case "2":
                    fragment = new FavouritesFragment();
                    break;
                case "8":
                    fragment = new FaqFragment();
                    break;
                case "10":
                    // Tag "10" creates no screen and restarts the activity, so selectedTag stays
                    // unchanged.
                    restartApp();
                    break;
                case "12":
                    fragment = new ConfigurationFragment();
                    break;
                default:
                    break;

            }
            if (fragment != null) {
                // Any third argument is taken as the new screen's argument Bundle.
                if (argv != null && argv.length > 2) {
                    LOG.info("Setting data bundle: true");
                    fragment.setArguments((Bundle) (argv[2]));
                }
                showFragment(fragment, activity, (String) argv[1]);
            }
        }
    }

    @Override
    public BaseView<T> getBaseView() {
        return this.view;
    }

    public DataListener<T> getModel() {
        return this.model;
    }

    // Search Results [START]
    public void search() {
        final String searchKey = ((EditText) ((MyTuneMainView) getView()).getRootView().findViewById(R.id.header_search)).getText().toString();

        LOG.debug("Search Key :" + searchKey);
        // Blank or whitespace-only input shows a message and sends no request.
        if (searchKey.trim().isEmpty()) {
            getView().showToast(activity.getResources().getString(R.string.SEARCH_EMPTY), Toast.LENGTH_SHORT);
        } else {
            // Detection ends by setting the search language. After that, the search request is posted
            // to the UI thread.
            LanguageDetector languageDetector = new LanguageDetector(activity, new LanguageListener() {
                @Override
                public void onLanguageDetect(String s) {
                    LOG.debug("Detected Language :"+s);
                    final SearchResult searchResult = new SearchResult();
                    searchResult.setFeature(RequestType.SPECIFIC_SEARCHED_DATA);
                    searchResult.setTitle(searchKey);
                    searchResult.setSearchKey(searchKey);
                    // A "Zawgyi" result keeps Zawgyi only when the current language name already
                    // contains it, and falls back to Burmese otherwise. "Unicode" gives Burmese
                    // and "Undefined" gives English. Any other result leaves the language
                    // unchanged.
                    if (s.equalsIgnoreCase("Zawgyi")) {
                        if(SessionManager.getInstance(activity).getPreferences().getLanguageId().contains("Zawgyi")){
                            SessionManager.getInstance(activity).getPreferences().setSecondaryLanguage(Language.ZAWGYI);
                        }else {
                            SessionManager.getInstance(activity).getPreferences().setSecondaryLanguage(Language.BURMESE);
                        }
                    } else if (s.equalsIgnoreCase("Unicode")) {
                        SessionManager.getInstance(activity).getPreferences().setSecondaryLanguage(Language.BURMESE);
                    } else if(s.equalsIgnoreCase("Undefined")) {
                        SessionManager.getInstance(activity).getPreferences().setSecondaryLanguage(Language.ENGLISH);
                    }

                    // Continue on the UI thread
                    ((MainActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The key was read into searchKey before the field is cleared below,
                            // so the request still carries it.
                            getView().getProgressBar().show(1);
                            // Before new request is made, clear the search text and hide keyboard
                            ((MyTuneMainView) getView()).hideKeyBoardAndClearSearchText();
                            // Request the search results
                            getModel().getData((T) searchResult);
                        }
                    });
                }
            });
            String encodeSearchKey = null;
            try{
                // Detection gets the URL-encoded key; for example "a b" becomes "a+b". UTF-8 is a
                // charset every Java runtime must support, and if encoding failed anyway, null
                // would be passed on.
                encodeSearchKey = URLEncoder.encode(searchKey, "UTF-8");
            }catch (UnsupportedEncodingException ex){
                LOG.debug("Exception while encoding");
            }
            languageDetector.detectLanguage(encodeSearchKey);
        }
    }


    // Search Results [END]
    public void loadNotifications() {
        NotificationItem item = new NotificationItem();
        item.setFeature(RequestType.NOTIFICATION);
        ((DataListener) getModel()).getData(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getChildFragmentManager().beginTransaction().replace(R.id.footer_fragment, ((MyTuneMainView) view).getFooterFragment()).commit();
        ((MyTuneMainView) view).getFooterFragment().init(activity, null);
        ((MyTuneMainView) view).getFooterFragment().getView().addHandler(((MyTuneMainView) view).getFooterFragment());
        ((MyTuneMainView) view).getFooterFragment().setChildListener(this);
    }

    @Override
    public boolean onBackPressed() {
        LOG.debug("onBackPressed() invoked: " + currentFragment);
        ((MyTuneMainView) getView()).setSearchPanelVisible(false);
        // The child gets the back press first. When it does not consume it, the tag resets to "-1"
        // so the next navigation goes ahead even for the same screen. currentFragment must already
        // be set here.
        // The first screen of the stack is the root too, so back does not empty the container.
        if (currentFragment.onBackPressed() || activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            return true;
        } else {
            this.selectedTag = "-1";
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries voice input. RecognizerIntent orders matches by confidence, so
        // index 0 is the best one. The text is only placed in the field; no search starts.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenWord = matches.get(0);
            TextView searchField = (TextView) getView().getFragmentView().findViewById(R.id.header_search);
            searchField.setText(spokenWord);
        }
    }

    @Override
    public void onClick(View view) {
        LOG.debug("onClick() invoked");
        if (view.getId() == R.id.header_notification_ll) {
            ((FooterView) ((MyTuneMainView) this.view).getFooterFragment().getView()).setFooterIconSelection(RequestType.DEFAULT, true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromFooter", true);
            // The notification header opens tag "0", the tone list, and marks in its arguments
            // that it came from the footer.
            onChildNotify(RequestType.NOTIFICATION, "0", bundle);
            ((MyTuneMainView) getView()).selectNotificationFeature();
        } else if (view.getId() == R.id.header_faq) {
            ((FooterView) ((MyTuneMainView) this.view).getFooterFragment().getView()).setFooterIconSelection(RequestType.DEFAULT, true);
            onChildNotify(RequestType.FAQ, "8");
        } else if (view.getId() == R.id.language_change || view.getId() == R.id.language_name) {
            ((FooterView) ((MyTuneMainView) this.view).getFooterFragment().getView()).setFooterIconSelection(RequestType.DEFAULT, true);
            onChildNotify(RequestType.LANGUAGE, "11");
        } else if (view.getId() == R.id.search) {
            search();
        } else if (view.getId() == R.id.header_search) {
            ((MyTuneMainView) getView()).setSearchPanelVisible(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key runs the search. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }
}
