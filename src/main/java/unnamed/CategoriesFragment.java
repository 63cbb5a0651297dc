/*
 * Adds analytics to the category menu screen. init reports the categories screen name before the
 * base setup runs. Playlist bundles and the embedded list fragment are tagged with the categories
 * action name. The content view is a CategoriesView, and its list fragment is attached,
 * initialised and wired back to this fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import mm.com.telenor.mytune.R;

public class CategoriesFragment extends MenuCategoryFragment {
    @Override
    public void init(Context context, ToneCategory toneCategory) {
        Analytics.sendScreenName(AnalyticsScreen.CATEGORIES, context);
        super.init(context, toneCategory);
    }

    @Override
    protected void openCustomPlayList(Bundle bundle) {
        bundle.putString("AnalyticsName", AnalyticsAction.CATEGORIES.toString());
        // The tagged bundle goes to the parent as a custom playlist request, and the "14" argument
        // is passed through as is.
        notifyParent(RequestType.GACUSTOM_PLAY_LIST, "14", bundle);
    }

    @Override
    protected void initMyTuneList() {
        // The cast holds because initContentView creates a CategoriesView, which is a
        // MenuCategoryView.
        MyTuneListFragment myTuneListFragment = ((MenuCategoryView) this.contentView).getMyTuneListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AnalyticsName", AnalyticsAction.CATEGORIES.toString());
        myTuneListFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_mytune_list, myTuneListFragment).commit();
        myTuneListFragment.init(this.context, null);
        // The view of the list fragment sends its clicks back to that same fragment, read again
        // from the content view.
        myTuneListFragment.getBaseView().addHandler(((MenuCategoryView) this.contentView).getMyTuneListFragment());
        myTuneListFragment.setChildListener(this);
    }

    @Override
    protected void initContentView() {
        this.contentView = new CategoriesView(this.context);
    }
}
