/*
 * Paged list adapter. The list widget's scroll callbacks record position and state, and when
 * scrolling stops at the end it asks the load listener for the next page from the current offset.
 * The page size comes from the FETCH_LIMIT setting, read once at construction. Results come back
 * through addItems, which advances the offset and clears the loading flag so the next page can be
 * requested.
 */
package unnamed;

import android.content.Context;
import android.widget.AbsListView;

import java.util.List;

public abstract class DynamicLoadAdapter<T extends ListItem> extends AdapterBase<T> implements AbsListView.OnScrollListener {
    private static final Logger logger = Logger.getLogger(DynamicLoadAdapter.class);
    private int visibleCount;
    private int scrollState;
    private int firstVisible;
    private int totalCount;
    private LoadMoreListener loadListener;
    /**
     * Offset for the next request: it grows by each page's size and resets to zero in clearItems.
     */
    private int loadedCount = 0;
    private int fetchLimit = 0;
    /**
     * Set while a page request is outstanding, so repeated idle events do not request the same
     * page twice.
     */
    private boolean loading = false;

    /**
     * Fires only when the list is idle, no request is pending, and the last row is visible.
     * Example: total 20, first 15, visible 5 gives 20 - 15 == 5.
     */
    private void checkLoadMore() {
        if (this.scrollState == SCROLL_STATE_IDLE && !this.loading && this.totalCount - this.firstVisible == this.visibleCount) {
            this.loadListener.onLoadMore(this.loadedCount, this.fetchLimit);
            this.loading = true;
        }
    }

    public void setLoadListener(LoadMoreListener loadMoreListener) {
        this.loadListener = loadMoreListener;
    }

    @Override
    public void addItems(List<T> dataList) {
        logger.info("setListDatas() invoked : " + this.loadedCount);
        // Each page is inserted at loadedCount rather than appended, so it stays ahead of any
        // items placed beyond that offset.
        this.items.addAll(this.loadedCount, dataList);
        this.loadedCount += dataList.size();
        notifyDataSetChanged();
        this.loading = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void clearItems() {
        logger.info("clearListDatas() invoked");
        super.clearItems();
        this.loadedCount = 0;
    }

    public DynamicLoadAdapter(Context context) {
        super(context);
        logger.info("FWDynamicLoadAdapter() invoked");
        UserSettings settings = SessionManager.getInstance(context).getPreferences();
        // Throws NumberFormatException if the stored value is not an integer.
        this.fetchLimit = Integer.parseInt(settings.getValue("FETCH_LIMIT"));
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        logger.verbose("onScroll() invoked");
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        this.totalCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int newScrollState) {
        logger.verbose("onScrollStateChanged() invoked");
        this.scrollState = newScrollState;
        checkLoadMore();
    }
}
