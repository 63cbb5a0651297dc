/*
 * Search tab controller that forwards list clicks to its parent and reports a screen name for each
 * tab. A click goes up as ON_LIST_ITEM_CLICK with the item, the selected tab index and params[3].
 * After the base handling of a tab selection, tabs 0 to 2 send a songs, artists or albums screen
 * name, and other positions send nothing.
 */
package unnamed;

import android.support.design.widget.TabLayout;

public class SearchTabController extends TuneTabFragment {
    @Override
    protected void onListItemClick(Object... params) {
        ListItem listItem = (ListItem) params[1];
        // Forwards the item with the selected tab index and params[3], which SearchFragment reads
        // as the item name.
        notifyParent(RequestType.ON_LIST_ITEM_CLICK, listItem, ((TuneTabView) getBaseView()).getTabLayout().getSelectedTabPosition(), params[3]);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // Each screen name is a fixed prefix followed by the stored language. valueOf throws
        // IllegalArgumentException if no AnalyticsScreen constant has that name.
        switch (tab.getPosition()) {
            case 0:
                Analytics.sendScreenName(AnalyticsScreen.valueOf("SEARCH_SONGS_" + SessionManager.getInstance(this.context).getPreferences().getLanguage()), this.context);
                return;
            case 1:
                Analytics.sendScreenName(AnalyticsScreen.valueOf("SEARCH_ARTISTS_" + SessionManager.getInstance(this.context).getPreferences().getLanguage()), this.context);
                return;
            case 2:
                Analytics.sendScreenName(AnalyticsScreen.valueOf("SEARCH_ALBUMS_" + SessionManager.getInstance(this.context).getPreferences().getLanguage()), this.context);
                return;
            default:
                return;
        }
    }
}
