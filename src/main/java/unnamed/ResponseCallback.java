package unnamed;

/**
 * Callback of the BaseApiTask family; see {@link ApiCallback}.
 */
public interface ResponseCallback<T> extends ApiCallback<T> {
}
