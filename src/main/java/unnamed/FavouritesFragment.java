/*
 * Favourites screen that builds its pager view, places the tone list as a child fragment, wires it
 * up and then asks the model for the favourites. The steps in init depend on their order: initView
 * must run before the view cast, and the list is fully wired before the GET_FAVOURITES request is
 * sent.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class FavouritesFragment extends FavoritesFragment {
    @Override
    protected void initView(Context context) {
        view = new FavouritesPagerView(context);
    }

    @Override
    public void init(Context context, FavouriteResult result) {
        super.context = context;
        Analytics.sendScreenName(AnalyticsScreen.FAVOURITS, context);
        Analytics.sendAction(AnalyticsAction.FAVOURITES, AnalyticsAction.FAVOURITES, context);
        initView(context);

        model = new FavoritesModel(this, context);
        Bundle arguments = new Bundle();
        arguments.putString("AnalyticsName", AnalyticsAction.FAVOURITES_.toString());
        // The cast needs initView to have built a FavoritesView. The list is tagged FAVOURITES_,
        // which becomes the base of its analytics names.
        ToneListFragment listFragment = ((FavoritesView) view).getMyTuneListFragment();
        listFragment.setArguments(arguments);
        // commit is asynchronous, so init below runs before the fragment is attached.
        getChildFragmentManager().beginTransaction().replace(mm.com.telenor.mytune.R.id.fragment_mytune_playlist, listFragment).commit();
        listFragment.init(context, result);
        listFragment.getBaseView().addHandler(listFragment);
        listFragment.setChildListener(this);

        // A fresh FavouriteResult carrying only the GET_FAVOURITES feature is the request handed
        // to the model.
        FavouriteResult action = new FavouriteResult();
        action.setFeature(RequestType.GET_FAVOURITES);
        getModel().getData(action);
    }
}
