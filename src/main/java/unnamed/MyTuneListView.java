/*
 * Builds and owns the tune list screen. It inflates the layout, adds a non-selectable footer
 * holding a loading indicator, binds a MyTuneListAdapter or a subclass's adapter, and exposes
 * calls to add, remove, clear and look up items and to toggle the loading footer. init must run
 * before the other methods, since it creates listView, adapter and footerView. addHandler expects
 * one object that handles item clicks, load-more and touch.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import mm.com.telenor.mytune.R;

/**
 * <p>Class to hold List View of Tunes</p>
 */
public class MyTuneListView extends MyTuneCommonView<ApiResponse> {
    /***
     * Logger
     */
    private static final Logger log = Logger.getLogger(MyTuneListView.class);

    /***
     * ListView object
     */
    protected ListView listView;

    /**
     * Adapter
     */
    protected AdapterBase adapter;

    /**
     * Footer view
     */
    protected LinearLayout footerView;

    /**
     * rootView of layout
     */
    private View rootView;

    /**
     * Constructor
     *
     * @param context
     */
    public MyTuneListView(Context context) {
        super(context);
        log.info("MyTuneListView() invoked");
    }

    /***
     * Returns the adapter item at the position held by the given model
     */
    @Override
    public ApiResponse transform(ApiResponse item) {
        // Only the probe's position is read. The fragment sends a Tone whose position is the
        // clicked row, so row 3 returns the adapter's fourth item. A position past the item list
        // throws IndexOutOfBoundsException.
        return (ApiResponse) ((MyTuneListAdapter) adapter).getItems().get(((BaseModel) item).getPosition());

    }

    /***
     * Reset method
     */
    @Override
    protected void reset() {

    }

    /***
     * Adds click handler
     * @param handler
     */
    @Override
    public void addHandler(ClickHandler handler) {
        // The handler must implement OnItemClickListener, LoadMoreListener and OnTouchListener, or
        // these casts throw ClassCastException. The adapter is the scroll listener, so scrolling
        // is what drives load-more requests back to the handler.
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) handler);
        ((MyTuneListAdapter) adapter).setLoadListener((LoadMoreListener) handler);
        listView.setOnScrollListener((MyTuneListAdapter) adapter);
        listView.setOnTouchListener((View.OnTouchListener) handler);
    }

    /***
     * Initialization method
     *
     * @param context
     */
    @Override
    public void init(Context context, ApiResponse item) {
        log.info("init() invoked");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_mytune_list, null);
        // Subclasses can supply another adapter, but it must extend MyTuneListAdapter for the
        // casts in addHandler and transform.
        adapter = getMyTuneListAdapter();
        listView = ((ListView) rootView.findViewById(R.id.mytune_listview));
        footerView = (LinearLayout) inflater.inflate(R.layout.fragment_list_footer_view, null);
        // The footer is added before setAdapter; on older Android versions, adding a footer after
        // setAdapter throws. Passing false keeps the footer from being selectable.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        super.init(context, item);

    }


    /***
     *
     * @param loading
     */
    public void setLoading(boolean loading, int currentPage) {
        log.info("IsLoading: " + loading);
        // While loading, the footer spinner shows, and transcript mode with stack-from-bottom
        // keeps the end of the list in view.
        if (loading) {
            footerView.findViewById(R.id.loading_View).setVisibility(View.VISIBLE);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.setStackFromBottom(true);
            adapter.notifyDataSetChanged();
        } else {
            // The first visible row is saved before stack-from-bottom is turned off and restored
            // afterwards, so the list does not jump when loading ends. The currentPage argument is
            // not read here.
            int selectPos = listView.getFirstVisiblePosition();
            listView.setStackFromBottom(false);
            adapter.notifyDataSetChanged();
            listView.setSelection(selectPos);
            footerView.findViewById(R.id.loading_View).setVisibility(View.GONE);
            ((MyTuneListAdapter) adapter).setLoading(false);
        }
    }

    /***
     *
     * @param isPlaying
     */
    public void applyLoading(boolean isPlaying, ToneItem toneItem) {
        ((TunePlayListAdapter) adapter).updatePlayStatus(isPlaying, toneItem);
    }


    /**
     * Method to clear list
     */
    public void clearData() {
        adapter.clearItems();
    }


    /**
     * Method to remove data
     *
     * @param position
     */
    public void removeData(int position) {
        log.info("removeData() invoked");
        // position is an adapter index.
        adapter.removeItem(position);

    }

    /**
     * Returns the list
     *
     * @return
     */
    public List getDataList() {
        // The adapter's own list is returned. The fragment compares its size with the page rank to
        // decide whether to load more.
        return adapter.getItems();
    }

    /**
     * @return the mainView
     */
    @Override
    public View getFragmentView() {
        return rootView;
    }

    public ListView getListView() {
        return listView;
    }

    protected AdapterBase getMyTuneListAdapter() {
        return new MyTuneListAdapter(context);
    }

    @Override
    public void setData(ApiResponse item) {

    }

    /***
     *
     * @param itemList
     */
    public void setDataList(List<? extends ListItem> itemList) {
        log.info("setDataList() invoked");
        // Items are appended through the adapter, not replaced.
        adapter.addItems(itemList);
    }

}
