/*
 * Builds the Retrofit call that removes a caller setting. It combines the access token from
 * ApiHeaders with the device ID, MSISDN and language from the SessionManager preferences.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the delete caller setting POST call to the crbt/delete-callerSettings API.
 */

public class DeleteCallerApiTask extends BaseApiTask<Tone> {

    private static final Logger logger = Logger.getLogger(DeleteCallerApiTask.class);

    public DeleteCallerApiTask(Context context, Tone tone, ApiCallback listener) {
        super(context, tone, listener);

        logger.info("DeleteAllCallerAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(Tone tone, ServiceFactory serviceFactory) {
        // The pack name is fixed to CRBT_WEEKLY and the tone's title fills the priority field. No
        // tone ID is sent.
        return serviceFactory.createService(getMiddlewareUrl(), CallerSettingsApi.class)
                .deleteCallerSetting(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "CRBT_WEEKLY", tone.getTitle(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }

}
