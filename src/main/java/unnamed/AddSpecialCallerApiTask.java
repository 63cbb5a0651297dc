/*
 * Builds the Retrofit call that activates a tone for one particular caller. The account's own
 * MSISDN, device ID and language come from the SessionManager preferences and the access token
 * comes from ApiHeaders. The other party's number and the tone come from the SpecialCaller.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the activate special caller POST call to the crbt/activate-special-caller API.
 */

public class AddSpecialCallerApiTask extends BaseApiTask<SpecialCaller> {

    private static final Logger logger = Logger.getLogger(AddSpecialCallerApiTask.class);

    public AddSpecialCallerApiTask(Context context, SpecialCaller specialCaller, ApiCallback listener) {
        super(context, specialCaller, listener);

        logger.info("AddAllCallerAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(SpecialCaller specialCaller, ServiceFactory serviceFactory) {
        // The pack name is fixed to CRBT_WEEKLY, and the tone ID is cast to int to fit
        // SpecialCallerApi's int toneId field.
        return serviceFactory.createService(getMiddlewareUrl(), SpecialCallerApi.class)
                .activateSpecialCaller(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),specialCaller.getMsisdnB(),
                        "CRBT_WEEKLY", (int)specialCaller.getToneId(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }
}
