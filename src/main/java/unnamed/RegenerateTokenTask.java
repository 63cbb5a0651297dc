/*
 * Requests a new access token using the stored refresh token and a client id taken from a string
 * resource. The constructor seeds the base task's tokens from the cached preferences. buildCall
 * posts to regen-token under the middleware URL plus crbt/. Every parsed response is an
 * ApiMessageResponse; when the body cannot be read, an empty one marked PARSING_FAILED is returned
 * instead.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Class - Method and function
 * RegenerateTokenTask - Generate access token using refresh token
 */

public class RegenerateTokenTask extends BaseTokenTask {

    //region Properties

    private static final Logger LOG = Logger.getLogger(RegenerateTokenTask.class);

    //endregion

    //region Constructor

    public RegenerateTokenTask(Context context, BaseModel model, ApiCallback listener) {
        super(context, model, listener);

        LOG.info("MyToneRegenerateAPITask() invoked");

        // When preferences are null, no tokens are seeded from the cache.
        if(SessionManager.getInstance(context).getPreferences() != null) {
            // Logs only whether an access token is cached, never the token itself.
            LOG.info("Setting access/refresh token from cache: " + (SessionManager.getInstance(context).getPreferences().getAccessToken() != null));
            setTokens(SessionManager.getInstance(context).getPreferences().getAccessToken(), SessionManager.getInstance(context).getPreferences().getRefreshToken());
        }
    }

    //endregion

    //region Methods

    @Override
    protected ApiResponse parseResponse(Response response, Class responseClass) {
        // The requested class is ignored; parsing always targets ApiMessageResponse.
        return parseResponseBody(response, responseClass);
    }

    @Override
    public Call buildCall(ApiResponse model, ServiceFactory requester) {
        // The cast selects the BaseModel overload below, so this does not recurse. The model
        // itself is unused by that overload.
        return buildCall((BaseModel) model, requester);
    }

    public Call<ApiMessageResponse> buildCall(BaseModel model, ServiceFactory requester) {
        RegenerateTokenApi service = requester.createService(AppProperties.getInstance(context).getProperty("MiddleWareURL") + "crbt/", RegenerateTokenApi.class);
        return service.regenerateToken(SessionManager.getInstance(context).getPreferences().getDeviceId(), ApiHeaders.getAccessToken(), ApiHeaders.getRefreshToken(), context.getResources().getString(mm.com.telenor.mytune.R.string.connect_client_id));
    }

    @Override
    protected boolean processKnownError(Response response) {
        LOG.debug("processKnownError() invoked");
        // Always returns false, so this task treats no response as a known error. MyToneTask, by
        // contrast, routes status 430 to the KnownErrorHandler.
        return false;
    }

    protected ApiMessageResponse parseResponseBody(Response response, Class<ApiMessageResponse> responseClass) {
        ApiMessageResponse model = (ApiMessageResponse) super.parseResponse(response, ApiMessageResponse.class);

        // A null result from the base parser is replaced, so callers never receive null.
        if(model == null) {
            model = new ApiMessageResponse();
            model.setStatus(ResponseStatus.PARSING_FAILED);
        }
        return model;
    }

    @Override
    public void generateTokenId() {
        LOG.debug("generateTokenID() invoked");

        // Only registers this task as the processor's FailureListener; no request is started
        // here.
        MyToneProcessor.getInstance(context).setListener(this);
    }

    @Override
    public ServiceFactory createRequester() {
        return new MyToneRequester(context);
    }

    //endregion


}
