/*
 * Contract for tone-item selection state: a saved source list, toggles that add or remove items,
 * and a separate changed list whose names can be read out.
 */
package unnamed;

import java.util.List;

public interface ConfigurationStore<T extends ApiResponse & ToneItem> {
    List<T> getItems();
    boolean containsSameItem(T obj, List<T> list);
    void setSourceList(List<T> toneItems);
    void toggleItem(int position, T obj);
    List<T> getChangedList();
    void setChangedList(List<T> toneItems);
    void toggleChangedItem(int position, T obj);
    String[] getItemNames();
}
