/*
 * Single setup hook taking a context and optional initial data of type T.
 */
package unnamed;

import android.content.Context;

public interface Initializable<T> {

        public void init(Context context, T initData);
}
