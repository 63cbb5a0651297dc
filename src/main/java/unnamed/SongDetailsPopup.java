/*
 * Presenter for the song details popup that uses SongDetailsDialog as its view and is passed to it
 * as the dismiss listener. Taps on the player buttons go to playerControls as play, pause, buy or
 * share calls, and gift and favourite taps also send analytics. On dismiss it calls
 * setSongDetails(false) on the controls, which must be a PlayableToneListFragment.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import mm.com.telenor.mytune.R;

public class SongDetailsPopup extends PlayListPresenter implements DialogInterface.OnDismissListener {
    private static final Logger logger = Logger.getLogger(SongDetailsPopup.class);

    public SongDetailsPopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        this.view = new SongDetailsDialog(context);
    }

    @Override
    public void init(Context context, Tone tone) {
        Analytics.sendScreenName(AnalyticsScreen.SONG_DETAILS_POPUP, context);
        super.init(context, tone);
    }

    @Override
    public void onClick(View view) {
        // Only the five listed button ids act, and any other view id is ignored.
        if (view.getId() == R.id.player_listen_imageview) {
            this.playerControls.onPlay(this.playerData);
        } else if (view.getId() == R.id.player_pause_imageview) {
            this.playerControls.onPause(this.playerData);
        } else if (view.getId() == R.id.player_buy_imageview) {
            this.playerControls.onBuy(this.playerData);
        } else if (view.getId() == R.id.player_gift_imageview) {
            this.playerControls.onShare(this.playerData);
            Analytics.sendActionWithLabel(AnalyticsAction.GIFT, AnalyticsAction.SONG_DETAILS_GIFT.toString(), this.context);
        } else if (view.getId() == R.id.player_favourite_imageview) {
            // A favourite tap closes the popup first. It then tags the tone ADD_FAVOURITES and
            // sends it to the model with the progress bar shown.
            dismiss();
            Analytics.sendActionWithLabel(AnalyticsAction.FAVOURITES, AnalyticsAction.SONG_DETAILS_FAVOURITES.toString(), this.context);
            this.tone.setFeature(RequestType.ADD_FAVOURITES);
            getView().getProgressBar().show(1);
            getModel().getData(this.tone);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((PlayableToneListFragment) this.playerControls).setSongDetails(false);
    }
}
