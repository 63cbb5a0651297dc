package unnamed;

import android.content.Context;

/**
 * A progress overlay that can be closed by its own key handling.
 */
public class DialogBase extends ProgressIndicator {

        public DialogBase(Context context) {
                super(context);
        }

        public void dismissDialog() {
                if (isShowing()) {
                        dismiss();
                }
        }
}
