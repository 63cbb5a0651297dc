/*
 * Builds the Retrofit call that registers a caller setting for a tone. createCall takes the access
 * token from ApiHeaders and the device ID, MSISDN and language from the SessionManager
 * preferences, then passes them with the tone's data to CallerSettingsApi.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the add caller setting POST call to the crbt/add-callerSettings API.
 */

public class AddCallerApiTask extends BaseApiTask<Tone> {

    private static final Logger logger = Logger.getLogger(AddCallerApiTask.class);

    public AddCallerApiTask(Context context, Tone tone, ApiCallback listener) {
        super(context, tone, listener);

        logger.info("AddAllCallerAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(Tone tone, ServiceFactory serviceFactory) {
        // The pack name is fixed to CRBT_WEEKLY. The tone ID is cast to int to match the toneId
        // form field, and the tone's title fills the priority field.
        return serviceFactory.createService(getMiddlewareUrl(), CallerSettingsApi.class)
                .addCallerSetting(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "CRBT_WEEKLY", (int) tone.getToneId(), tone.getTitle(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }
}
