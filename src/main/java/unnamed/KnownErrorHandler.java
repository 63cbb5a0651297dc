package unnamed;

import android.content.Context;

/**
 * The processor's handler for the known failures 401 and 430 (see {@link KnownFailureHandler}).
 */
public class KnownErrorHandler extends KnownFailureHandler {

    protected final Context context;

    public KnownErrorHandler(Context context, KnownFailureListener listener) {
        super(null, listener);
        this.context = context;
    }
}
