/*
 * Artist list on the home tabs. On a click it looks up the row, logs analytics chosen by its
 * AnalyticsName argument, and notifies the parent with the row, the position and that name.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class HomeListFragment extends MyTuneListFragment {
    private static final Logger LOG = Logger.getLogger(HomeListFragment.class);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(itemClickEnabled) {
            Tone key = new Tone();
            key.setPosition(position);
            // The base view resolves the row from a Tone key that carries only the position.
            final ListItem item = (ListItem) getBaseView().transform(key);
            // The fragment must have arguments that include AnalyticsName, or this line throws
            // NullPointerException.
            if(getArguments().getString("AnalyticsName").contains("HOME_ARTIST")) {
                Analytics.sendScreenName(AnalyticsScreen.ARTIST_SCREEN, context);
            } else if(getArguments().getString("AnalyticsName").contains(AnalyticsAction.CATEGORIES.toString())) {
                Analytics.sendActionWithLabel(AnalyticsAction.SONG_CATEGORIES, "Choose " + item.getTitle(), context);
            }
            notifyParent(RequestType.ON_LIST_ITEM_CLICK, item, position, getArguments().getString("AnalyticsName"));
        }
    }
}
