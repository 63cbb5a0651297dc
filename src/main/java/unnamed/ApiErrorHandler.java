/*
 * Base failure handler that ApiTask consults for known HTTP codes. As it stands it claims no codes
 * and only logs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base response handler: no status code is handled unless a subclass adds it.
 */
public class ApiErrorHandler implements ResponseHandler {
    private static final Logger LOG = Logger.getLogger(ApiErrorHandler.class);

    protected final ApiTask task;
    protected final ApiListener apiListener;

    public ApiErrorHandler(ApiTask task, ApiListener apiListener) {
        this.task = task;
        this.apiListener = apiListener;
    }

    @Override
    public List<Integer> getFailureCodes() {
        // An empty list means ApiTask.processKnownError never matches, so every reply goes to the
        // task's own callback.
        return new ArrayList<>();
    }

    public void handleFailure(ApiRequest request, int errorCode) {
        LOG.info("handleFailure() invoked, status code: " + errorCode);
    }

    /**
     * The parsed body is dropped here. Subclasses may override either overload, and the
     * three-argument one is the one ApiTask calls.
     */
    @Override
    public void handleFailure(ApiRequest request, int errorCode, ApiResponse response) {
        handleFailure(request, errorCode);
    }
}
