package unnamed;

import android.content.Context;

/**
 * A BaseView whose progress overlay subclasses may replace through getFwProgressBar.
 */
public abstract class ProgressViewBase<T> extends BaseView<T> {

        public ProgressViewBase(Context context) {
                super(context);
        }
}
