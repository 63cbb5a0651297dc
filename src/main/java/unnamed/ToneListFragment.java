/*
 * Fragment that lists tones and handles what can be done with one: preview playback, delete, buy,
 * gift and assign to a contact. A row click pauses playback and opens an options dialog. Its
 * actions are handled by the listener methods here, and each opens a presenter dialog built from a
 * Tone copy of the chosen item. The player created in onActivityCreated reports load, error and
 * reset events, which update the row loading state and the dialog's playing flag. Contact picking
 * uses request code 1 for both the permission request and the pick intent. pickForGift decides
 * whether the picked number goes to the gift or the assign dialog.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

import mm.com.telenor.mytune.R;

public class ToneListFragment extends MyTuneListFragment implements TonePlayListener, TunePlayListListener, DeleteConfirmListener, TuneAssignListener, DeleteListener, ContactPicker, ToneSetCallback {
    private static final Logger logger = Logger.getLogger(ToneListFragment.class);

    private AssignTonePresenter assignTask;
    private SendGiftPresenter giftTask;
    private TonePlayer player;
    /**
     * The tone last sent to the player. onPlay compares against it to choose between starting a
     * new URL and resuming.
     */
    private ToneItem selectedTone;
    /**
     * The tone whose row loading state is cleared when another tone starts; onPause(ToneItem) also
     * records the paused tone here.
     */
    private ToneItem pausedTone;
    protected PlayListPresenter optionsDialog;
    /**
     * True for a gift flow and false for an assign flow; onActivityResult reads it to route the
     * picked number.
     */
    private boolean pickForGift = true;

    public ToneListFragment() {
        logger.info("NotificationListFragment() invoked");
    }

    protected SetTonePresenter createBuyTask(Tone tone){
        return new SetTonePresenter(context, tone);
    }

    @Override
    public void onPositionDeleted(int i) {
        logger.info("onDeleteSuccess() invoked : " + i);
        ((TunePlayListView) getBaseView()).removeData(i);
    }

    @Override
    public void onError(int what, int extra) {
        ((MyTuneListView) getBaseView()).applyLoading(false, selectedTone);

        if (optionsDialog != null) {
            optionsDialog.setPlaying(false);
        }
        ((MainActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(getBaseView(), context.getResources().getString(R.string.PLAYER_ERROR_MSG), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onDelete(int i, ToneItem playListTune) {
        logger.info("onDelete() invoked");
        logger.info("Id: " + playListTune.getToneId() + ", ToneName: " + playListTune.getToneName() + ", ArtistName: " + playListTune.getArtistName() + ", ToneUrl: " + playListTune.getToneUrl() + ", ImageUrl: " + playListTune.getPreviewImageUrl());
        // Stops any preview before the delete dialog opens.
        onPause();
        Tone tone = new Tone();
        // Unlike the Tone copies in onBuy, onShare and onAssignTone, this one also carries the row
        // position.
        tone.setPosition(i);
        tone.setToneId(playListTune.getToneId());
        tone.setToneUrl(playListTune.getToneUrl());
        tone.setPreviewImageUrl(playListTune.getPreviewImageUrl());
        tone.setToneName(playListTune.getToneName());
        tone.setArtistName(playListTune.getArtistName());
        tone.setAlbumName(playListTune.getAlbumName());
        tone.setPrice(playListTune.getPrice());
        tone.setExpiryDate(playListTune.getFormattedExpiryDate());
        DeleteTonePresenter deleteTonePresenter = new DeleteTonePresenter(context, tone);
        deleteTonePresenter.setListener(this);
        deleteTonePresenter.show();
    }

    @Override
    public void onBuy(ToneItem playListTune) {
        logger.info("onBuy() invoked");
        logger.info("Id: " + playListTune.getToneId() +
                ", ToneName: " + playListTune.getToneName() +
                ", ArtistName: " + playListTune.getArtistName() +
                ", ToneUrl: " + playListTune.getToneUrl() +
                ", ImageUrl: " + playListTune.getPreviewImageUrl() +
                ", Price: " + playListTune.getPrice() +
                ", ExpiryDate: " + playListTune.getFormattedExpiryDate());

        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        onPause();
        Tone tone = new Tone();
        tone.setToneId(playListTune.getToneId());
        tone.setToneUrl(playListTune.getToneUrl());
        tone.setPreviewImageUrl(playListTune.getPreviewImageUrl());
        tone.setToneName(playListTune.getToneName());
        tone.setArtistName(playListTune.getArtistName());
        tone.setAlbumName(playListTune.getAlbumName());
        tone.setPrice(playListTune.getPrice());
        tone.setExpiryDate(playListTune.getFormattedExpiryDate());
        // Built through createBuyTask, so a subclass can supply a different purchase presenter.
        SetTonePresenter buyTuneTask = createBuyTask(tone);
        buyTuneTask.setListener(this);
        buyTuneTask.show();
    }

    @Override
    public void init(Context context, ApiResponse listItem) {
        super.init(context, listItem);
        logger.info("init() invoked");
        // Other methods cast getBaseView() to TunePlayListView and MyTuneListView, and they rely
        // on the view created here.
        listView = new TunePlayListView(context);
    }

    /**
     * Assumes createGiftTask has already set giftTask and that its view is a SendGiftView.
     */
    protected void onGiftContactPicked(String msisdn) {
        ((SendGiftView)giftTask.getView()).setMsisdn(msisdn);
    }

    private void displayContactBook(int code) {
        logger.debug("displayContactBook() invoked");
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, code);
    }

    protected SendGiftPresenter createGiftTask(Tone tone) {
        // The presenter is also kept in giftTask, so onGiftContactPicked can reach its view later.
        giftTask = new SendGiftPresenter(context, tone);
        return giftTask;
    }

    @Override
    public void onPlay(ToneItem playListTune) {
        logger.info("onPlay() invoked");
        // Uses ToneItem.equals: a different tone with a usable URL starts fresh, and the same tone
        // resumes. Example: with A playing, tapping B plays B's URL, moves A into pausedTone and
        // clears A's loading state.
        if (!playListTune.equals(selectedTone)) {
            logger.info("Selected tone: " + playListTune.getToneUrl() + "  " + playListTune.getToneName());
            // A null or empty URL is treated like a player error, which clears loading and shows
            // the error toast.
            if (playListTune.getToneUrl() != null && !playListTune.getToneUrl().isEmpty()) {
                player.play(playListTune.getToneUrl());
                pausedTone = selectedTone;
                selectedTone = playListTune;
                ((MyTuneListView) getBaseView()).applyLoading(false, pausedTone);
            } else {
                onError(0, 0);
            }
        } else {
            player.resume();
        }
    }

    @Override
    public void onToneSet(Tone tone) {
        logger.info("onToneDeActivated() invoked");
    }

    @Override
    public void onPause(ToneItem playListTune) {
        logger.info("onPause() invoked");
        pausedTone = playListTune;
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void hideOptions() {
        ((MyTuneListView) getBaseView()).applyLoading(false, selectedTone);

        if (optionsDialog != null) {
            optionsDialog.setPlaying(false);
        }
    }

    @Override
    public void onTuneAssigned(Tone tone) {

    }

    @Override
    public void onShare(ToneItem playListTune) {
        logger.info("onGift() invoked");
        logger.info("Id: " + playListTune.getToneId() +
                ", ToneName: " + playListTune.getToneName() +
                ", ArtistName: " + playListTune.getArtistName() +
                ", ToneUrl: " + playListTune.getToneUrl() +
                ", ImageUrl: " + playListTune.getPreviewImageUrl() +
                ", Price: " + playListTune.getPrice() +
                ", ExpiryDate: " + playListTune.getFormattedExpiryDate());

        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }

        onPause();
        Tone tone = new Tone();
        tone.setToneId(playListTune.getToneId());
        tone.setToneUrl(playListTune.getToneUrl());
        tone.setPreviewImageUrl(playListTune.getPreviewImageUrl());
        tone.setToneName(playListTune.getToneName());
        tone.setArtistName(playListTune.getArtistName());
        tone.setAlbumName(playListTune.getAlbumName());
        tone.setPrice(playListTune.getPrice());
        tone.setExpiryDate(playListTune.getFormattedExpiryDate());
        pickForGift = true;

        UserSettings settings = SessionManager.getInstance(context).getPreferences();

        // The activation prompt appears only when neither ActivationFlag nor GiftFlag is "1"; if
        // either is "1", the gift dialog opens.
        if (!settings.getValue("ActivationFlag").equals("1") && !settings.getValue("GiftFlag").equals("1")) {
            ActivateTonePresenter activateTonePresenter = new ActivateTonePresenter(context);
            activateTonePresenter.setConfirmListener(this);
            activateTonePresenter.show();
        } else {
            // createGiftTask already stores the presenter in giftTask; assigning it again keeps
            // the field set even if a subclass override does not.
            giftTask = createGiftTask(tone);
            giftTask.setListener(this);
            giftTask.show();
        }
    }

    @Override
    public void onAssignTone(ToneItem playListTune) {
        logger.info("Id: " + playListTune.getToneId() +
                ", ToneName: " + playListTune.getToneName() +
                ", ArtistName: " + playListTune.getArtistName() +
                ", ToneUrl: " + playListTune.getToneUrl() +
                ", ImageUrl: " + playListTune.getPreviewImageUrl());

        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }

        onPause();
        Tone tone = new Tone();
        tone.setToneId(playListTune.getToneId());
        tone.setToneUrl(playListTune.getToneUrl());
        tone.setPreviewImageUrl(playListTune.getPreviewImageUrl());
        tone.setToneName(playListTune.getToneName());
        tone.setArtistName(playListTune.getArtistName());
        tone.setAlbumName(playListTune.getAlbumName());
        tone.setPrice(playListTune.getPrice());
        tone.setExpiryDate(playListTune.getFormattedExpiryDate());
        // In an assign flow the picked contact number goes to the assign dialog instead of the
        // gift dialog.
        pickForGift = false;

        assignTask = new AssignTonePresenter(context, tone);
        // The fragment acts as the contact picker, so the assign dialog reaches
        // requestContactPermission here.
        assignTask.setContactPicker(this);
        assignTask.setAssignListener(this);
        assignTask.show();
    }

    @Override
    public void onLoadStart() {
        ((MyTuneListView) getBaseView()).applyLoading(true, selectedTone);
        if (optionsDialog != null) {
            // onLoadStart is the only player callback here that marks the selected row as loading
            // and the dialog as playing; onRefresh, onReset, hideOptions and onError clear both.
            optionsDialog.setPlaying(true);
        }
    }

    @Override
    public void onRefresh() {
        ((MyTuneListView) getBaseView()).applyLoading(false, selectedTone);
        if (optionsDialog != null) {
            optionsDialog.setPlaying(false);
        }
    }

    @Override
    public void refreshList() {
        logger.info("clearListDatas() invoked");
        // Pauses playback before the base class reloads the list.
        onPause();
        super.refreshList();
    }

    @Override
    public void onReset() {
        ((MyTuneListView) getBaseView()).applyLoading(false, selectedTone);

        if (optionsDialog != null) {
            optionsDialog.setPlaying(false);
        }
    }

    @Override
    public void onDeleteConfirmed() {
        logger.info("canActivate() invoked");
        Bundle bundle = new Bundle();
        bundle.putInt("Data", 3);
        // The parent receives the request type, the string and a bundle whose Data key holds 3.
        notifyParent(RequestType.MYACCOUNT, "3", bundle);
    }

    @Override
    public void onRelease() {
        logger.info("onFWRelease() invoked");
    }

    @Override
    public void requestContactPermission() {
        // Request code 1 is matched in onRequestPermissionsResult, which opens the contact book
        // only after the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            displayContactBook(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        logger.info("fwMediaPlayer" + player);
        // The player is built here with this fragment as its listener, so playback callbacks land
        // in onLoadStart, onRefresh, onReset and onError.
        player = new UrlSpaceEncoder();
        player.setListener(this);
        // pausedTone starts as a placeholder Tone with id -1.
        pausedTone = new Tone();
        ((Tone) pausedTone).setToneId(-1L);
        // Starting selectedTone as an empty object lets the first onPlay compare against a
        // non-null value.
        selectedTone = new Tone();
        // Issues the PLAY_LIST request through onChildNotify once the player and tone fields are
        // ready.
        onChildNotify(new Object[]{RequestType.PLAY_LIST, "9"});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        logger.debug("onActivityResult() invoked");
        Cursor cursor = null;
        String phoneNum = null;
        // Only a contact pick started with request code 1 and finished with RESULT_OK is handled;
        // a cancelled pick leaves everything unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = intent.getData();
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row of the result is read, and its DATA1 column gives the phone
                // number.
                cursor.moveToFirst();
                phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                logger.info("Selected number: " + phoneNum);
                // Normalizes the number by trimming it and removing spaces, plus signs and dashes.
                // Example: " +12 34-56 " becomes "123456".
                phoneNum = phoneNum.trim();
                phoneNum = phoneNum.replace(" ","");
                phoneNum = phoneNum.replace("+","");
                phoneNum = phoneNum.replace("-","");
                if (pickForGift) {
                    onGiftContactPicked(phoneNum);
                } else {
                    ((AssignToneView)assignTask.getView()).setPhoneNumber(phoneNum);
                }

                cursor.close();

            }
        }
    }

    @Override
    public void onDestroyView() {
        logger.info("onDestroyView() invoked");
        // Releasing and nulling the player lets onPause, which checks for null, skip the player
        // once the view is gone.
        if (player != null) {
            logger.info("Releasing player");
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // itemClickEnabled comes from the base class; when it is false, clicks are ignored.
        if (itemClickEnabled) {
            onPause();
            // A new options dialog is created for each click and kept in optionsDialog, so player
            // callbacks and the buy, gift and assign actions can reach it.
            optionsDialog = new PlayListPresenter(context);
            optionsDialog.setListener(this);
            optionsDialog.setPlayerData(((TunePlayListView) getBaseView()).getTuneAt(i));
            optionsDialog.show();
        }
    }

    @Override
    public void onPause() {
        logger.info("onPause() invoked");
        super.onPause();
        // player is null after onDestroyView, so it is checked before use.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array or a denial leaves the contact book closed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    displayContactBook(1);
                }
                return;
        }
    }
}
