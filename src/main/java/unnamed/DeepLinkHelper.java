package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Resolves the target of an inbound deep link: an App Links "target_url" when the intent carries
 * one (extras al_applink_data), otherwise the intent's own data URI.
 */
public class DeepLinkHelper {

    public static Uri getTargetUrl(Context context, Intent intent) {
        Bundle appLinkData = intent.getBundleExtra("al_applink_data");
        if (appLinkData != null && appLinkData.getString("target_url") != null) {
            return Uri.parse(appLinkData.getString("target_url"));
        }
        return intent.getData();
    }
}
