/*
 * Drives the options dialog for a tone from the player. setPlayerData copies a ToneItem into a
 * Tone and shows it. Listen, pause, buy and gift clicks are forwarded with the original ToneItem
 * to the TunePlayListListener. The favourite click closes the dialog, shows the progress bar and
 * passes the Tone to PlayListModel, whose answer returns to onSuccess or onFailure; these post to
 * the UI thread to hide the progress bar and show the message. setPlaying swaps which of the
 * listen and pause rows is visible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class PlayListPresenter extends DialogPresenter<Tone> implements View.OnClickListener, DataCallback<Tone> {

	private static final Logger log = Logger.getLogger( PlayListPresenter.class );
	protected PlayListView view;
	protected Tone tone;
	protected Context context;
	/**
	 * Not null-checked: it must be set before any listen, pause, buy or gift click.
	 */
	protected TunePlayListListener playerControls;
	protected ToneItem playerData;
	private PlayListModel model;

	public PlayListPresenter(Context context) {
		super( context, null );
		this.context = context;
		log.info( "PlayListPresenter() invoked" );
	}

	/**
	 * View updates are posted through runOnUiThread on the BaseActivity cast, so context must be a
	 * BaseActivity.
	 */
	@Override
	public void onSuccess(final Tone tone) {
		log.info("onSuccess() invoked()");
		((BaseActivity) this.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getView().getProgressBar().dismiss();
				ToastHelper.showToast(getView(), tone.getDescription(), Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * playerData keeps the ToneItem for listener calls, and a copied Tone serves display and
	 * favourites. The view must exist, so init must run first.
	 */
	public void setPlayerData( ToneItem data ) {
		playerData = data;
		Tone tone = new Tone();
		tone.setToneId(data.getToneId());
		tone.setToneUrl(data.getToneUrl());
		tone.setPreviewImageUrl(data.getPreviewImageUrl());
		tone.setToneName(data.getToneName());
		tone.setArtistName(data.getArtistName());
		tone.setAlbumName(data.getAlbumName());
		tone.setPrice(data.getPrice());
		// The display copy takes the formatted expiry value rather than a raw one.
		tone.setExpiryDate(data.getFormattedExpiryDate());
		this.tone = tone;
		getView().setData(tone);
	}

	/**
	 * Protected so a subclass can supply its own PlayListView; init calls it before building the
	 * model.
	 */
	protected void initView(Context context) {
		view = new PlayListView(context);
	}

	@Override
	public void init( Context context, Tone data ) {
		log.info( "init() invoked" );
		initView(context);
		model = new PlayListModel(context, this);
	}

	public void setListener( TunePlayListListener playlistListener ) {
		playerControls = playlistListener;
	}

	public void setPlaying( boolean isPlaying ) {
		// true shows the pause row and hides listen, and false does the reverse, so one of the two
		// is visible after each call.
		if ( isPlaying ) {
			( (LinearLayout) view.getWindow().findViewById( R.id.rbt_listen_ll ) ).setVisibility( View.GONE );
			( (LinearLayout) view.getWindow().findViewById( R.id.rbt_pause_ll ) ).setVisibility( View.VISIBLE );
		}
		else {
			( (LinearLayout) view.getWindow().findViewById( R.id.rbt_listen_ll ) ).setVisibility( View.VISIBLE );
			( (LinearLayout) view.getWindow().findViewById( R.id.rbt_pause_ll ) ).setVisibility( View.GONE );
		}
	}

	@Override
	public void onFailure(final Tone tone) {
		log.warn("onFailure() invoked");
		((BaseActivity) this.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getView().getProgressBar().dismiss();
				ToastHelper.showToast(getView(), tone.getDescription(), Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public ViewHolder<Tone> getView() {
		return view;
	}

	public DataListener<Tone> getModel() {
		return model;
	}

	@Override
	public void onClick( View v ) {
		log.warn("onClick() invoked");
		if ( v.getId() == R.id.player_listen_imageview ) {
			playerControls.onPlay( playerData );
		}
		else if ( v.getId() == R.id.player_pause_imageview ) {
			playerControls.onPause( playerData );
		}
		else if ( v.getId() == R.id.player_buy_imageview ) {
			playerControls.onBuy( playerData );
		}
		else if ( v.getId() == R.id.player_gift_imageview ) {
			playerControls.onShare( playerData );
		}
		else if ( v.getId() == R.id.player_favourite_imageview ) {
			// The model acts only on ADD_FAVOURITES, so setFeature must come before getData.
			dismiss();
			// tone is set only by setPlayerData, so that must have run before this click.
			tone.setFeature(RequestType.ADD_FAVOURITES);
			getView().getProgressBar().show(1);
			// The model runs isToneExist on the thread of this click.
			getModel().getData(tone);

		}
	}

}
