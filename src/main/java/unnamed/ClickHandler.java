package unnamed;

/**
 * Receives the clicks of a view; views get it through BaseView.addHandler.
 */
public interface ClickHandler<T> extends Initializable<T> {
}
