package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Fetches settings for the session's device, authorized by the stored access token.
 */
public class ConfigurationApiTask2 extends BaseApiTask<Configuration2> {

    private static final Logger logger = Logger.getLogger(ConfigurationApiTask2.class);

    public ConfigurationApiTask2(Context context, Configuration2 configuration2, ApiCallback listener) {
        super(context, configuration2, listener);

        logger.info("ConfigurationAPITask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(Configuration2 requestConfig, ServiceFactory serviceFactory) {
        // The configuration argument is not used; only the token and device id are sent.
        return serviceFactory.createService(getMiddlewareUrl(), SettingsService.class)
                .getSettings(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId());
    }

}
