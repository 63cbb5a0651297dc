package unnamed;

import android.os.Bundle;
import android.view.View;

public class BannerPlaylistFragment extends AnalyticsFragment {

    /**
     * Tags the arguments as a banner playlist, then dispatches the custom playlist event with code
     * "14".
     */
    @Override
    protected void addAnalyticsName(Bundle arguments) {
        arguments.putString("AnalyticsName", AnalyticsAction.BANNER.toString());
        dispatchEvent(RequestType.GACUSTOM_PLAY_LIST, "14",  arguments);
    }

    @Override
    protected void onBannerClick(View view) {
        // The click is logged before the base class handles it.
        Analytics.sendAction2(AnalyticsAction.NULL, AnalyticsAction.BANNER_CLICK, context);
        super.onBannerClick(view);
    }
}
