/*
 * Home screen that places a banner fragment and a three-tab fragment as children, fills the tabs
 * with top ten, artists and recommended lists, and relays their events to its own handler. A list
 * click passes through the tab fragment to the listener here, which saves the click's
 * AnalyticsName. A custom playlist opened later from home carries that saved name. The tab order
 * set here must match the positions HomeTabFragment uses for its analytics.
 */
package unnamed;

import android.os.Bundle;

import mm.com.telenor.mytune.R;

public class HomeFragment extends HomeFragmentBase {

    private static final Logger LOG = Logger.getLogger(HomeFragment.class);
    /**
     * Set only by a list click event. It stays null until the first click, so a playlist opened
     * before any click carries a null name.
     */
    private String analyticsName;

    @Override
    protected void openCustomPlayList(Bundle arguments) {
        arguments.putString("AnalyticsName", analyticsName);
        // Uses the same "14" argument as BannerPlaylistFragment.openPlayList.
        notifyParent(RequestType.GACUSTOM_PLAY_LIST, "14",  arguments);
    }

    @Override
    protected void createView() {
        view = new HomePagerView(context);
    }


    @Override
    protected void setUpChildFragments() {
        // Each commit is only scheduled, so the listeners set below are in place before the
        // transactions run.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.banner_fragment,((HomeView) view).getBannerFragment()).commit();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.featured_category_tab, ((HomeView) view).getMyTuneTabFragment()).commit();
        ((HomeView) view).getBannerFragment().setChildListener(this);
        ((HomeView) view).getMyTuneTabFragment().setChildListener(new ChildListener() {
            @Override
            public void onFragmentCreated(ClickHandler presenter) {
                // The three home tabs are only added once
                if (((TuneTabView) ((HomeView) view).getMyTuneTabFragment().getBaseView()).getTabLayout().getTabCount() != 3) {
                    // Each bundle's AnalyticsName is HOME plus a section name. The playable lists
                    // append BUY or PLAY to it, and HomeListFragment checks it for HOME_ARTIST.
                    PlayableToneListFragment topTenFragment = new PlayableToneListFragment();
                    PlayableToneListFragment recommendedFragment = new PlayableToneListFragment();
                    MyTuneListFragment artistsFragment = new HomeListFragment();
                    Bundle topTenBundle = new Bundle();
                    topTenBundle.putString("AnalyticsName", AnalyticsAction.HOME.toString() +AnalyticsAction.SONG.toString());
                    Bundle artistBundle = new Bundle();
                    artistBundle.putString("AnalyticsName", AnalyticsAction.HOME.toString() +AnalyticsAction.ARTIST.toString());
                    Bundle recommendedBundle = new Bundle();
                    recommendedBundle.putString("AnalyticsName", AnalyticsAction.HOME.toString() +AnalyticsAction.RECOMMENDED.toString());
                    topTenFragment.setArguments(topTenBundle);
                    recommendedFragment.setArguments(recommendedBundle);
                    artistsFragment.setArguments(artistBundle);
                    ((HomeView) view).getMyTuneTabFragment().attachPresenter(topTenFragment, context.getResources().getString(R.string.topTen));
                    ((HomeView) view).getMyTuneTabFragment().attachPresenter(artistsFragment, context.getResources().getString(R.string.topArtists));
                    ((HomeView) view).getMyTuneTabFragment().attachPresenter(recommendedFragment, context.getResources().getString(R.string.recommended));
                    ((HomeView) view).getMyTuneTabFragment().setupTabs();
                }
            }

            @Override
            public void onChildNotify(Object... values) {
                // values[3] is the AnalyticsName that HomeTabFragment forwards. The event is
                // passed on unchanged either way.
                if (values[0]==RequestType.ON_LIST_ITEM_CLICK)
                    analyticsName = ((String)values[3]);
                HomeFragment.this.onChildNotify(values);
            }
        });

    }



}
