/*
 * Exposes a response's message and status code, both as strings.
 */
package unnamed;

public interface StatusBase {

    String getMessage();

    String getStatusCode();
}
