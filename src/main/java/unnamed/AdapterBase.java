/*
 * Keeps list items in memory and feeds them to an Android list widget. The subclass factory
 * creates one row holder for each new row, and a recycled row reuses its holder. The adapter
 * registers itself as click handler on each new holder and binds the item at the row's position on
 * every getView call. Every change to the list calls notifyDataSetChanged so the widget redraws.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterBase<T extends ListItem> extends BaseAdapter implements ClickHandler<T> {
    private static final Logger logger = Logger.getLogger(AdapterBase.class);
    protected Context context;
    protected List<T> items;

    public abstract ItemHolder createViewFactory();

    public AdapterBase(Context context){
        logger.info("FWBaseAdapter() invoked");
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to size minus 1.
     */
    public void removeItem(int i) {
        logger.info("onDelete() invoked");
        this.items.remove(i);
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than inserts: the old item at i is removed first, so the count stays the
     * same, and i must already hold an item.
     */
    public void insertItem(int i, T t) {
        removeItem(i);
        this.items.add(i, t);
        notifyDataSetChanged();
    }

    @Override
    public void init(Context context, T t){

    }

    public void addItems(List<T> dataList) {
        this.items.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        logger.debug("getView() invoked");
        ItemHolder holder;
        // A new row gets a new holder. init must come before getView, because the holder needs
        // its context and its own fields first.
        if (view == null) {
            holder = createViewFactory();
            holder.init(context,null);
            view = holder.getView(i, view, viewGroup);
            holder.setCallback(this);
        } else {
            // A recycled row's tag must be its ItemHolder, as ItemViewBase sets it, or this cast
            // fails.
            holder = (ItemHolder) view.getTag();
        }

        holder.bindItem(i, items.get(i));
        return view;
    }

    public List<T> getItems() {
        return items;
    }
}
