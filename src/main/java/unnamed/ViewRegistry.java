package unnamed;

import android.content.Context;

/**
 * Registry of a view's context (created by CommonView).
 */
public class ViewRegistry {

    private final Context context;

    public ViewRegistry(Context context) {
        this.context = context;
    }
}
