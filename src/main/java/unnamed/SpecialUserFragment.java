/*
 * Lists a subscriber's special-user and group tone assignments and handles editing and deleting
 * them. onPostInit requests the list with GET_CRBT. Each user action first checks that the RRBT or
 * CRBT status chosen by isRrbt is "1" in the session preferences, and otherwise shows an
 * inactive-service toast. Controller results return through onSuccess and onFailure, which work on
 * the UI thread and route by the request feature. Editing a group or the default configuration
 * opens the configuration screen through notifyParent with a Bundle.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

public class SpecialUserFragment extends MyTuneCommonFragment<ToneRequest> implements DataCallback<ToneRequest>, View.OnClickListener, ToneListener
{
    private static final Logger logger = Logger.getLogger(SpecialUserFragment.class);
    
    protected BaseView<ToneRequest> view;
    protected DataListener<ToneRequest> controller;
    /**
     * Defaults to false, which selects the CRBT status and messages.
     */
    protected boolean isRrbt = false;

    @Override
    public void init(Context context, ToneRequest data) {
        logger.debug("init() invoked");
        super.init(context, data);
        // View and controller are created after the base init; the controller receives this
        // fragment.
        view = new SpecialUserView(context);
        controller = new SpecialUserController(context, this);
    }

    @Override
    public BaseView<ToneRequest> getBaseView() {
        return view;
    }

    public DataListener<ToneRequest> getController() {
        return controller;
    }

    @Override
    public void onPostInit() {
        // Shows progress and requests the full list; the answer returns to onSuccess with feature
        // GET_CRBT.
        ToneRequest info = new ToneRequest();        
        getBaseView().getProgressBar().show(1);
        info.setFeature(RequestType.GET_CRBT);
        getController().getData(info);
    }

    @Override
    public void onClick(View view) {
        // Only the value "1" of the selected service status counts as active; anything else falls
        // through to the inactive toast.
        if (isRrbt ? SessionManager.getInstance(context).getPreferences().getRrbtStatus().equalsIgnoreCase("1") : SessionManager.getInstance(context).getPreferences().getCrbtStatus().equalsIgnoreCase("1")) {
            switch (view.getId()) {
                case R.id.default_config_edit:
                    logger.debug("default_configuration() invoked");
                    // The view's transform result supplies the id, title and tones, which are
                    // copied into a ConfigurationInfo with no members.
                    ToneRequest dataModel = getBaseView().transform(null);
                    ConfigurationInfo info = new ConfigurationInfo(dataModel.getId(), dataModel.getTitle(), dataModel.getToneItems(), null);
                    info.setFeature(RequestType.CONFIGURATION);
                    Bundle args = new Bundle();
                    // These three keys are the same ones onEdit sends for groups.
                    args.putSerializable("Data", info);
                    args.putBoolean("IsRRBT", isRrbt);
                    args.putSerializable("ActivatedTones", ((SpecialUserView) getBaseView()).getActivatedTones());
                    notifyParent(RequestType.CONFIGURATION, "12", args);
                    break;
            }
        } else
            ToastHelper.showToast(getBaseView(), context.getResources().getString(isRrbt ? R.string.rrbt_inactive : R.string.crbt_inactive), Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(final ToneRequest model) {
        logger.debug("onSuccess() invokd");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // Routes by the feature set on the original request: GET_CRBT fills or resets the
                // list, the two delete features remove the row at the stored position, and
                // UPDATE_SPECIAL_USER updates one row.
                if (model.getFeature() == RequestType.GET_CRBT) {
                    // An empty tone list resets the view and shows a no-data toast instead of
                    // setting data.
                    if (model.getTones().size() > 0) {
                        getBaseView().setData(model);
                    } else {
                        ((SpecialUserView) getBaseView()).reset();
                        ToastHelper.showToast(getBaseView(), context.getResources().getString(R.string.NO_DATA_AVAILABLE), Toast.LENGTH_SHORT);
                    }
                } else if (model.getFeature() == RequestType.DELETE_SPECIAL_USER || model.getFeature() == RequestType.DELETE_GROUP) {
                    ((SpecialUserView) getBaseView()).removeData(model.getPosition());
                    ToastHelper.showToast(getBaseView(), model.getDescription(), Toast.LENGTH_SHORT);
                } else if (model.getFeature() == RequestType.UPDATE_SPECIAL_USER) {
                    // Index 0 supplies the MSISDN and index 1 the tone id and title, matching the
                    // order showSpecialUserDialog uses.
                    Tone tone = new Tone();
                    tone.setToneId(model.getTones().get(1).getId());
                    tone.setToneName(model.getTones().get(1).getTitle());
                    ToneUpdate update = new ToneUpdate(model.getTones().get(0).getMsisdn(), tone);
                    ((SpecialUserView) getBaseView()).updateItem(model.getPosition(), update);
                    ToastHelper.showToast(getBaseView(), model.getDescription(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onFailure(final ToneRequest obj) {
        logger.debug("onFailure() invoked");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // A failure only dismisses progress and shows the description; the list is left
                // unchanged.
                ToastHelper.showToast(getBaseView(), obj.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onEdit(int position, ToneRecord data) {
        logger.debug("onEdit() clicked: " + data.getType());
        if (isRrbt ? SessionManager.getInstance(context).getPreferences().getRrbtStatus().equalsIgnoreCase("1") : SessionManager.getInstance(context).getPreferences().getCrbtStatus().equalsIgnoreCase("1")) {
            // type 1: special user, type 2: group
            if (data.getType() == 1) {
                // A special user is edited through a single-choice dialog listing the activated
                // tones.
                showSpecialUserDialog(position, data, ((SpecialUserView) getBaseView()).getActivatedToneNames(), ((SpecialUserView) getBaseView()).getActivatedTones());
            } else if (data.getType() == 2) {
                // A type-2 record is cast to ConfigurationInfo, so group records must be that
                // subclass. The GROUP feature makes ConfigurationView enable the name field and
                // load the members.
                ConfigurationInfo info = (ConfigurationInfo) data;
                info.setFeature(RequestType.GROUP);

                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", info);
                bundle.putBoolean("IsRRBT", isRrbt);
                bundle.putSerializable("ActivatedTones", ((SpecialUserView) getBaseView()).getActivatedTones());
                notifyParent(RequestType.CONFIGURATION, "12", bundle);
            }
        } else
            ToastHelper.showToast(getBaseView(), context.getResources().getString(isRrbt ? R.string.rrbt_inactive : R.string.crbt_inactive), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDelete(int position, ToneRecord data) {
        logger.debug("onDelete() invoked");
        ToneRequest info;
        if (isRrbt ? SessionManager.getInstance(context).getPreferences().getRrbtStatus().equalsIgnoreCase("1") : SessionManager.getInstance(context).getPreferences().getCrbtStatus().equalsIgnoreCase("1")) {
            logger.debug("------------------: " + data.getType());
            // type 1: special user, type 2: group
            if (data.getType() == 1) {
                // The position is kept on the request so onSuccess can remove the matching row.
                getBaseView().getProgressBar().show(1);
                info = new ToneRequest();
                info.setPosition(position);
                info.setFeature(RequestType.DELETE_SPECIAL_USER);
                info.setMsisdnB(data.getMsisdnB());
                info.setId(data.getId());
                getController().getData(info);
            } else if (data.getType() == 2) {
                getBaseView().getProgressBar().show(1);
                info = new ToneRequest();
                info.setPosition(position);
                info.setFeature(RequestType.DELETE_GROUP);
                info.setId(data.getId());
                // For a group, the record's MSISDN field carries the group key.
                info.setGroupKey(data.getMsisdnB());
                getController().getData(info);
            }
        } else
            ToastHelper.showToast(getBaseView(), context.getResources().getString(isRrbt ? R.string.rrbt_inactive : R.string.crbt_inactive), Toast.LENGTH_SHORT);
    }

    /**
     * Shows the activated tone names with none preselected (-1). Picking one builds an update
     * request with two entries, the user record then the chosen tone, both with the user's MSISDN,
     * and sends it. nameList and itemList are read by the same index, so they must line up. A null
     * name list shows an empty-tones toast instead.
     */
    private void showSpecialUserDialog(final int position, final ToneRecord record, final ArrayList<String> nameList, final ArrayList<Tone> itemList) {
        if (nameList != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.special_user));
            builder.setSingleChoiceItems(nameList.toArray(new String[nameList.size()]), -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    logger.debug("onClick() invoked");
                    final ToneRequest toneRecord = new ToneRequest();
                    toneRecord.setId(record .getId());
                    toneRecord.setMsisdnB(record .getMsisdnB());

                    final ToneRequest tone = new ToneRequest();
                    // which is the index of the picked name and selects the Tone at the same
                    // index.
                    tone.setId(itemList.get(which).getToneId());
                    tone.setMsisdnB(record .getMsisdnB());
                    tone.setTitle(itemList.get(which).getToneName());

                    List<ToneRequest> tones = new ArrayList<>();
                    tones.add(toneRecord);
                    tones.add(tone);

                    ToneRequest request = new ToneRequest();
                    request.setTones(tones);
                    request.setPosition(position);
                    sendRequest(request);
                    // The dialog closes once the request has gone to the controller; the result
                    // arrives in onSuccess.
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            getBaseView().showToast(context.getResources().getString(R.string.EMPTY_ACTIVATED_TONES), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sets the feature that onSuccess uses to route the answer to updateItem.
     */
    private void sendRequest(ToneRequest request) {
        getBaseView().getProgressBar().show();
        request.setFeature(RequestType.UPDATE_SPECIAL_USER);
        getController().getData(request);
    }
}
