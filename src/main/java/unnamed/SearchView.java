/*
 * Search view whose tab fragment is a SearchTabController, created when the base view calls
 * initTabFragment.
 */
package unnamed;

import android.content.Context;

public class SearchView extends SearchViewBase {
    public SearchView(Context context) {
        super(context);
    }

    @Override
    protected void initTabFragment() {
        this.tabFragment = new SearchTabController();
    }
}
