/*
 * Fetches the app settings through SettingsService, using only the access token and the device ID.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

public class SettingsApiTask extends BaseApiTask<AppSettings> {

    private static final Logger logger = Logger.getLogger(SettingsApiTask.class);

    public SettingsApiTask(Context context, AppSettings settings, ApiCallback listener) {
        super(context, settings, listener);

        logger.info("ConfigurationAPITask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(AppSettings requestConfig, ServiceFactory serviceFactory) {
        // Both values are read when the call is built, so the request carries whatever token and
        // device ID are current at that moment.
        return serviceFactory.createService(getMiddlewareUrl(), SettingsService.class)
                .getSettings(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId());
    }

}
