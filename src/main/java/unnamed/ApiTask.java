package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One server request: builds its Retrofit call, executes it synchronously (on a processor worker
 * thread) and reports to its callback. HTTP codes of the response handler's list (401, 430) go to
 * the handler instead of the callback.
 */
public abstract class ApiTask implements ApiRequest {
    private static final Logger LOG = Logger.getLogger(ApiTask.class);

    protected Context context;
    protected ApiCallback listener;
    protected ResponseHandler responseHandler;
    protected final ApiHeaders apiHeaders = new ApiHeaders();
    private volatile Call call;

    protected ApiTask(Context context, ApiCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public ServiceFactory createRequester() {
        return new MyToneRequester(context);
    }

    protected abstract Call createCall(ServiceFactory serviceFactory);

    @Override
    public void run() {
        Response response;
        try {
            call = createCall(createRequester());
            response = call.execute();
        } catch (IOException | RuntimeException e) {
            LOG.error(e);
            listener.onFailure(call, e);
            return;
        }
        if (processKnownError(response)) {
            return;
        }
        Object body = response.isSuccessful() ? response.body() : parseResponse(response, ApiMessageResponse.class);
        listener.onSuccess(call, response, body);
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * @return true when the response handler took the reply (its code is a known failure)
     */
    protected boolean processKnownError(Response response) {
        if (responseHandler != null && responseHandler.getFailureCodes().contains(response.code())) {
            final int code = response.code();
            final ApiResponse body = parseResponse(response, ApiMessageResponse.class);
            // Known failures tear down screens and the session, so they run on the main thread
            // between UI work, not while a screen is still being built.
            new Handler(Looper.getMainLooper()).post(() -> responseHandler.handleFailure(this, code, body));
            return true;
        }
        return false;
    }

    /**
     * @return the reply body, or for an error reply its parsed error body; null if unparsable
     */
    protected ApiResponse parseResponse(Response response, Class responseClass) {
        if (response.isSuccessful()) {
            return (ApiResponse) response.body();
        }
        try {
            ResponseTypeProvider converter = (ResponseTypeProvider) createRequester().createConverterFactory();
            return (ApiResponse) converter.getGson().fromJson(response.errorBody().charStream(), responseClass);
        } catch (Exception e) {
            LOG.error(e);
            return null;
        }
    }
}
