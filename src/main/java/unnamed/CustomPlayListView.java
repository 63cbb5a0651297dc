/*
 * Playlist screen view with a header title and an embedded ToneListFragment that renders the rows.
 * init inflates the playlist layout and creates the list fragment, and callers get them through
 * getFragmentView and getMyTunePlayListFragment. setPlayList and setData both write into the
 * fragment's base view, cast to TunePlayListView. setPlayList clears it and sets a header and row
 * list. setData passes the tones of a SearchResult to setDataList.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import mm.com.telenor.mytune.R;

public class CustomPlayListView extends MyToneHeaderView<ApiResponse> {
    private static final Logger logger = Logger.getLogger(CustomPlayListView.class);
    /**
     * Protected and filled by createPlayListFragment, so a subclass can supply a different list
     * fragment by overriding that method.
     */
    protected ToneListFragment playListFragment;
    private View fragmentView;

    public CustomPlayListView(Context context) {
        super(context);
        logger.debug("CustomListView() invoked");
    }

    @Override
    public ApiResponse transform(ApiResponse featureResponse) {
        // The result is whatever createPlayListData builds, which in this class is null.
        return createPlayListData(featureResponse);
    }

    @Override
    protected void reset() {
    }

    @Override
    public void addHandler(ClickHandler clickHandler) {
        logger.info("addHandler() invoked");
    }

    @Override
    public void init(Context context, ApiResponse featureResponse) {
        logger.debug("init() invoked");
        // The layout and the fragment are both set before super.init runs.
        this.fragmentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_custom_mytune_playlist, null);
        createPlayListFragment();
        super.init(context, featureResponse);
    }

    /**
     * Sets the header and replaces the rows, clearing old rows first.
     */
    public void setPlayList(String titleCaption, List<ToneItem> toneItems) {
        setHeaderTitle(titleCaption);
        ((TunePlayListView) this.playListFragment.getBaseView()).clearData();
        ((TunePlayListView) this.playListFragment.getBaseView()).setControlVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        ((TunePlayListView) this.playListFragment.getBaseView()).setDataList(toneItems);
    }

    public TonePageData createPlayListData(ApiResponse featureResponse) {
        return null;
    }

    protected void createPlayListFragment() {
        this.playListFragment = new ToneListFragment();
    }

    @Override
    public View getFragmentView() {
        return this.fragmentView;
    }

    public ToneListFragment getMyTunePlayListFragment() {
        return this.playListFragment;
    }

    @Override
    public void setData(ApiResponse featureResponse) {
        // The response must be a SearchResult, or the cast throws ClassCastException.
        logger.debug("setData() invoked");
        ((TunePlayListView) this.playListFragment.getBaseView()).setDataList(((SearchResult) featureResponse).getTones());
    }
}
