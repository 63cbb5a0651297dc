package unnamed;

/**
 * A model with its callback; see AbstractPresenter.
 */
public abstract class BaseInteractor<T> extends AbstractPresenter<T> {

    public BaseInteractor(DataCallback<T> dataSource) {
        super(dataSource);
    }
}
