package unnamed;

/**
 * The presenter that handles a dialog view's clicks (it is a View.OnClickListener).
 */
public interface ViewHandler {
}
