/*
 * A TunePlayListView whose rows come from a FontListAdapter built with this view's context;
 * SearchSongsTabFragment uses it for the songs tab.
 */
package unnamed;

import android.content.Context;

public class SearchSongsListView extends TunePlayListView {
    public SearchSongsListView(Context context) {
        super(context);
    }

    @Override
    protected AdapterBase getMyTuneListAdapter() {
        return new FontListAdapter(this.context);
    }
}
