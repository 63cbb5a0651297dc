/*
 * A FavoritesView whose only change is creating a FavouriteToneListFragment as its list fragment.
 */
package unnamed;

import android.content.Context;

public class FavouritesPagerView extends FavoritesView {
    public FavouritesPagerView(Context context) {
        super(context);
    }

    @Override
    protected void createFragment() {
        myTuneListFragment = new FavouriteToneListFragment();
    }
}
