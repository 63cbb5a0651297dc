package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * The processor's handler for the known failures 401 and 430 (see {@link KnownFailureHandler}).
 */
public class KnownErrorHandler extends KnownFailureHandler {

    protected final Context context;

    public KnownErrorHandler(Context context, FailureListener listener) {
        super(null, listener);
        this.context = context;
    }

    /**
     * A request answered 401 while a refresh token is stored goes to the processor's token task,
     * which regenerates the tokens and sends it again; any other failure goes to the listener.
     */
    @Override
    public synchronized void handleFailure(ApiRequest request, int errorCode, ApiResponse response) {
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED && !(request instanceof BaseTokenTask)
                && SessionManager.getInstance(context).getPreferences().getRefreshToken() != null) {
            BaseTokenTask tokenTask = (BaseTokenTask) MyToneProcessor.getInstance(context).createTask(context);
            tokenTask.failedRequest = (ApiTask) request;
            tokenTask.onKnownFailure(errorCode, response);
        } else {
            super.handleFailure(request, errorCode, response);
        }
    }
}
