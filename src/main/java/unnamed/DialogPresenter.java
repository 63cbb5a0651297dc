package unnamed;

import android.content.Context;

/**
 * Presenter of a dialog. The constructor runs init, which builds the view, and wires the view's
 * buttons to this presenter.
 */
public abstract class DialogPresenter<T> implements ViewHandler, Initializable<T> {

        public DialogPresenter(Context context, T data) {
                init(context, data);
                getView().addHandlers(this);
        }

        public abstract ViewHolder<T> getView();

        public void show() {
                getView().show();
        }

        public void dismiss() {
                getView().dismiss();
        }
}
