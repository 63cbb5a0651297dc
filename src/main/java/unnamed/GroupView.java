/*
 * Shows a group's members in a ListView backed by a GroupAdapter. init inflates the list layout
 * and attaches the adapter, and setDataList and clear pass straight through to it. addHandler
 * gives the handler to the adapter as its GroupMemberListener, so the handler must implement that
 * interface and init must already have run. setData ignores its argument, and transform ignores
 * its argument and returns null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import mm.com.telenor.mytune.R;

public class GroupView extends MyTuneCommonView<ConfigurationInfo> {
    private static final Logger logger = Logger.getLogger(GroupView.class);

    private View rootView;
    protected AdapterBase adapter;
    protected ListView listView;

    public GroupView(Context context) {
        super(context);
        logger.debug("GroupView() invoked");
    }

    @Override
    public void reset() {

    }

    @Override
    public ConfigurationInfo transform(ConfigurationInfo info) {
        logger.debug("getData() invoked");
        // This view produces no data; it always returns null.
        return null;
    }

    @Override
    public void addHandler(ClickHandler handler) {
        ((GroupAdapter) adapter).setListener((GroupMemberListener) handler);
    }

    @Override
    public void init(Context context, ConfigurationInfo data) {
        logger.debug("init() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_mytune_list, null);
        adapter = new GroupAdapter(context);
        listView = (ListView) rootView.findViewById(R.id.mytune_listview);
        listView.setAdapter(adapter);

        super.init(context, data);
    }

    @Override
    public View getFragmentView() {
        return rootView;
    }

    @Override
    public void setData(ConfigurationInfo data) {
        logger.debug("setData() invoked");
    }

    public void setDataList(List<? extends ToneItem> dataList) {
        // Hands the items to the adapter; ConfigurationView.setGroupDataList calls clear first.
        adapter.addItems(dataList);
    }

    public void clear() {
        adapter.clearItems();
    }
}
