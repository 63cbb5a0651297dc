/*
 * Runs the caller group screen. init creates a CallerGroupView and a CallerGroupModel, and
 * onPostInit then shows a progress bar and asks the model for the group list. Model results come
 * back through onSuccess and onFailure, which move to the UI thread and branch on the feature
 * stored in the returned ConfigurationInfo. Row icon clicks arrive through CallerGroupListener and
 * the add button through View.OnClickListener. Assigning a tone or adding a group hands a Bundle
 * to the parent, while deleting calls the model. Each of these actions runs only when the stored
 * CRBT status equals "1"; otherwise it shows a toast.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

public class CallerGroupFragment extends MyTuneCommonFragment<ConfigurationInfo> implements DataCallback<ConfigurationInfo>, View.OnClickListener, CallerGroupListener {

    private static final Logger log = Logger.getLogger(CallerGroupFragment.class);

    private BaseView<ConfigurationInfo> view;
    private DataListener<ConfigurationInfo> model;
    /**
     * Filled by the activated-tones reply and put into bundles as a Serializable. It is cleared
     * and refilled in place, so it stays the same list object that init created.
     */
    private List<Tone> activatedTones;

    @Override
    public void onAssignTone(int position, ConfigurationInfo config) {
        if (SessionManager.getInstance(activity).getPreferences().getCrbtStatus().equalsIgnoreCase("1")) {
            // The feature is set on the row's own item, so that object carries GROUP into the
            // bundle.
            config.setFeature(RequestType.GROUP);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Data", config);
            bundle.putBoolean("IsRRBT", false);
            // The cast works because init stores an ArrayList here.
            bundle.putSerializable("ActivatedTones", (Serializable) activatedTones);
            notifyParent(RequestType.CONFIGURATION, "12", bundle);
        } else {
            ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.crbt_inactive), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(final ConfigurationInfo config) {
        log.info("onSuccess() Fragment invoked");

        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // A GET_GROUP result replaces the whole list, and an ACTIVTAED_TONES result only
                // refreshes activatedTones. A DELETE_GROUP result removes the row at the position
                // that onDelete saved.
                if (config.getFeature() == RequestType.GET_GROUP) {
                    getBaseView().setData(config);
                } else if (config.getFeature() == RequestType.ACTIVTAED_TONES) {
                    activatedTones.clear();
                    activatedTones.addAll(config.getTones());

                } else if (config.getFeature() == RequestType.DELETE_GROUP) {
                    ((CallerGroupView) getBaseView()).removeData(config.getPosition());
                    ToastHelper.showToast(getBaseView(), config.getDescription(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void init(Context context, ConfigurationInfo config) {
        log.info("init() invoked");
        super.init(context, config);

        this.view = new CallerGroupView(context);
        this.model = new CallerGroupModel(this, context);

        this.activatedTones = new ArrayList<>();
    }

    @Override
    public void onDelete(int position, ConfigurationInfo config) {
        log.info("onDelete() invoked : GroupId: " + config.getId());
        if (SessionManager.getInstance(activity).getPreferences().getCrbtStatus().equalsIgnoreCase("1")) {
            // The position is saved on the config so that the success branch removes the same row
            // once the server replies.
            config.setPosition(position);
            config.setFeature(RequestType.DELETE_GROUP);
            getBaseView().getProgressBar().show(1);
            getModel().getData(config);
        } else {
            ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.crbt_inactive), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(final ConfigurationInfo config) {

        ((MainActivity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getBaseView().getProgressBar().dismiss();
                // The activated-tones load reports failure with null, so in that case the handler
                // only dismisses the progress bar.
                if (config != null) {
                    // A failed group load clears the list instead of leaving the old rows.
                    if (config.getFeature() == RequestType.GET_GROUP) {
                        ((CallerGroupView) getBaseView()).refresh();
                    }
                    ToastHelper.showToast(getBaseView(), config.getDescription(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public BaseView<ConfigurationInfo> getBaseView() {
        return this.view;
    }

    public DataListener<ConfigurationInfo> getModel() {
        return this.model;
    }

    @Override
    public void onPostInit() {
        // The model reads only the feature for a GET_GROUP request, so the id and the other fields
        // are placeholders.
        ConfigurationInfo config = new ConfigurationInfo(0l, null, null, null);
        config.setFeature(RequestType.GET_GROUP);
        getBaseView().getProgressBar().show(2);
        getModel().getData(config);
    }

    @Override
    public void onClick(View view) {
        if (R.id.add_new_group == view.getId()) {

            if (SessionManager.getInstance(activity).getPreferences().getCrbtStatus().equalsIgnoreCase("1")) {
                // An id of -1 makes ConfigurationFragment.saveGroup create a new group instead of
                // editing one.
                ConfigurationInfo config = new ConfigurationInfo(-1l, null, null, null);
                config.setFeature(RequestType.GROUP);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", config);
                bundle.putBoolean("IsRRBT", false);
                bundle.putSerializable("ActivatedTones", (Serializable) activatedTones);
                notifyParent(RequestType.CONFIGURATION, "12", bundle);
            } else {
                ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.crbt_inactive), Toast.LENGTH_SHORT);
            }
        }
    }
}
