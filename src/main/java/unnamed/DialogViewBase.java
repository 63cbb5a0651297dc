package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

/**
 * Dialog view: the constructor runs init, which sets the layout, so the view can be filled right
 * after it is made.
 */
public abstract class DialogViewBase<T> extends Dialog implements ViewHolder<T> {

        protected Context context;
        private DialogBase progressBar;

        public DialogViewBase(Context context) {
                super(context);
                this.context = context;
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                initView(context);
        }

        protected void initView(Context context) {
                init(context, null);
        }

        @Override
        public void init(Context context, T data) {
                setContentView(getLayoutId());
                // A dialog has the screen's width, so its texts and buttons are not cut.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        protected DialogBase createDialog() {
                return new DialogBase(context);
        }

        @Override
        public DialogBase getProgressBar() {
                if (progressBar == null) {
                        progressBar = createDialog();
                }
                return progressBar;
        }

        @Override
        public void showToast(String message, int duration) {
                Toast.makeText(context, message, duration).show();
        }
}
