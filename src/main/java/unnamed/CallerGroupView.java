/*
 * Holds the caller group screen's layout, its ListView and the adapter that feeds the list. init
 * inflates the layout, creates the adapter through getCallerGroupAdapter and attaches it to the
 * list before calling the parent init. setData replaces the list contents only for GET_GROUP
 * results, refresh clears the list, and removeData drops one row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import mm.com.telenor.mytune.R;

public class CallerGroupView extends MyTuneCommonView<ConfigurationInfo> {

    private static final Logger log = Logger.getLogger(CallerGroupView.class);

    private View view;
    /**
     * Subclasses can supply a different adapter by overriding getCallerGroupAdapter.
     */
    protected AdapterBase adapter;
    protected ListView listView;

    public CallerGroupView(Context context) {
        super(context);
    }

    @Override
    public ConfigurationInfo transform(ConfigurationInfo config) {
        log.info("getData() invoked");
        return null;
    }

    @Override
    public void reset() {

    }

    /**
     * The handler must implement both CallerGroupListener and View.OnClickListener, and init must
     * already have run so that the adapter and view exist.
     */
    @Override
    public void addHandler(ClickHandler<ConfigurationInfo> handler) {
        ((CallerGroupAdapter) adapter).setListener((CallerGroupListener) handler);
        ((Button) this.view.findViewById(R.id.add_new_group)).setOnClickListener((View.OnClickListener) handler);
    }

    @Override
    public void init(Context context, ConfigurationInfo config) {
        log.info("init() invoked");

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.view = inflater.inflate(R.layout.caller_group, null);

        this.adapter = getCallerGroupAdapter();

        this.listView = (ListView) view.findViewById(R.id.caller_group_list);
        this.listView.setAdapter(adapter);
        super.init(context, config);
    }

    public void refresh() {
        adapter.clearItems();
    }

    public void removeData(int position) {
        log.info("removeData() invoked");
        adapter.removeItem(position);
    }

    protected AdapterBase getCallerGroupAdapter() {
        return new CallerGroupAdapter(context);
    }

    @Override
    public View getFragmentView() {
        return this.view;
    }

    @Override
    public void setData(ConfigurationInfo config) {
        log.info("setData() invoked");
        if (config.getFeature() == RequestType.GET_GROUP) {
            // Clearing first means a repeated load shows each group once instead of appending the
            // groups again.
            this.refresh();
            this.adapter.addItems(config.getGroups());
        }
    }

    public void setDataList(List<? extends ToneItem> list) {
        adapter.addItems(list);
    }
}
