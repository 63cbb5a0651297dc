/*
 * Extends the base error handler so that 401 and code 430 also count as failures. After the base
 * handling runs, it passes the error code and a response to the listener.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.List;

public class KnownFailureHandler extends ApiErrorHandler {
	private static final Logger LOG = Logger.getLogger(KnownFailureHandler.class);

	private FailureListener listener;

	public KnownFailureHandler(ApiTask task, ApiListener apiListener) {
		super(task, apiListener);
		LOG.info("MyTuneHandleKnownFailures() invoked");
		// The cast throws ClassCastException if the listener is not a FailureListener; a null
		// listener passes the cast and the callbacks are skipped.
		listener = (FailureListener) apiListener;
	}

	@Override
	public List<Integer> getFailureCodes() {
		List<Integer> failureCodes = super.getFailureCodes();
		failureCodes.add(HttpURLConnection.HTTP_UNAUTHORIZED);
		failureCodes.add(430);
		return failureCodes;
	}

	@Override
	public synchronized void handleFailure(ApiRequest request, int errorCode) {
		super.handleFailure(request, errorCode);

		if (listener != null) {
			// This overload has no server response, so the listener gets an empty ApiResponse
			// instead of null.
			listener.onKnownFailure(errorCode, new ApiResponse());
		}
	}

	public synchronized void handleFailure(ApiRequest request, int errorCode, ApiResponse response) {
		super.handleFailure(request, errorCode);

		if (listener != null) {
			listener.onKnownFailure(errorCode, response);
		}
	}
}
