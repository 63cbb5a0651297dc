package unnamed;

import android.content.Context;

/**
 * Token regeneration task: runs itself when a 401 reaches it as known-failure listener.
 */
public abstract class BaseTokenTask extends BaseRequestTask<ApiResponse> implements KnownFailureListener {

    public BaseTokenTask(Context context, BaseModel model, ApiCallback listener) {
        super(context, model, listener);
    }

    public abstract void generateTokenId();

    protected void setTokens(String accessToken, String refreshToken) {
        ApiHeaders.saveCredentials(accessToken, refreshToken);
    }

    @Override
    public void onKnownFailure(int statusCode, ApiResponse response) {
        if (statusCode == 401) {
            MyToneProcessor.getInstance(context).execute(this);
        }
    }
}
