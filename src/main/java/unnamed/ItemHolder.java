/*
 * Contract for a row holder: build the row view, bind an item, accept a click handler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ItemHolder<T> extends ViewContract<T> {
    View getView(int i, View view, ViewGroup viewGroup);
    void bindItem(int i, T t);
    void setCallback(ClickHandler handler);
}
