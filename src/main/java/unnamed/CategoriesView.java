/*
 * Supplies the category menu view with a HomeListFragment as its list fragment, created when the
 * base view calls initMyTuneListFragment.
 */
package unnamed;

import android.content.Context;

public class CategoriesView extends MenuCategoryView {
    public CategoriesView(Context context) {
        super(context);
    }

    @Override
    protected void initMyTuneListFragment() {
        this.myTuneListFragment = new HomeListFragment();
    }
}
