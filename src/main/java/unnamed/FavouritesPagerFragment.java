package unnamed;

import android.content.Context;

public class FavouritesPagerFragment extends FavoritesView {
    public FavouritesPagerFragment(Context context) {
        super(context);
    }

    @Override
    protected void createFragment() {
        myTuneListFragment = new FavouriteToneListFragment();
    }
}
