package unnamed;

/**
 * Receives the outcome of a model request.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailure(T data);
}
