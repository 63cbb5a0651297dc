/*
 * Logs in with a ConnectID authorization code and stores the returned tokens before the caller is
 * told of the result. The task puts itself in the inherited listener field and keeps the caller's
 * listener in callback. Every result therefore passes through onSuccess or onFailure here first
 * and is then forwarded unchanged.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the ConnectID login POST call to the crbt/login-connectId API
 * and saves the returned credentials on success.
 */

public class ConnectIdApiTask extends BaseApiTask<AppSettings> implements ApiCallback<ApiResponse> {

    private static final Logger logger = Logger.getLogger(ConnectIdApiTask.class);

    /**
     * This is the caller's own listener. It receives each result only after this task has handled
     * it.
     */
    private ApiCallback callback = null;

    public ConnectIdApiTask(Context context, AppSettings settings, ApiCallback listener) {
        // null goes to super because Java does not allow this in a constructor's super call; the
        // real listener is set just below.
        super(context, settings, null);

        logger.debug("ConnectIDAPITask() invoked");

        this.listener = this;
        this.callback = listener;
    }

    @Override
    public Call<ApiResponse> createCall(AppSettings settings, ServiceFactory serviceFactory) {
        logger.debug("getRetrofitCall() invoked");

        // No access token header is sent, since this call is the one that obtains the tokens. The
        // push token goes out as notificationTrackingId.
        return serviceFactory.createService(getMiddlewareUrl(), LoginApi.class)
                .loginWithConnectId(SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        settings.getAuthCode(), settings.getClientId(),
                        settings.getPushToken());
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Failures are passed straight through with no local handling.
        this.callback.onFailure(call, t);
    }

    @Override
    public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
        logger.debug("onSuccessResponse() invoked");

        // Credentials are saved only for HTTP 200; other codes are forwarded untouched. The
        // response map must be an AccountDataResponse here.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            AccountDataResponse accountData = (AccountDataResponse) apiResponse.getResponseMap();
            // The tokens are saved before forwarding, so the caller's onSuccess can already read
            // them through ApiHeaders.
            ApiHeaders.saveCredentials(accountData.getAccessToken(), accountData.getRefreshToken());

        }
        this.callback.onSuccess(call, response, apiResponse);
    }
}
