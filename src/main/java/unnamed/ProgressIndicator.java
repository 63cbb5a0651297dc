package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import mm.com.telenor.mytune.R;

/**
 * Busy overlay of a view. show(int) shows it, dismiss hides it.
 */
public class ProgressIndicator extends Dialog {

        public ProgressIndicator(Context context) {
                super(context);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        /**
         * Sets the overlay content for the given request.
         */
        public void setContentLayout(int id) {
                setContentView(R.layout.activity_progressbar);
        }

        public void show(int id) {
                setContentLayout(id);
                show();
        }
}
