/*
 * Base view whose progress indicator is a `ProgressDialog`, so pressing Back on it cancels pending
 * `MyToneProcessor` requests by default.
 */
package unnamed;

import android.content.Context;

public abstract class TuneProgressView<T> extends BaseView<T>
{
    private static final Logger log = Logger.getLogger(TuneProgressView.class);

    public TuneProgressView(Context context)
    {
        super(context);
        log.debug("MyToneProgressView() invoked");
    }

    @Override
    protected DialogBase getFwProgressBar()
    {
        return new ProgressDialog(context);
    }
}
