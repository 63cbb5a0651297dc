package unnamed;

import android.support.design.widget.TabLayout;

/**
 * Tab container for the home screen. It re-sends list clicks with the selected tab index, and logs
 * a screen name and an action for each tab selection.
 */
public class HomeTabFragment extends TuneTabFragment {
    @Override
    protected void onListItemClick(Object... values) {
        ListItem song = (ListItem) values[1];
        // The row position is replaced by the selected tab index. values[3], the AnalyticsName, is
        // passed through unchanged for HomeFragment.
        notifyParent(RequestType.ON_LIST_ITEM_CLICK, song, ((TuneTabView) getBaseView()).getTabLayout().getSelectedTabPosition(), values[3]);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        AnalyticsAction category;
        AnalyticsAction action;
        // Positions follow the order in which HomeFragment attaches its tabs: 0 is top ten, 1 is
        // artists and 2 is recommended. Any other position logs nothing beyond the base handling.
        switch (tab.getPosition()) {
            case 0:
                Analytics.sendScreenName(AnalyticsScreen.HOME_SONGS, context);
                category = AnalyticsAction.HOME_PAGE_TAB;
                action = AnalyticsAction.HOME_SONG;
                break;
            case 1:
                Analytics.sendScreenName(AnalyticsScreen.HOME_ARTISTS, context);
                category = AnalyticsAction.HOME_PAGE_TAB;
                action = AnalyticsAction.HOME_ARTIST;
                break;
            case 2:
                Analytics.sendScreenName(AnalyticsScreen.HOME_RECOMMENDED, context);
                category = AnalyticsAction.HOME_PAGE_TAB;
                action = AnalyticsAction.HOME_RECOMMENDED;
                break;
            default:
                return;
        }
        Analytics.sendAction(category, action, context);
    }
}
