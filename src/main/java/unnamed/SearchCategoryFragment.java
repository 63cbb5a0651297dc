/*
 * Home list fragment for search results that replaces its list view with a SearchListView after
 * the base init has run.
 */
package unnamed;

import android.content.Context;

public class SearchCategoryFragment extends HomeListFragment {
    @Override
    public void init(Context context, ApiResponse featureResponse) {
        super.init(context, featureResponse);
        this.listView = new SearchListView(context);
    }
}
