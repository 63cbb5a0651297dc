package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;

/**
 * Token regeneration task: runs itself when a 401 reaches it as known-failure listener, then sends
 * the refused request again with the new tokens.
 */
public abstract class BaseTokenTask extends BaseRequestTask<ApiResponse> implements FailureListener {

    /** The request answered 401; sent again once this task has stored new tokens. */
    ApiTask failedRequest;

    /** The access token the server refused, as it stood when this task was made. */
    private final String refusedToken = ApiHeaders.getAccessToken();

    public BaseTokenTask(Context context, BaseModel model, ApiCallback listener) {
        super(context, model, listener);
    }

    public abstract void generateTokenId();

    protected void setTokens(String accessToken, String refreshToken) {
        ApiHeaders.saveCredentials(accessToken, refreshToken);
    }

    @Override
    public void onKnownFailure(int statusCode, ApiResponse response) {
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            MyToneProcessor.getInstance(context).execute(this);
        }
    }

    /**
     * Regenerates the tokens unless another token task has renewed them meanwhile. With a new
     * access token the refused request is sent again; without one its 401 goes on to the handler.
     */
    @Override
    public void run() {
        synchronized (BaseTokenTask.class) {
            if (refusedToken == null || refusedToken.equals(ApiHeaders.getAccessToken())) {
                super.run();
            }
        }
        String token = ApiHeaders.getAccessToken();
        if (token != null && !token.equals(refusedToken)) {
            MyToneProcessor.getInstance(context).execute(failedRequest);
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> responseHandler.handleFailure(this, HttpURLConnection.HTTP_UNAUTHORIZED, new ApiResponse()));
        }
    }
}
