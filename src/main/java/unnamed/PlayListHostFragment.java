/*
 * Playlist screen that builds its pager view, adds the list fragment as a child and configures
 * that list from this fragment's own arguments.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class PlayListHostFragment  extends CustomPlayListFragment {
    @Override
    protected void initView(Context context) {
        view = new PlayListPagerView(context);
    }

    @Override
    public void init(Context context, ApiResponse result) {
        super.init(context, result);
        initView(context);
        ToneListFragment listFragment = ((CustomPlayListView) view).getMyTunePlayListFragment();
        // The list shares this fragment's bundle, so it sees every key the caller put in.
        listFragment.setArguments(getArguments());
        addChildFragment(mm.com.telenor.mytune.R.id.fragment_mytune_playlist, listFragment);
        // Without arguments, the list gets no title, data or search setup. A missing boolean reads
        // as false and a missing string reads as null.
        if (getArguments()!=null){
            ((CustomPlayListView) getBaseView()).setPlayList(getArguments().getString("Title"),
                    (ArrayList)getArguments().getSerializable("Data"));
            listFragment.setLoadingEnabled(getArguments().getBoolean("IsDynamicLoadinRequired"));
            listFragment.setLangSearch(getArguments().getBoolean("LangSearch"));
            listFragment.setSearchParams(getArguments().getString("SearchKey"), true, getArguments().getBoolean("IsSearchBasedOnSearchKey"));
        }
    }
}
