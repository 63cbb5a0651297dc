package unnamed;

import android.content.Context;

public interface Initializable<T extends ApiResponse> {

        /**
         * Receives the context and initial data. Callers may pass null data.
         */
        public void init2(Context context, T initData);
}
