/*
 * Base vertical LinearLayout that gives each view a context, a progress indicator and a view
 * registry, plus helpers for toasts and dp-to-pixel conversion. The constructor sets these up
 * once, and subclasses such as FragmentHolderView build on them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.Toast;

public abstract class CommonView<T> extends LinearLayout implements ViewContract<T> {

        private static final Logger LOG = Logger.getLogger(CommonView.class);
        protected Context context = null;
        protected ViewRegistry viewRegistry;
        protected ProgressIndicator progressBar;

        public CommonView(Context context) {

                super(context);
                LOG.debug("CommonView() invoked");

                // This must be set before getFwProgressBar runs, since the indicator is built from
                // this context.
                this.context = context;

                progressBar = getFwProgressBar();
                viewRegistry = new ViewRegistry(context);

                setOrientation(LinearLayout.VERTICAL);
        }

        /**
         * Converts dp to pixels.
         *
         * @param dp Dimension in dp.
         *
         * @return Dimension in pixel, truncated.
         */

        public static int dipToPixels(int dp) {

                LOG.debug("pxToDp() invoked: , px: " + dp);


                // Uses the system display metrics, not this view's context. The float result is
                // truncated, so 3 dp at density 1.5 gives 4.5 and returns 4.
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                        Resources.getSystem().getDisplayMetrics());
        }

        @Override
        public void showToast(String msg, int length) {

                LOG.debug("showToastMsg() invoked");
                LOG.debug("Message: " + msg + ", length: " + length);

                // The length is passed to Toast unchanged, so it should be Toast.LENGTH_SHORT or
                // Toast.LENGTH_LONG.
                Toast.makeText(context, msg, length).show();
        }

        /**
         * Called from the constructor, so an override runs before the subclass's own fields are
         * initialized.
         */
        protected ProgressIndicator getFwProgressBar() {
                return new ProgressIndicator(context);
        }


        @Override
        public ProgressIndicator getProgressBar() {
                return this.progressBar;
        }
}
