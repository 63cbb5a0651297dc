/*
 * Edits either a tone configuration or a caller group, chosen by the feature in the arguments
 * Bundle. init creates the view, the model and two selection stores, and adds the song and contact
 * child fragments. It reads the arguments once contact permission is granted. The user picks tones
 * from a dialog and contacts from the phone's contact book, and child fragments report removals
 * through onChildNotify; each path updates a store and redraws its list. Save sends a DEFAULT
 * request for CONFIGURATION, or a create or edit request for GROUP, to ConfigurationModel, and a
 * successful reply shows the message and goes back.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

public class ConfigurationFragment extends MyTuneCommonFragment<ConfigurationInfo>
        implements DataCallback<ConfigurationInfo>, View.OnClickListener {

    private static final Logger log = Logger.getLogger(ConfigurationFragment.class);

    private BaseView view;
    private AbstractPresenter<ConfigurationInfo> model;
    private ConfigurationStore<Tone> tones;
    private ConfigurationStore<GroupMember> members;
    /**
     * Set by readArguments; onClick uses it to choose between the tone configuration save and the
     * group save.
     */
    private RequestType feature;
    private boolean rrbt = false;
    /**
     * Stays -1 until readArguments copies in the id from the arguments.
     */
    private long groupId = -1l;

    public ConfigurationFragment() {
        log.info("ConfigurationFragment() invoked");
    }

    /**
     * The dialog index is used directly as an index into the changed list, which holds the
     * activated tones from the arguments, so the dialog names and that list must be in the same
     * order.
     */
    private void selectTone(int which) {
        tones.toggleItem(which, tones.getChangedList().get(which));
        ((ConfigurationView) getBaseView()).setDataList(tones.getItems());
    }

    private boolean validatePhoneNumber(String phone) {
        // Both bounds are inclusive. With a minimum of 9 and a maximum of 11, a 10-digit number
        // passes and an 8-digit number shows the length message.
        int maxLength = Integer.parseInt(activity.getResources().getString(R.string.MOBILE_NUMBER_MAX_LENGTH));
        int minLength = Integer.parseInt(activity.getResources().getString(R.string.MOBILE_NUMBER_MIN_LENGTH));

        // An empty number gets its own message, and both failure paths return false.
        if (phone.length() == 0)
            ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.PHONENUMBER_EMPTY_MSG), Toast.LENGTH_SHORT);
        else if (phone.length() >= minLength && phone.length() <= maxLength) {
            return true;
        } else {
            ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.PHONENUMBER_LENGTH_LESSERTHAN_MSG), Toast.LENGTH_SHORT);
        }
        return false;
    }

    private void displayContactBook(int requestCode) {
        log.debug("displayContactBook() invoked");
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, requestCode);
    }

    private void readArguments() {
        // Needs the "Data", "IsRRBT" and "ActivatedTones" entries that CallerGroupFragment puts in
        // its bundle. The config's tones become the tone source and the activated tones become the
        // changed list.
        ConfigurationInfo configurationInfo = (ConfigurationInfo) getArguments().getSerializable("Data");
        this.rrbt = getArguments().getBoolean("IsRRBT");
        this.feature = configurationInfo.getFeature();
        this.groupId = configurationInfo.getId();
        List<Tone> activatedTones = (ArrayList) getArguments().getSerializable("ActivatedTones");
        tones.setSourceList(configurationInfo.getTones());
        tones.setChangedList(activatedTones);
        members.setSourceList(configurationInfo.getMembers());
        getBaseView().setData(configurationInfo);
    }

    private void saveGroup() {
        log.info("GroupId : " + this.groupId);
        // An id of -1 comes from the add-group path and creates a group; any other id edits an
        // existing group.
        if (this.groupId == -1) {
            ConfigurationInfo config = new ConfigurationInfo(0l,
                    ((EditText) getBaseView().getFragmentView().findViewById(R.id.new_config_name)).getText().toString(), null, null);
            config.setFeature(RequestType.CREATE_GROUP);
            config.setTones(tones.getItems());
            config.setMembers(members.getItems());
            getBaseView().getProgressBar().show(1);
            getModel().getData(config);
        } else {
            ConfigurationInfo config = new ConfigurationInfo(this.groupId,
                    ((EditText) getBaseView().getFragmentView().findViewById(R.id.new_config_name)).getText().toString(), null, null);
            config.setFeature(RequestType.EDIT_GROUP);
            config.setTones(tones.getItems());
            config.setMembers(members.getItems());
            getBaseView().getProgressBar().show(1);
            getModel().getData(config);
        }
    }

    private void showSongPicker() {
        // A null name array means there are no tones to offer, so a toast is shown instead of the
        // dialog.
        String[] items = tones.getItemNames();

        if (items != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.songs));
            // Passing -1 opens the dialog with nothing preselected; choosing an item toggles that
            // tone and closes the dialog at once.
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    log.info("onClick() invoked");

                    selectTone(which);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            getBaseView().showToast(activity.getResources().getString(R.string.EMPTY_ACTIVATED_TONES), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(final ConfigurationInfo config) {
        log.info("onSuccess() invoked");

        ((MainActivity) this.activity).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                // Every successful save shows the server message and then returns to the previous
                // screen.
                getBaseView().showToast(config.getDescription(), Toast.LENGTH_SHORT);
                ((MainActivity) activity).onBackPressed();
            }
        });
    }

    @Override
    public void init(Context context, ConfigurationInfo configurationInfo) {
        super.init(context, configurationInfo);
        log.info("init() invoked");
        this.view = new ConfigurationView(context);
        this.model = new ConfigurationModel(context, this);
        this.tones = new ConfigurationSelection<>();
        this.members = new ConfigurationSelection<>();

        addChildFragment(R.id.songs_fragment, ((ConfigurationView) view).getMyTunePlayListFragment());
        addChildFragment(R.id.contacts_fragment, ((ConfigurationView) view).getGroupFragment());
        // Without arguments, nothing is read and the stores stay empty. With arguments, they are
        // read only after READ_CONTACTS is granted, either now or later in
        // onRequestPermissionsResult with request code 1.
        if (getArguments() != null) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                readArguments();
            }
        }
    }

    @Override
    public void onChildNotify(Object... params) {
        log.info("onChildNotify() invoked: " + params[0]);
        // params[0] carries the request type and params[1] the tone or member removed in a child
        // fragment, and each is toggled at its own stored position. Other types are passed to the
        // parent class.
        if (params[0] == RequestType.DELETE_ALLCALLER) {
            Tone tone = (Tone) params[1];
            tones.toggleChangedItem(tone.getPosition(), tone);
            ((ConfigurationView) getBaseView()).setDataList(tones.getItems());

        } else if (params[0] == RequestType.DELETE_GROUPMEMBER) {
            GroupMember member = (GroupMember) params[1];
            members.toggleChangedItem(member.getPosition(), member);
            ((ConfigurationView) getBaseView()).setGroupDataList(members.getItems());
        } else {
            super.onChildNotify(params);
        }
    }

    @Override
    public void onFailure(final ConfigurationInfo config) {
        log.error("onFailure() invoked");

        ((MainActivity) this.activity).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                getBaseView().showToast(config.getDescription(), Toast.LENGTH_SHORT);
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

    public void addContacts() {
        displayContactBook(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.debug("onActivityResult() invoked");
        // Request code 1 matches the code that addContacts passes.
        if (requestCode == 1)
            if (resultCode == Activity.RESULT_OK) {
                Uri result = data.getData();
                Cursor cursor = activity.getContentResolver().query(result, null, null, null, null);
                if (cursor != null) {
                    // Only the first row of the picked contact's data is read.
                    cursor.moveToFirst();
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    log.info("Selected number: " + number);
                    GroupMember member = new GroupMember();
                    // Spaces, plus signs and hyphens are stripped before validation, so "+12
                    // 34-56" becomes "123456".
                    member.setMsisdn(number.trim().replace(" ", "").replace("+", "").replace("-", ""));
                    if (validatePhoneNumber(member.getMsisdn())) {

                        // A duplicate member is rejected with a toast. A new member is toggled in
                        // at position 0 and the member list is redrawn.
                        if (!members.containsSameItem(member, members.getItems())) {
                            members.toggleItem(0, member);
                            ((ConfigurationView) getBaseView()).setGroupDataList(members.getItems());
                        } else {
                            ToastHelper.showToast(getBaseView(), activity.getResources().getString(R.string.MEMBER_ALREAY_EXISTS), Toast.LENGTH_SHORT);
                        }
                    }
                    // The cursor is closed whether or not the number was added.
                    cursor.close();
                }
            }
    }

    @Override
    public void onClick(View view) {
        log.info("onClick() invoked");
        if (view.getId() == R.id.add_new_songs_ll) {
            showSongPicker();
        } else if (view.getId() == R.id.add_contacts_text) {
            addContacts();
        } else if (view.getId() == R.id.configure_save) {
            if (this.feature == RequestType.CONFIGURATION) {
                getBaseView().getProgressBar().show(1);
                ConfigurationInfo config = new ConfigurationInfo(0l, null, null, null);
                config.setFeature(RequestType.DEFAULT);
                config.setTones(tones.getItems());
                // The rrbt flag travels to the server as the title "1" or "0".
                config.setTitle(rrbt ? "1" : "0");
                getModel().getData(config);
            } else if (this.feature == RequestType.GROUP) {

                // A group needs at least one tone, at least one member and a non-blank name,
                // checked in that order.
                if (tones.getItems().size() == 0 || members.getItems().size() == 0) {
                    getBaseView().showToast(activity.getResources().getString(R.string.GROUP_VALIDATION), Toast.LENGTH_SHORT);
                } else if (!((EditText) getBaseView().getFragmentView().findViewById(R.id.new_config_name)).getText().toString().trim().isEmpty()) {
                    saveGroup();
                } else {
                    getBaseView().showToast(activity.getResources().getString(R.string.GROUP_NAME_EMPTY), Toast.LENGTH_SHORT);
                }
            }

        } else if (view.getId() == R.id.configure_cancel) {
            ((MainActivity) this.activity).onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The permission is now granted, so the deferred argument read runs; if it is
                    // denied, the arguments are never read.
                    readArguments();

                }
                return;
            }
        }
    }
}
