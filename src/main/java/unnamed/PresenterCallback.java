package unnamed;

/**
 * A DataCallback of a presenter.
 */
public interface PresenterCallback<T> extends DataCallback<T> {
}
