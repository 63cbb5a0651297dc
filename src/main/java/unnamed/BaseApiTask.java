package unnamed;

import android.content.Context;

import retrofit2.Call;

/**
 * Task base with a request model. Subclasses build their call in createCall or buildCall (one of
 * the two).
 */
public abstract class BaseApiTask<T> extends ApiTask {

    protected final T model;

    public BaseApiTask(Context context, T model, ApiCallback listener) {
        super(context, listener);
        this.model = model;
    }

    public Call<ApiResponse> createCall(T model, ServiceFactory serviceFactory) {
        return (Call) buildCall(model, serviceFactory);
    }

    public Call<ApiMessageResponse> buildCall(T model, ServiceFactory requester) {
        return (Call) createCall(model, requester);
    }

    @Override
    protected Call createCall(ServiceFactory serviceFactory) {
        return createCall(model, serviceFactory);
    }

    protected String getMiddlewareUrl() {
        return AppProperties.getInstance(context).getProperty("MiddleWareURL");
    }
}
