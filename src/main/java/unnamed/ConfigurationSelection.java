/*
 * Tracks a selection of tone items against a saved baseline. savedItems is the baseline,
 * addedItems and removedItems record the toggles, and getItems combines them as saved plus added
 * minus removed. A separate changedItems list, filtered against the baseline by setChangedList and
 * adjusted by both toggles, supplies the names that getItemNames returns. getItems and both toggle
 * methods read savedItems, which is assigned only by setSourceList and never by the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationSelection<T extends ApiResponse & ToneItem> implements ConfigurationStore {
    private static final Logger logger = Logger.getLogger(ConfigurationSelection.class);

    private List<T> savedItems;
    private List<T> addedItems;
    private List<T> removedItems;
    private List<T> changedItems;
    /**
     * Rebuilt on each getItemNames call that has changed items.
     */
    private String[] itemNames;

    /**
     * savedItems and changedItems stay null until their setters run.
     */
    public ConfigurationSelection() {
        logger.debug("Configuration() invoked");
        addedItems = new ArrayList<>();
        removedItems = new ArrayList<>();
    }

    @Override
    public List getItems() {
        // removeAll drops every element equal to a removed item. With saved [A, B], added [C] and
        // removed [A], the result is [B, C].
        List items = new ArrayList();
        items.addAll(savedItems);
        items.addAll(addedItems);
        items.removeAll(removedItems);
        return items;
    }

    @Override
    public void setSourceList(List list) {
        // Null is turned into an empty list; a non-null list is kept by reference, not copied.
        if (list == null) {
            savedItems = new ArrayList<>();
        } else {
            savedItems = list;
        }
    }

    @Override
    public boolean containsSameItem(ApiResponse apiResponse, List list) {
        // Compares by name only, casting both sides to ListItem. It returns true on the first
        // equal name and false for an empty list.
        for (ApiResponse tuneRecord : (List<ApiResponse>) list) {
            if (((ListItem) tuneRecord).getName().equals(((ListItem) apiResponse).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void toggleItem(int position, ApiResponse apiResponse) {
        // Selecting an item: a saved item only loses a pending removal, while an unsaved item is
        // queued as added. In both cases the item leaves changedItems, and position is not used.
        if (savedItems.contains(apiResponse)) {
            removedItems.remove(apiResponse);
            if(changedItems != null) {
                changedItems.remove(apiResponse);
            }
        } else {
            addedItems.add((T) apiResponse);
            if(changedItems != null) {
                changedItems.remove(apiResponse);
            }
        }
    }

    @Override
    public List getChangedList() {
        return changedItems;
    }

    @Override
    public void toggleChangedItem(int position, ApiResponse apiResponse) {
        // The mirror of toggleItem: a saved item is queued for removal and an unsaved item loses
        // its pending addition. In both cases the item joins changedItems if that list exists.
        if (savedItems.contains(apiResponse)) {
            removedItems.add((T) apiResponse);
            if(changedItems != null) {
                changedItems.add((T) apiResponse);
            }
        } else {
            addedItems.remove(apiResponse);
            if(changedItems != null) {
                changedItems.add((T) apiResponse);
            }
        }
    }

    @Override
    public void setChangedList(List changedList) {
        // The given list is stored as is unless a filtered copy replaces it below; a null or empty
        // list is stored directly.
        changedItems = changedList;
        if (savedItems != null && savedItems.size() > 0) {
            if (changedList != null && changedList.size() > 0) {
                // When a baseline exists, the copy keeps only entries missing from it; saved [A]
                // and changed [A, B] give [B].
                changedItems = new ArrayList<>();

                for (T apiResponse : (List<T>) changedList) {
                    if (!savedItems.contains(apiResponse)) {
                        changedItems.add(apiResponse);
                    }
                }
            }
        } else {
            // With no baseline, a non-empty list is copied whole.
            if (changedList != null && changedList.size() > 0) {
                changedItems = new ArrayList<>();
                changedItems.addAll(changedList);
            }
        }
    }

    @Override
    public String[] getItemNames() {
        // Returns null rather than an empty array when there are no changed items; names keep the
        // list order.
        if (changedItems != null && changedItems.size() > 0) {
            itemNames = new String[changedItems.size()];
            for (int i = 0; i < changedItems.size(); i++) {
                itemNames[i] = changedItems.get(i).getName();
            }
            return itemNames;
        }
        return null;
    }
}
