package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

/**
 * <p>Fragment class to show a list</p>
 */
public class MyTuneListFragment extends MyTuneCommonFragment<ApiResponse> implements DataCallback<ApiResponse>,
        View.OnTouchListener, AdapterView.OnItemClickListener, LoadMoreListener {
    /***
     * Logger
     */
    private static final Logger log = Logger.getLogger(MyTuneListFragment.class);

    /***
     * ListView object
     */
    protected BaseView listView;

    /***
     * Model object
     */
    protected DataListener model;

    /**
     * Current page index
     */
    private int currentPage = -1;

    /**
     * Flag to indicate whether dynamic loading is enabled
     */
    private boolean loadingEnabled = false;

    /**
     * Flag to indicate itemclick
     */
    protected boolean itemClickEnabled = true;

    /**
     * Search term
     */
    private String searchKey = null;

    /**
     * Search mode feature
     */
    private boolean searchMode = false;

    /**
     * To know if lang search is enabled or not
     */
    private boolean langSearchEnabled = true;


    /**
     * Flag to indicate whether the list has a collapsing top
     */
    private boolean collapsingToolbar = false;

    /**
     * Flags to enable language search
     */
    private boolean langSearch = false;

    /***
     * Constructor
     */
    public MyTuneListFragment() {
        log.info("MyTuneListFragment() invoked");
    }

    @Override
    public void onSuccess(final ApiResponse searchResult) {
        // The result may arrive off the main thread, so all UI work is posted to the UI thread.
        // Other features only dismiss the progress bar.
        log.info("onSuccess() invoked");

        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                if(searchResult.getFeature() == RequestType.SPECIFIC_SEARCHED_DATA || searchResult.getFeature() == RequestType.NORMAL_SEARCH || searchResult.getFeature() == RequestType.LANG_SEARCH){
                        ((MyTuneListView) getBaseView()).setLoading(false, currentPage);
                    // Search results of every kind are passed on as a DYNAMIC_LOADING event.
                    notifyParent(RequestType.DYNAMIC_LOADING, searchResult);
                }
            }
        });
    }

    /**
     * Initialization method
     *
     * @param context
     * @param params
     */
    @Override
    public void init(Context context, ApiResponse params) {
        super.init(context, params);
        log.info("init() invoked");
        // The view is created before the model, and the model reports back to this fragment.
        listView = new MyTuneListView(context);
        model = new MyTuneListModel(this, context);
    }

    /**
     * Method to provide search params
     */
    public void setSearchParams(String key, boolean mode, boolean langEnabled) {
        this.searchKey = key;
        this.searchMode = mode;
        this.langSearchEnabled = langEnabled;

    }

    /***
     * @param params
     */
    @Override
    public void onChildNotify(Object... params) {
        notifyParent(params);
    }

    /***
     * @param index
     * @param rank
     */
    @Override
    public void onLoadMore(int index, int rank) {
        log.info("onLoadMore() invoked");

        // Paging is off until setLoadingEnabled(true) is called.
        if (!loadingEnabled)
            return;
        // No more pages are requested when the list holds fewer items than the page size, or when
        // this index was already requested. For example, with rank 20 and 15 items, nothing is
        // fetched.
        if (((MyTuneListView) getBaseView()).getDataList().size() < rank || index == currentPage)
            return;

        if (searchKey != null && !searchKey.isEmpty()) {
            Tone searchItem = new Tone();
            // The request carries index + 1, so load-more index 2 is sent as 3.
            searchItem.setIndex(index + 1);
            searchItem.setRank(rank);
            searchItem.setTitle(searchKey);
            // The checked flag tells the model whether the term goes into the search key or into
            // the title.
            searchItem.setChecked(langSearchEnabled);
            // Without search mode, the request is SPECIFIC_SEARCHED_DATA. With search mode, it is
            // LANG_SEARCH when langSearch is set, otherwise NORMAL_SEARCH.
            searchItem.setFeature(searchMode ? (langSearch ? RequestType
                    .LANG_SEARCH : RequestType.NORMAL_SEARCH) : RequestType.SPECIFIC_SEARCHED_DATA);
            // currentPage is updated before sending, so a repeated call with the same index is
            // dropped while the request is running.
            currentPage = index;
            ((MyTuneListView) getBaseView()).setLoading(true, currentPage);
            getModel().getData(searchItem);
        }
    }


    /**
     * Method to know failure callback
     *
     * @param searchResult
     */
    @Override
    public void onFailure(final ApiResponse searchResult) {
        log.error("onFailure() invoked");
        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getBaseView().getProgressBar().dismiss();
                if(searchResult.getFeature() == RequestType.SPECIFIC_SEARCHED_DATA || searchResult.getFeature() == RequestType.NORMAL_SEARCH || searchResult.getFeature() == RequestType.LANG_SEARCH){
                    ((MyTuneListView) getBaseView()).setLoading(false, currentPage);
                    // Stepping back lets the same index be retried. For example, if page 3 fails,
                    // currentPage becomes 2 and index 3 passes the check again.
                    currentPage--;
                    ToastHelper.showToast(getBaseView(),searchResult.getDescription(),Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Opens item or not
     *
     * @param flag
     */
    public void setItemClickEnabled(boolean flag) {
        itemClickEnabled = flag;
    }

    /**
     * @return the list view
     */
    @Override
    public BaseView getBaseView() {
        return listView;
    }

    /**
     * Opens shows dynamic loading or not
     *
     * @param enabled
     */
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    /**
     * Sets collapsing toolbar
     *
     * @param param
     */
    public void setCollapsingToolbar(boolean param) {
        collapsingToolbar = param;
    }

    /***
     * Enables language search
     * @param languageSearch
     */
    public void setLangSearch(boolean languageSearch) {
        this.langSearch = languageSearch;
    }


    /**
     * Returns the model associated with this fragment
     *
     * @return
     */
    public DataListener getModel() {
        return model;
    }

    /**
     * Refreshes the list
     */
    public void refreshList() {
        ((MyTuneListView) getBaseView()).clearData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests PLAY_LIST with "9" once the activity exists.
        notifyParent(RequestType.PLAY_LIST, "9");
    }


    /**
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (itemClickEnabled) {
            ListItem item;
            Tone probe = new Tone();
            // The probe carries only the row position. The view looks up the real item in its
            // adapter by that position.
            probe.setPosition(i);
            item = (ListItem) getBaseView().transform(probe);
            notifyParent(RequestType.ON_LIST_ITEM_CLICK, item, Integer.valueOf(i));
        }
    }


    /**
     * @param view
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only applies below Lollipop with a collapsing toolbar. The touched view must be a
        // ListView. A finger lift while the first row is visible dispatches the scroll event.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && collapsingToolbar) {
            if (((ListView) view).getFirstVisiblePosition() == 0 && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                notifyParent(RequestType.COLLASPING_TOOLBAR_SCROLL, "13");
            }
        }

        // Returning false lets the list still handle scrolling and clicks.
        return false;
    }
}
