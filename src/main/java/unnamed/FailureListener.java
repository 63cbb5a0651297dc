/*
 * Callback that receives the error code and response of a known API failure.
 */
package unnamed;

public interface FailureListener extends ApiListener {
	public void onKnownFailure(int errorCode, ApiResponse response);
}
