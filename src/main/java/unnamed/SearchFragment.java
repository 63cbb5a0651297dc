package unnamed;

import android.os.Bundle;

import mm.com.telenor.mytune.R;

public class SearchFragment extends SearchFragmentBase {
    /**
     * Name of the last clicked list item. It becomes the analytics name when a playlist opens.
     */
    private String selectedItemName;

    @Override
    protected void openPlaylist(Bundle bundle) {
        bundle.putString("AnalyticsName", this.selectedItemName);
        notifyParent(RequestType.GACUSTOM_PLAY_LIST, "14", bundle);
    }

    @Override
    protected void initView() {
        this.view = new SearchView(this.context);
    }

    @Override
    protected void setupTabs() {
        // The tab fragment is added first, then its listener is set. The tabs themselves are built
        // in onReady.
        getChildFragmentManager().beginTransaction().replace(R.id.search_tab, ((SearchView) this.view).getMyTuneTabFragment()).commit();
        ((SearchView) this.view).getMyTuneTabFragment().setChildListener(new ChildListener() {
            @Override
            public void onFragmentCreated(ClickHandler clickHandler) {
                SearchSongsFragment searchSongsFragment = new SearchSongsFragment();
                SearchCategoryFragment searchCategoryFragment = new SearchCategoryFragment();
                SearchCategoryFragment searchCategoryFragment2 = new SearchCategoryFragment();
                // Each tab gets its own analytics name, for example SEARCH followed by SONG for
                // the songs tab.
                Bundle bundle = new Bundle();
                bundle.putString("AnalyticsName", AnalyticsAction.SEARCH.toString() + AnalyticsAction.SONG.toString());
                Bundle bundle2 = new Bundle();
                bundle2.putString("AnalyticsName", AnalyticsAction.SEARCH.toString() + AnalyticsAction.ARTIST.toString());
                Bundle bundle3 = new Bundle();
                bundle3.putString("AnalyticsName", AnalyticsAction.SEARCH.toString() + AnalyticsAction.ALBUM.toString());
                searchSongsFragment.setArguments(bundle);
                searchCategoryFragment.setArguments(bundle2);
                searchCategoryFragment2.setArguments(bundle3);
                // Tabs are attached only when the layout does not already hold three, so a
                // repeated onReady does not add songs, artists and albums twice.
                if (((TuneTabView) ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().getBaseView()).getTabLayout().getTabCount() != 3) {
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().attachPresenter(searchSongsFragment, SearchFragment.this.context.getResources().getString(R.string.tab_songs));
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().attachPresenter(searchCategoryFragment, SearchFragment.this.context.getResources().getString(R.string.tab_artists));
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().attachPresenter(searchCategoryFragment2, SearchFragment.this.context.getResources().getString(R.string.tab_albums));
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().setupTabs();
                }
            }

            @Override
            public void onChildNotify(Object... objArr) {
                if (objArr[0] == RequestType.ON_LIST_ITEM_CLICK) {
                    // objArr[3] carries the item name, as SearchTabController sends it. The event
                    // still falls through to the outer handleEvent.
                    SearchFragment.this.selectedItemName = (String) objArr[3];
                }
                if (objArr[0] == RequestType.PLAY_LIST) {
                    SearchFragment searchFragment = SearchFragment.this;
                    // pendingTabCount counts outstanding PLAY_LIST events, and incoming data is
                    // applied only when it reaches zero. PLAY_LIST events never reach the outer
                    // handleEvent.
                    int i = searchFragment.pendingTabCount - 1;
                    searchFragment.pendingTabCount = i;
                    if (i == 0) {
                        SearchFragment.this.setIncomingData();
                        return;
                    }
                    return;
                }
                SearchFragment.this.onChildNotify(objArr);
            }
        });
    }
}
