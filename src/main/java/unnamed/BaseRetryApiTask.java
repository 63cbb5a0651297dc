/*
 * Base API task that passes its retry flag to the HttpClientFactory it builds as its requester.
 */
package unnamed;

import android.content.Context;

public abstract class BaseRetryApiTask<T> extends BaseApiTask<T> {

    private final boolean retry;

    public BaseRetryApiTask(Context context, T item, ApiCallback listener, boolean retry) {
        super(context, item, listener);
        this.retry = retry;
    }

    @Override
    public ServiceFactory createRequester() {
        // A new factory is created on each call.
        return new HttpClientFactory(context, retry);
    }
}
