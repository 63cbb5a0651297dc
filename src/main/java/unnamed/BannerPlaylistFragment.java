/*
 * Banner fragment for the home screen that tags banner playlists and banner clicks for analytics,
 * then hands off to the base BannerFragment handling.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public class BannerPlaylistFragment extends BannerFragment {

    @Override
    protected void openPlayList(Bundle arguments) {
        // Writes into the caller's bundle, so the opened playlist reports under the banner name.
        arguments.putString("AnalyticsName", AnalyticsAction.BANNER.toString());
        notifyParent(RequestType.GACUSTOM_PLAY_LIST, "14",  arguments);
    }

    @Override
    protected void handleClick(View view) {
        Analytics.sendAction(AnalyticsAction.NULL, AnalyticsAction.BANNER_CLICK, context);
        super.handleClick(view);
    }
}
