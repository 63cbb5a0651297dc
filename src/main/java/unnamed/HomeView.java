/*
 * Holds the home screen layout and its two child fragments, a BannerFragment and a
 * TuneTabFragment, which init creates and HomeFragmentBase places. setData sends a
 * FEATURED_CATEGORY result to the tab fragment's per-position list fragments and a BANNER result
 * to the banner fragment. setFailureData hides the banner area when the banner fails. addHandler
 * registers the given handler on the app bar, so the handler must also implement
 * AppBarLayout.OnOffsetChangedListener.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import mm.com.telenor.mytune.R;

public class HomeView extends MyTuneCommonView<HomeData> {
    private static final Logger LOG = Logger.getLogger(HomeView.class);
    /**
     * The inflated fragment_home layout; it is null before init, so addHandler and setFailureData
     * must come after it.
     */
    private View view;
    protected BannerFragment bannerFragment;
    protected TuneTabFragment tabFragment;

    public HomeView(Context context) {
        super(context);
        LOG.debug("HomeView() invoked");
    }

    @Override
    public void addHandler(ClickHandler<HomeData> handlers) {
        LOG.info("addHandler() invoked");
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // The cast throws ClassCastException unless the handler also implements
        // OnOffsetChangedListener, as HomeFragmentBase does.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) handlers);
    }

    @Override
    public void init(Context context, HomeData dataObject) {
        LOG.debug("init() invoked");
        view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_home, null);
        // Both fragments exist before super.init and before HomeFragmentBase places them.
        createTabFragment();
        createBannerFragment();

        super.init(context, dataObject);
        ((ProgressDialog) getProgressBar()).setCancelable(false);
    }

    /**
     * Overridable factories for the two child fragments, called from init.
     */
    protected void createTabFragment() {
        tabFragment = new TuneTabFragment();
    }

    protected void createBannerFragment() {
        bannerFragment = new BannerFragment();
    }

    @Override
    protected void reset() {}

    public BannerFragment getBannerFragment(){
        return bannerFragment;
    }

    @Override
    public View getFragmentView() {
        return view;
    }

    @Override
    public HomeData transform(HomeData dataObject) {
        return null;
    }

    public TuneTabFragment getMyTuneTabFragment(){
        return tabFragment;
    }

    @Override
    public void setData(HomeData dataObject) {

        LOG.debug("setData() invoked");

        switch (dataObject.getFeature()){
            case FEATURED_CATEGORY:
                // Map iteration order does not matter here, because each list's own position picks
                // its tab.
                Map<String, ToneListResponse> data = dataObject.getFeaturedCategories();
                if(data != null)
                for(final Map.Entry<String, ToneListResponse> entry: data.entrySet()){
                    ToneListResponse tempList = entry.getValue();
                    // Categories that failed to load keep a null value and are skipped.
                    if(tempList != null && tempList.getToneList() != null){
                        ToneList list = tempList.getToneList();
                        list.setTitle(tempList.getTitle());

                        // The category position must match the tab order set up in HomeFragmentBase.
                        MyTuneListFragment fragment = (MyTuneListFragment)
                                ((TuneTabView)
                                tabFragment.getBaseView()).getFragment(list.getPosition());

                        // Each loaded category's fragment is marked for the collapsing toolbar
                        // before its data is set, even when its list turns out to be empty.
                        fragment.setCollapsingToolbar(true);

                        // Empty lists leave the tab untouched. Tabs other than position 1 hide the
                        // third and fourth controls.
                        if(list.getTones().size() > 0){
                            // the tab at position 1 lists artists, so the artist name is shown as the title
                            if(list.getPosition() == 1){
                                // For example, three top-artist tones become three Tones named
                                // after their artists, keeping id, preview image and tone URL; the
                                // artist name field itself is not copied.
                                ArrayList<Tone> artistList = new ArrayList<>();
                                Tone artist;
                                for(Tone tone: list.getTones()){
                                    artist = new Tone();
                                    artist.setToneName(tone.getArtistName());
                                    artist.setToneId(tone.getToneId());
                                    artist.setPreviewImageUrl(tone.getPreviewImageUrl());
                                    artist.setToneUrl(tone.getToneUrl());
                                    artistList.add(artist);
                                }
                                // The received list is cleared and the ToneList then holds the
                                // artist rows, which are what the view displays.
                                list.getTones().clear();
                                list.setTones(artistList);
                                ((MyTuneListView)fragment.getBaseView()).setDataList(list.getTones());
                            }else {
                                ((TunePlayListView) fragment.getBaseView()).setControlVisibility(
                                        View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                                ((TunePlayListView) fragment.getBaseView()).setDataList(list.getTones());
                            }
                        }
                    }
                }
                break;
            case BANNER:
                // The banner fragment receives the TonePageData that HomeModel built from the
                // response.
                bannerFragment.getBaseView().setData(dataObject.getBannerList());
                break;
        }
    }

    public void setFailureData(HomeData dataObject){
        LOG.debug("setFailureData() invoked");
        // Only BANNER failures change the view; other features are ignored here.
        switch (dataObject.getFeature()){
            case BANNER:
                view.findViewById(R.id.banner_fragment).setVisibility(View.GONE);
                break;
        }
    }




}
