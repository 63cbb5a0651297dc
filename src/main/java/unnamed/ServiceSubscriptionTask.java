/*
 * Runs one pack operation chosen by the model's feature: a status check, or activation or
 * deactivation of the weekly CRBT or RRBT pack. The task installs itself as the base listener so
 * it sees every response first. On success it copies the pack status from an HTTP 200 body into
 * the saved preferences, saves them, then hands the result to the caller's listener; failures pass
 * straight through.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Class - Method and function
 * ServiceSubscription - Checks, activates or deactivates service packs
 * and stores the returned pack status
 */
public class ServiceSubscriptionTask extends MyToneTask<PackStatus>
        implements ApiCallback<ApiMessageResponse> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(ServiceSubscriptionTask.class);

    /**
     * Keeps the caller's listener, because the base listener is replaced by this task.
     */
    private ApiCallback callback = null;

    //endregion

    //region Constructor

    public ServiceSubscriptionTask(
            Context context,
            PackStatus model,
            ApiCallback listener) {
        super(context, model, listener);
        // Replacing the base listener routes responses to onSuccess and onFailure here. The
        // caller's listener is kept in callback and must be non-null, because both methods forward
        // to it unconditionally.
        this.listener = this;
        callback = listener;
    }

    //endregion

    //region Methods.

    @Override
    public Call<ApiMessageResponse> buildCall(PackStatus model, ServiceFactory requester) {

        LOG.debug("getRetrofitCall() invoked");

        // The call stays null when the feature matches none of the five cases, since the switch
        // has no default branch.
        Call<ApiMessageResponse> call = null;

        LOG.info("Feature: "+model.getFeature());

        // A null feature makes this switch throw NullPointerException.
        switch(model.getFeature()) {

            case SERVICE_SUBSCRPTION_STATUS:

                PackApi checkStatus = requester.createService(
                        getMiddlewareUrl(),
                        PackApi.class);

                // The status check needs only the session's number; no pack name is sent.
                call = checkStatus.getPackStatus(
                        ApiHeaders.getAccessToken(),
                        SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn());


                break;

            case SERVICE_SUBSCRPTION_CRBT_ACTIVATE:
                PackApi activateCRBTPack = requester.createService(
                        getMiddlewareUrl(),
                        PackApi.class);

                // Both activation cases use the same fixed tone id and the tone name DEFAULT. Only
                // the last argument, the pack name, selects the CRBT pack over the RRBT one.
                call = activateCRBTPack.activatePack(
                        ApiHeaders.getAccessToken(),
                        SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "100231",
                        SessionManager.getInstance(context).getPreferences().getLanguageId(),
                        "DEFAULT",
                        "CRBT_WEEKLY");

                break;

            case SERVICE_SUBSCRPTION_CRBT_DEACTIVATE:

                PackApi crbtDeActivate = requester.createService(
                        getMiddlewareUrl(),
                        PackApi.class);

                // Deactivation sends only the pack name and the language; no tone is sent.
                call = crbtDeActivate.deactivatePack(
                        ApiHeaders.getAccessToken(),
                        SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "CRBT_WEEKLY",
                        SessionManager.getInstance(context).getPreferences().getLanguageId());

                break;

            case SERVICE_SUBSCRPTION_RBT_ACTIVATE:

                PackApi activate = requester.createService(
                        getMiddlewareUrl(),
                        PackApi.class);

                call = activate.activatePack(
                        ApiHeaders.getAccessToken(),
                        SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "100231",
                        SessionManager.getInstance(context).getPreferences().getLanguageId(),
                        "DEFAULT",
                        "RRBT_WEEKLY");

                break;

            case SERVICE_SUBSCRPTION_RBT_DEACTIVATE:

                PackApi deactivate = requester.createService(
                        getMiddlewareUrl(),
                        PackApi.class);

                call = deactivate.deactivatePack(
                        ApiHeaders.getAccessToken(),
                        SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        SessionManager.getInstance(context).getPreferences().getMsisdn(),
                        "RRBT_WEEKLY",
                        SessionManager.getInstance(context).getPreferences().getLanguageId());
                break;
        }
        return call;
    }

    @Override
    public void onFailure(Call<ApiMessageResponse> call, Throwable throwable) {
        // Preferences are not touched on failure; the caller receives the original call and error.
        callback.onFailure(call, throwable);
    }

    @Override
    public void onSuccess(Call<ApiMessageResponse> call, Response<ApiMessageResponse> response, ApiMessageResponse apiMessageResponse) {

        LOG.info("onSuccessResponse() invoked");

        // Fetched before the switch so the same object is saved whether or not its status fields
        // were updated.
        UserSettings preference = SessionManager.getInstance(context).getPreferences();

        // Only a 200 response updates the pack fields. Any other code still reaches the save and
        // the callback, with the preferences unchanged.
        switch(response.code()) {
            case HttpURLConnection.HTTP_OK:
                // The cast assumes the response map is an AccountDataResponse, the model class
                // that MyToneRequester's converter factory names. Any other type throws
                // ClassCastException.
                AccountDataResponse accountDataResponse = (AccountDataResponse) apiMessageResponse.getResponseMap();
                // When the body has no pack status, nothing is copied, but the preferences are
                // still saved below.
                if(accountDataResponse.getPackStatus() != null) {
                    preference.setCrbtStatus(accountDataResponse.getPackStatus().getActiveCrbtStatus());

                    preference.setCrbtExpiryDate(accountDataResponse.getPackStatus().getCrbtServiceExpiry());

                    preference.setRrbtStatus(accountDataResponse.getPackStatus().getActiveRrbtStatus());

                    preference.setRrbtExpiryDate(accountDataResponse.getPackStatus().getRrbtServiceExpiry());
                }
                break;
        }
        // Saving happens before the caller is notified, so the caller's listener can already read
        // the new status from the session.
        SessionManager.getInstance(context).savePreferences(preference);
        callback.onSuccess(call, response, apiMessageResponse);

    }

    //endregion
}
