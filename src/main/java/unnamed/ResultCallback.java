/*
 * A generic pair of callbacks that delivers one result object on success or on failure.
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(T data);
}
