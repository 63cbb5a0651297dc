/*
 * Builds the DeleteToneApi call for one tone. The access token comes from ApiHeaders, and the
 * device ID, MSISDN and language come from the SessionManager preferences.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the delete tone POST call to the crbt/delete-tone API.
 */

public class DeleteToneApiTask extends BaseApiTask<Tone> {

    private static final Logger logger = Logger.getLogger(DeleteToneApiTask.class);


    public DeleteToneApiTask(Context context, Tone tone, ApiCallback listener) {
        super(context, tone, listener);

        logger.info("DeleteToneAPITask() invoked");
    }

    @Override
    public Call<ApiResponse> createCall(Tone tone, ServiceFactory serviceFactory) {
        // The pack name is fixed to CRBT_WEEKLY, and the tone ID is cast to int to match the
        // toneId form field.
        return serviceFactory.createService(getMiddlewareUrl(), DeleteToneApi.class)
                .deleteTone(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "CRBT_WEEKLY", (int) tone.getToneId(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }

}
