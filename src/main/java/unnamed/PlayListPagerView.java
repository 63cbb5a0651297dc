/*
 * Specializes the custom playlist view so that its playlist fragment is a
 * PlayableToneListFragment.
 */
package unnamed;

import android.content.Context;

public class PlayListPagerView extends CustomPlayListView{

    public PlayListPagerView(Context context) {
        super(context);

    }

    @Override
    protected void createPlayListFragment() {
        playListFragment = new PlayableToneListFragment();
    }

}
