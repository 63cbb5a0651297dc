/*
 * Builds the favourites screen. init inflates the playlist layout, creates the list fragment
 * before the header view's own init runs, then sets the header title. setData later fills that
 * fragment's TunePlayListView with the result's tones, while addHandler, transform and reset do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import mm.com.telenor.mytune.R;

public class FavoritesView extends MyToneHeaderView<FavouriteResult> {
    private static final Logger LOG = Logger.getLogger(FavoritesView.class);
    private View view;
    /**
     * Created by createFragment during init and null until then, so setData must come after init.
     */
    protected ToneListFragment myTuneListFragment;

    public FavoritesView(Context context) {
        super(context);
        LOG.debug("FavoritesView() invoked");
    }

    @Override
    public void addHandler(ClickHandler<FavouriteResult> handlers) {
        LOG.info("addHandler() invoked");
    }

    @Override
    public void init(Context context, FavouriteResult dataObjects) {
        LOG.debug("init() invoked");
        view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_custom_mytune_playlist, null);
        // The list fragment is created before super.init and before the header title is set.
        createFragment();
        super.init(context, dataObjects);
        setHeaderTitle(context.getResources().getString(R.string.my_favorites));
    }

    /**
     * Subclasses can override this to supply another ToneListFragment, but setData casts its base
     * view to TunePlayListView.
     */
    protected void createFragment() {
        myTuneListFragment = new FavoritesMyTuneListFragment();
    }

    @Override
    public View getFragmentView() {
        return view;
    }

    @Override
    public FavouriteResult transform(FavouriteResult dataObject) {
        return null;
    }


    public ToneListFragment getMyTuneListFragment(){
        return myTuneListFragment;
    }

    @Override
    public void setData(FavouriteResult dataObject) {
        // Only the third list control is hidden.
        LOG.debug("setData() invoked");
        ((TunePlayListView)myTuneListFragment.getBaseView()).setControlVisibility(
                View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);

        ((TunePlayListView)myTuneListFragment.getBaseView()).setDataList(dataObject.getTones());
    }

    @Override
    protected void reset() {

    }
}
