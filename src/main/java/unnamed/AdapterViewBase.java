/*
 * Default row holder that stores the context passed to init and leaves the other contract methods
 * empty: transform and getProgressBar return null and showToast does nothing.
 */
package unnamed;

import android.content.Context;

public abstract class AdapterViewBase<T> implements ItemHolder<T> {
    private static final Logger logger = Logger.getLogger(AdapterViewBase.class);
    protected Context context;

    @Override
    public T transform(T t) {
        // Returns null for any t, so a caller that uses the result must handle null.
        return null;
    }

    @Override
    public void setData(T t) {

    }

    public AdapterViewBase(){
        logger.debug("FWBaseAdapterView() invoked");

    }

    @Override
    public void init(Context context, T t) {
        // Subclasses inflate and load images with this context, so init must precede getView.
        this.context = context;
    }

    @Override
    public ProgressIndicator getProgressBar() {
        return null;
    }

    @Override
    public void showToast(String s, int i) {

    }

}
