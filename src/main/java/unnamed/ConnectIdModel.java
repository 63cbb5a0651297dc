/*
 * Runs the connect-ID request and turns its reply into a stored login session. getData hands a
 * ConnectIdApiTask to the shared MyToneProcessor with this object as its callback, and the task
 * later answers through onSuccess or onFailure. Both report back to the DataCallback given to the
 * constructor. On an HTTP 200 reply the tokens, device ID and number are written into the
 * SessionManager preferences, which are marked logged in and saved before ProfileApi insert runs
 * and success is reported.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class ConnectIdModel extends AbstractPresenter<AppSettings> implements ApiCallback<ApiMessageResponse> {
    private final static Logger LOG = Logger.getLogger(ConnectIdModel.class);

    /**
     * Kept for getData and for onSuccess when the task replies; the context passed to init is
     * ignored.
     */
    private Context context = null;

    public ConnectIdModel(Context context, DataCallback<AppSettings> dataSource) {
        super(dataSource);
        LOG.debug("ConnectIDModel() invoked");
        this.context = context;
    }

    @Override
    public void init(Context context, AppSettings data) {

    }

    @Override
    public void getData(AppSettings criteria) {
        LOG.debug("getData() invoked");
        // The result does not come back from this call; it arrives later through the ApiCallback
        // methods below.
        MyToneProcessor.getInstance(context).execute(new ConnectIdApiTask(context, criteria, this));
    }



    @Override
    public void onFailure(Call<ApiMessageResponse> requestCall, Throwable t) {
        // Transport failures report a null AppSettings. Only server replies carry a message.
        LOG.error("onFailureResponse() invoked");
        getDataSource().onFailure(null);
    }

    @Override
    public void onSuccess(Call<ApiMessageResponse> requestCall, Response<ApiMessageResponse> response, ApiMessageResponse body) {
        LOG.debug("onSuccessResponse() invoked");
        // Only status 200 counts as success; any other code, for example 401, builds an
        // AppSettings whose description is the server's message and reports failure.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            AccountDataResponse accountData = (AccountDataResponse) body.getResponseMap();
            LOG.info("Access token received");
            LOG.info("Refresh token received");
            LOG.info("Device ID: " + accountData.getDeviceId());
            UserSettings preferences = SessionManager.getInstance(context).getPreferences();
            preferences.setAccessToken(accountData.getAccessToken());
            preferences.setRefreshToken(accountData.getRefreshToken());
            preferences.setDeviceId(accountData.getDeviceId());
            // Drops the first two characters (the country code): a 12-character value keeps ten,
            // a shorter one the rest.
            preferences.setMsisdn(accountData.getMsisdn().substring(2));
            preferences.setLoggedIn(true);
            // One save runs after every field is set, and before ProfileApi insert and the success
            // callback.
            SessionManager.getInstance(context).savePreferences(preferences);
            new ProfileApi(context).insert();
            // Success carries null; the caller gets only the signal that the session is stored.
            getDataSource().onSuccess(null);
        } else {
            AppSettings errorData = new AppSettings();
            errorData.setDescription(body.getMessage());
            getDataSource().onFailure(errorData);
        }
    }

    @Override
    public void setData(AppSettings data) {

    }
}
