package unnamed;

import java.util.List;

/**
 * Decides which status codes of a reply are handled before the task's callback sees them.
 */
public interface ResponseHandler {

    List<Integer> getFailureCodes();

    void handleFailure(ApiRequest request, int errorCode, ApiResponse response);
}
