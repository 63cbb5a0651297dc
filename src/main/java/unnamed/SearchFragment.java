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
        // in onFragmentCreated.
        getChildFragmentManager().beginTransaction().replace(R.id.search_tab, ((SearchView) this.view).getMyTuneTabFragment()).commit();
        ((SearchView) this.view).getMyTuneTabFragment().setChildListener(new ChildListener() {
            @Override
            public void onFragmentCreated(ClickHandler clickHandler) {
                SearchSongsFragment searchSongsFragment = new SearchSongsFragment();
                SearchCategoryFragment artistsFragment = new SearchCategoryFragment();
                SearchCategoryFragment albumsFragment = new SearchCategoryFragment();
                // Each tab gets its own analytics name, for example SEARCH followed by SONG for
                // the songs tab.
                Bundle songsArgs = new Bundle();
                songsArgs.putString("AnalyticsName", AnalyticsAction.SEARCH.toString() + AnalyticsAction.SONG.toString());
                Bundle artistsArgs = new Bundle();
                artistsArgs.putString("AnalyticsName", AnalyticsAction.SEARCH.toString() + AnalyticsAction.ARTIST.toString());
                Bundle albumsArgs = new Bundle();
                albumsArgs.putString("AnalyticsName", AnalyticsAction.SEARCH.toString() + AnalyticsAction.ALBUM.toString());
                searchSongsFragment.setArguments(songsArgs);
                artistsFragment.setArguments(artistsArgs);
                albumsFragment.setArguments(albumsArgs);
                // Tabs are attached only when the layout does not already hold three, so a
                // repeated onFragmentCreated does not add songs, artists and albums twice.
                if (((TuneTabView) ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().getBaseView()).getTabLayout().getTabCount() != 3) {
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().attachPresenter(searchSongsFragment, SearchFragment.this.context.getResources().getString(R.string.tab_songs));
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().attachPresenter(artistsFragment, SearchFragment.this.context.getResources().getString(R.string.tab_artists));
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().attachPresenter(albumsFragment, SearchFragment.this.context.getResources().getString(R.string.tab_albums));
                    ((SearchView) SearchFragment.this.view).getMyTuneTabFragment().setupTabs();
                }
            }

            @Override
            public void onChildNotify(Object... params) {
                if (params[0] == RequestType.ON_LIST_ITEM_CLICK) {
                    // params[3] carries the item name, as SearchTabController sends it. The event
                    // still falls through to the outer onChildNotify.
                    SearchFragment.this.selectedItemName = (String) params[3];
                }
                if (params[0] == RequestType.PLAY_LIST) {
                    // pendingTabCount counts outstanding PLAY_LIST events, and incoming data is
                    // applied only when it reaches zero. PLAY_LIST events never reach the outer
                    // onChildNotify.
                    SearchFragment.this.pendingTabCount--;
                    if (SearchFragment.this.pendingTabCount == 0) {
                        SearchFragment.this.setIncomingData();
                    }
                    return;
                }
                SearchFragment.this.onChildNotify(params);
            }
        });
    }
}
