package unnamed;

/**
 * Callback for failed API calls. The response is an empty ApiResponse when none was available.
 */
public interface FailureListener {
	public void onFailure(int errorCode, ApiResponse response);
}
