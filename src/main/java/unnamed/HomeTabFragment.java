package unnamed;

import android.support.design.widget.TabLayout;

public class HomeTabFragment extends TuneTabFragment {
    @Override
    protected void onListItemClick(Object... values) {
        // The selected tab index replaces the clicked position, so the position sent upward names
        // the tab. The analytics name stays as the fourth value.
        ListItem song = (ListItem) values[1];
        notifyParent(RequestType.ON_LIST_ITEM_CLICK, song, ((TuneTabView) getBaseView()).getTabLayout().getSelectedTabPosition(), values[3]);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        AnalyticsAction action1;
        AnalyticsAction action2;
        // Positions 0, 1 and 2 are songs, artists and recommended. Any other position sends
        // nothing.
        switch (tab.getPosition()) {
            case 0:
                Analytics.sendScreenName(AnalyticsScreen.HOME_SONGS, context);
                action1 = AnalyticsAction.HOME_PAGE_TAB;
                action2 = AnalyticsAction.HOME_SONG;
                break;
            case 1:
                Analytics.sendScreenName(AnalyticsScreen.HOME_ARTISTS, context);
                action1 = AnalyticsAction.HOME_PAGE_TAB;
                action2 = AnalyticsAction.HOME_ARTIST;
                break;
            case 2:
                Analytics.sendScreenName(AnalyticsScreen.HOME_RECOMMENDED, context);
                action1 = AnalyticsAction.HOME_PAGE_TAB;
                action2 = AnalyticsAction.HOME_RECOMMENDED;
                break;
            default:
                return;
        }
        Analytics.sendAction(action1, action2, context);
    }
}
