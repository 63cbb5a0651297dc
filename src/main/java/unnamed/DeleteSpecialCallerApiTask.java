/*
 * Builds the call that removes a tone set for one particular caller. It mirrors the activate task
 * field for field, but calls deactivateSpecialCaller on SpecialCallerApi.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Sends the deactivate special caller POST call to the crbt/deactivate-special-caller API.
 */

public class DeleteSpecialCallerApiTask extends BaseApiTask<SpecialCaller> {

    private static final Logger logger = Logger.getLogger(DeleteSpecialCallerApiTask.class);

    public DeleteSpecialCallerApiTask(Context context, SpecialCaller specialCaller, ApiCallback listener) {
        super(context, specialCaller, listener);

        logger.info("DeleteAllCallerAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(SpecialCaller specialCaller, ServiceFactory serviceFactory) {
        // The inputs are the same as for activation: own MSISDN, device ID and language from the
        // preferences, the other party's msisdnB, pack name CRBT_WEEKLY, and the tone ID cast to
        // int.
        return serviceFactory.createService(getMiddlewareUrl(), SpecialCallerApi.class)
                .deactivateSpecialCaller(ApiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(), specialCaller.getMsisdnB(),
                        "CRBT_WEEKLY", (int) specialCaller.getToneId(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }

}
