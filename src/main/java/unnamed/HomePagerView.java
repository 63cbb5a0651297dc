package unnamed;

import android.content.Context;

/**
 * Supplies the concrete fragments that HomeView asks for: a HomeTabFragment for the tabs and a
 * BannerPlaylistFragment for the banners.
 */
public class HomePagerView extends HomeView {
    public HomePagerView(Context context) {
        super(context);
    }

    @Override
    protected void createTabFragment() {
        tabFragment = new HomeTabFragment();
    }

    @Override
    protected void createBannerFragment() {
        bannerFragment = new BannerPlaylistFragment();
    }


}
