package unnamed;

/**
 * View of a DialogPresenter: a dialog with a layout and click handlers.
 */
public interface ViewHolder<T> extends ViewContract<T> {

        int getLayoutId();

        void addHandlers(ViewHandler handler);

        void show();

        void dismiss();
}
