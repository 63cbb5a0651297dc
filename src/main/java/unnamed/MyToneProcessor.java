/*
 * Keeps one shared processor that regenerates the session tokens and relays known server failures.
 * Its task is a RegenerateTokenTask whose callback writes the new access and refresh tokens into
 * the saved preferences. Its response handler is a KnownErrorHandler that reports back to this
 * processor, which forwards the status code to whichever FailureListener was set last. getInstance
 * creates the instance on first use, and release clears it so the next call builds a fresh one.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Class -Method and function
 * MyToneProcessor - Handles generation of new authentication token
 */
public class MyToneProcessor extends BaseProcessor implements FailureListener {

    //region Properties

    private static final Logger LOG = Logger.getLogger(MyToneProcessor.class);

    private static MyToneProcessor instance = null;

    /**
     * Receives forwarded known failures. It is null until setListener is called, and each call
     * replaces the previous listener; for example, RegenerateTokenTask.generateTokenId installs
     * itself here.
     */
    private FailureListener listener;

    //endregion

    //region Constructor

    private MyToneProcessor(Context context, int threadCount) {
        super(context, threadCount);
        LOG.info("MyToneAPIProcessor() invoked");
    }

    public static MyToneProcessor getInstance(Context context) {
        if (instance == null) {
            // The context and the thread count of 2 only matter on the first call. Later calls
            // return the existing instance whatever context they pass.
            instance = new MyToneProcessor(context, 2);
        }
        return instance;
    }
    //endregion

    //region Methods.

    @Override
    protected ApiTask createTask(Context context) {
        // The token task gets a null model because its buildCall reads everything from the session
        // and ApiHeaders, not from the model.
        return new RegenerateTokenTask(
                context,
                null,

                //region ApiCallback

                new ApiCallback<ApiMessageResponse>() {

                    /**
                    * Called when callback request was not successful
                    */
                    @Override
                    public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
                        // On failure this only logs, so the stored tokens stay as they were.
                        LOG.info("onFailureResponse() invoked");
                    }

                    /**
                     * Called when callback request was successful
                     */
                    @Override
                    public void onSuccess(
                            Call<ApiMessageResponse> call,
                            Response<ApiMessageResponse> response,
                            ApiMessageResponse model) {

                        LOG.info("onSuccessResponse() invoked");
                        UserSettings preferences = SessionManager.getInstance(context).getPreferences();
                        preferences.setAccessToken(model.getResponseMap().getAccessToken());
                        preferences.setRefreshToken(model.getResponseMap().getRefreshToken());
                        LOG.info("Updated access token and refresh token");
                        // The tokens are set on the preferences object first and only take effect
                        // once it is saved here.
                        SessionManager.getInstance(context).savePreferences(preferences);
                    }
                    //endregion
                });
    }

    @Override
    protected ResponseHandler createResponseHandler() {
        return new KnownErrorHandler(context, this);
    }

    @Override
    public void onKnownFailure(int statusCode, ApiResponse model) {
        LOG.info("onKnownFailure() invoked, status code: " + statusCode);
        if(listener != null) {
            listener.onKnownFailure(statusCode, model);
        }
    }

    public void setListener(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean release() {
        instance = null;
        return super.release();
    }

    //endregion

}
