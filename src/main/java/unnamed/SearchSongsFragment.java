/*
 * Playable tone list fragment for song search results that replaces its list view with a
 * SearchSongsListView after the base init has run.
 */
package unnamed;

import android.content.Context;

public class SearchSongsFragment extends PlayableToneListFragment {
    @Override
    public void init(Context context, ApiResponse featureResponse) {
        super.init(context, featureResponse);
        this.listView = new SearchSongsListView(context);
    }
}
