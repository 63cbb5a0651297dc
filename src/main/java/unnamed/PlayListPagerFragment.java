package unnamed;

import android.content.Context;

public class PlayListPagerFragment extends CustomPlayListView{

    public PlayListPagerFragment(Context context) {
        super(context);

    }

    @Override
    protected void createPlayListFragment() {
        playListFragment = new PlayableToneListFragment();
    }

}
