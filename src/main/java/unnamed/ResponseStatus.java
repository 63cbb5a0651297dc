/*
 * Gives each local outcome a fixed message and status code, which the StatusBase getters return.
 */
package unnamed;

/**
 * Local outcomes of a request that has no parsed reply.
 */
public enum ResponseStatus implements StatusBase {

    /**
     * This is the only constant, and its "-1" code is held as a string, as getStatusCode returns
     * it.
     */
    PARSING_FAILED("Response could not be parsed", "-1");

    private final String message;
    private final String statusCode;

    ResponseStatus(String message, String statusCode) {
        this.message = message;
        this.statusCode = statusCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getStatusCode() {
        return statusCode;
    }
}
