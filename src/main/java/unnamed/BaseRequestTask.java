package unnamed;

import android.content.Context;

/**
 * Task base of the MyToneTask family; see {@link BaseApiTask}.
 */
public abstract class BaseRequestTask<T> extends BaseApiTask<T> {

    public BaseRequestTask(Context context, ApiResponse model, ApiCallback listener) {
        super(context, (T) model, listener);
    }
}
