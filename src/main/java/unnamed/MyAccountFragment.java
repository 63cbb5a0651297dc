/*
 * Account screen that reports the MY_ACCOUNT screen name before the base setup and supplies
 * RingbackSubscriptionFragment as the tab fragment the base class asks for.
 */
package unnamed;

import android.content.Context;

public class MyAccountFragment extends MyAccountFragmentBase {
    @Override
    public void init(Context context, LayoutConfig layoutConfig) {
        Analytics.sendScreenName(AnalyticsScreen.MY_ACCOUNT, context);
        super.init(context, layoutConfig);
    }

    @Override
    protected ServiceSubscriptionFragment newTabFragment() {
        return new RingbackSubscriptionFragment();
    }
}
