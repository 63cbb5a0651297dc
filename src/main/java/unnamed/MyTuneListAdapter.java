package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mm.com.telenor.mytune.R;

/**
 * Dynamic-loading adapter that colours rows alternately and exposes its item list.
 */
public class MyTuneListAdapter<T extends ApiResponse & ListItem> extends DynamicLoadAdapter<T> {
    /**
     * Logger
     */
    private static final Logger log = Logger.getLogger(MyTuneListAdapter.class);

    /***
     * Constructor
     * @param context
     */
    public MyTuneListAdapter(Context context) {
        super(context);
        log.info("MyTuneListAdapter() invoked");
    }

    /**
     * Method to create view factory
     *
     * @return
     */
    @Override
    public ItemHolder createViewFactory() {
        return new ItemViewBase();
    }

    /***
     * Method to get view
     * @param i
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        // Even rows use list_1 and odd rows list_2, so row 3 gets list_2. The colour is set on
        // every call because rows are reused.
        itemView.setBackgroundResource(i % 2 == 0 ? R.color.list_1 : R.color.list_2);
        return itemView;
    }

    /***
     * Returns the list of items
     * @return
     */
    @Override
    public List<T> getItems() {
        return items;
    }
}
