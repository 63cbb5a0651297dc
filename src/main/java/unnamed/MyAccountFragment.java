package unnamed;

import android.content.Context;

public class MyAccountFragment extends MyAccountFragmentBase {
    @Override
    public void init(Context contexxt, LayoutConfig layoutConfig) {
        // The screen view is reported before the base init.
        Analytics.sendScreenName(AnalyticsScreen.MY_ACCOUNT, contexxt);
        super.init(contexxt, layoutConfig);
    }

    @Override
    protected ServiceSubscriptionFragment newTabFragment() {
        return new RingbackSubscriptionFragment();
    }
}
