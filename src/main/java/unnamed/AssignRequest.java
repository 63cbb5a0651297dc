package unnamed;

import android.content.Context;

/**
 * The assign flow's name for the activate-special-caller request.
 */
public class AssignRequest extends AddSpecialCallerApiTask {

    public AssignRequest(Context context, SpecialCaller specialCaller, ResponseCallback listener) {
        super(context, specialCaller, listener);
    }
}
