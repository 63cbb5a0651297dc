package unnamed;

import android.content.Context;

import retrofit2.Response;

/**
 * Class - Method and function
 * MyToneTask-Handles API response. Handles known error from the API response
 * Common logic used by subclasses
 */
public abstract class MyToneTask<T extends ApiResponse> extends BaseRequestTask<T> {

    //region Properties

    private static final Logger LOG = Logger.getLogger(MyToneTask.class);

    //endregion

    //region Constructor

    public MyToneTask(
            Context context,
            ApiResponse model,
            ApiCallback listener) {
        super(context, model, listener);

        LOG.info("MWAPITask() invoked");
    }

    //endregion

    //region Methods.

    @Override
    protected ApiResponse parseResponse(Response response, Class responseClass) {
        return parseResponseBody(response, responseClass);
    }

    @Override
    protected boolean processKnownError(Response response) {

        // Status 430 is a known error. The parsed body goes to the response handler, and returning
        // true skips the base handling. responseHandler must be a KnownErrorHandler, or the cast
        // throws.
        if(response.code() == 430) {
            ((KnownErrorHandler) responseHandler).handleFailure(this,
                    response.code(),
                    parseResponseBody(response, ApiMessageResponse.class));
            return true;
        }

        return super.processKnownError(response);
    }

    /**
     * @param response - used for parsing response body
     * @return ApiMessageResponse, marked as PARSING_FAILED when the body could not be parsed
     */
    protected ApiMessageResponse parseResponseBody(Response response, Class<ApiMessageResponse> responseClass) {
        // The responseClass argument is ignored; the body is always parsed as ApiMessageResponse.
        ApiMessageResponse model = (ApiMessageResponse) super.parseResponse(response, ApiMessageResponse.class);

        // Callers never get null; an unparsed body comes back marked PARSING_FAILED.
        if (model == null) {
            model = new ApiMessageResponse();
            model.setStatus(ResponseStatus.PARSING_FAILED);
        }

        return model;
    }

    /**
     * @return MyToneRequester which handles creation of retrofit
     * object used in executing retrofit call
     */
    @Override
    public ServiceFactory createRequester() {
        return new MyToneRequester(context);
    }

    /**
     * @return string url to middleware layer used for consuming additional
     * retrofit interfaces of MyTune App
     */
    protected String getMiddlewareUrl() {
        // API paths are relative ("crbt/..."), so this URL is the prefix for every MyToneTask
        // request.
        return AppProperties.getInstance(context).
                getProperty("MiddleWareURL");
    }

    //endregion

}
