/*
 * Builds the edit screen for a configuration or a group. init inflates the layout and creates a
 * playlist fragment and a group fragment. setData fills the name field and the child lists
 * according to the data's feature, and transform checks the entered name before the data is used.
 * addHandler wires the save, cancel, add-songs and add-contacts controls to a single handler,
 * which must be a View.OnClickListener. Most methods read contentView or the child fragments, so
 * init has to run first.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import mm.com.telenor.mytune.R;

public class ConfigurationView extends MyTuneCommonView<ConfigurationInfo> {
    private static final Logger logger = Logger.getLogger(ConfigurationView.class);

    private View contentView;
    private PlaylistFragment playlistFragment;
    private GroupFragment groupFragment;

    public ConfigurationView(Context context) {
        super(context);
        logger.debug("ConfigurationView() invoked");
    }

    @Override
    public void reset() {

    }

    /**
     * Returns the same object when the name field has non-blank text; otherwise it shows a toast
     * and returns null, so callers must check for null. For example, "  " trims to empty and
     * yields null, and the typed text is never written into the object.
     */
    @Override
    public ConfigurationInfo transform(ConfigurationInfo obj) {
        logger.debug("getData() invoked");
        EditText edtName=(EditText) contentView.findViewById(R.id.new_config_name);
        String value=edtName.getText().toString();
        if(value.trim().isEmpty()){
            showToast(context.getResources().getString(R.string.GROUP_NAME_EMPTY), Toast.LENGTH_SHORT);
            obj=null;
        }
       return obj;

    }

    @Override
    public void addHandler(ClickHandler handler) {
        logger.debug("addHandler() invoked");
        Button saveServerButton = (Button) contentView.findViewById(R.id.configure_save);
        // One listener, cast from the handler, serves all four controls.
        saveServerButton.setOnClickListener((View.OnClickListener) handler);

        Button cancelButton = (Button) contentView.findViewById(R.id.configure_cancel);
        cancelButton.setOnClickListener((View.OnClickListener) handler);

        LinearLayout addPlaylistButton = (LinearLayout) contentView.findViewById(R.id.add_new_songs_ll);
        addPlaylistButton.setOnClickListener((View.OnClickListener) handler);

        LinearLayout addContactButton = (LinearLayout) contentView.findViewById(R.id.add_contacts_text);
        addContactButton.setOnClickListener((View.OnClickListener) handler);
    }

    @Override
    public void init(Context context, ConfigurationInfo data) {
        logger.debug("init() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; getFragmentView hands this view to the host.
        contentView = inflater.inflate(R.layout.fragment_configuration, null);

        // Created here so the two getters can return them; setData and the list setters later
        // reach their base views.
        playlistFragment = new PlaylistFragment();
        groupFragment = new GroupFragment();

        // After the base init, the name field is disabled; only the GROUP branch of setData
        // enables it again.
        super.init(context, data);

        ((EditText) contentView.findViewById(R.id.new_config_name)).setEnabled(false);
    }

    @Override
    public View getFragmentView() {
        return contentView;
    }

    public GroupFragment getGroupFragment() {
        return groupFragment;
    }

    public PlaylistFragment getMyTunePlayListFragment() {
        return playlistFragment;
    }

    @Override
    public void setData(ConfigurationInfo data) {
        logger.debug("setData() invoked");
        // CONFIGURATION shows the name read-only, loads tones into the playlist when there are
        // any, and hides every contact control.
        if (data.getFeature() == RequestType.CONFIGURATION) {
            ((EditText) contentView.findViewById(R.id.new_config_name)).setText(data.getName());
            // A null or empty tone list leaves the playlist as it was.
            if (data.getTones() != null && data.getTones().size() > 0) {
                ((TunePlayListView) playlistFragment.getBaseView()).setControlVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
                ((TunePlayListView) playlistFragment.getBaseView()).setDataList(data.getTones());
            }
            // The contacts label, the contacts list and the add-contacts button are all hidden for
            // this feature.
            contentView.findViewById(R.id.contacts_text).setVisibility(View.GONE);
            contentView.findViewById(R.id.contacts_fragment).setVisibility(View.GONE);
            contentView.findViewById(R.id.add_contacts_text).setVisibility(View.GONE);
        } else if (data.getFeature() == RequestType.GROUP) {
            // GROUP makes the name editable and loads both tones and members into their fragments.
            contentView.findViewById(R.id.new_config_name).setEnabled(true);
            ((EditText) contentView.findViewById(R.id.new_config_name)).setText(data.getName());
            if (data.getTones() != null && data.getTones().size() > 0) {
                ((TunePlayListView) playlistFragment.getBaseView()).setControlVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
                ((TunePlayListView) playlistFragment.getBaseView()).setDataList(data.getTones());
            }
            // Members are loaded only when non-empty, and unlike setGroupDataList the group list
            // is not cleared first.
            if (data.getMembers() != null && data.getMembers().size() > 0)
                ((GroupView) groupFragment.getBaseView()).setDataList(data.getMembers());
        }
    }

    /**
     * Replaces the playlist contents: it clears the list, sets the control visibility, then hands
     * over the new list.
     */
    public void setDataList(List<? extends ToneItem> dataList) {
        ((TunePlayListView) playlistFragment.getBaseView()).clearData();
        ((TunePlayListView) playlistFragment.getBaseView()).setControlVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
        ((TunePlayListView) playlistFragment.getBaseView()).setDataList(dataList);
    }

    /**
     * Clears the group list before handing it the new one.
     */
    public void setGroupDataList(List<? extends ToneItem> dataList) {
        ((GroupView) groupFragment.getBaseView()).clear();
        ((GroupView) groupFragment.getBaseView()).setDataList(dataList);
    }
}
