package unnamed;

import android.content.Context;

public class SearchSongsTabFragment extends ToneListFragment {
    private static final Logger log = Logger.getLogger(SearchSongsTabFragment.class);



    @Override
    public void init(Context context, ApiResponse model) {
        super.init(context, model);
        // Assigned after super.init, so SearchSongsListView replaces the inherited list view.
        listView = new SearchSongsListView(context);
    }
}
