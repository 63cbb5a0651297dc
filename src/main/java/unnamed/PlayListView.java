/*
 * Builds the playlist options dialog from fragment_playlist_options and routes its five image
 * buttons to the presenter's click handler. It fills in a tone's name, artist, album and id. Rows
 * with no value are hidden rather than left blank, and transform passes the tone through
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class PlayListView extends TuneDialogView<Tone> {

	private static final Logger log = Logger.getLogger( PlayListView.class );

	private Context context;

	public PlayListView(Context context) {
		super(context);
		log.info("PlayListView() invoked");
		this.context = context;
	}

	@Override
	public Tone transform(Tone data) {
		return adapt(data);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_playlist_options;
	}

	@Override
	public void addHandlers(ViewHandler clickHandler) {
		log.info("addHandlers() invoked");
		// All five images share one handler, which must be a View.OnClickListener and tells them
		// apart by view id.
		ImageView listen, buy, gift,pause,fav;
		listen = (ImageView) getWindow().findViewById(R.id.player_listen_imageview);
		listen.setOnClickListener((View.OnClickListener) clickHandler);

		pause = (ImageView) getWindow().findViewById(R.id.player_pause_imageview);
		pause.setOnClickListener((View.OnClickListener) clickHandler);

		buy = (ImageView) getWindow().findViewById(R.id.player_buy_imageview);
		buy.setOnClickListener((View.OnClickListener) clickHandler);
		gift = (ImageView) getWindow().findViewById(R.id.player_gift_imageview);
		gift.setOnClickListener((View.OnClickListener) clickHandler);
		fav = (ImageView) getWindow().findViewById(R.id
				.player_favourite_imageview);
		fav.setOnClickListener((View.OnClickListener) clickHandler);
	}

	public void showTone(Tone tone) {
		log.info("setData() invoked");
		log.info(", Id: " + tone.getToneId() + ", ToneName: " +
				tone.getToneName() + ", ArtistName: " + tone.getArtistName()
		+ ", album name: " + tone.getAlbumName());
		(( TextView)getWindow().findViewById( R.id.play_list_song_name )).setText(": " +tone
				.getToneName());
		(( TextView)getWindow().findViewById( R.id.play_list_artist_name)).setText(": " +tone
				.getArtistName());
		// An album shows only when non-null and non-empty; otherwise the whole album row is
		// hidden. Neither branch turns a row back on, so a hidden row stays hidden if the same
		// view later shows a tone that has the value.
		if(tone.getAlbumName() != null && !tone.getAlbumName().isEmpty())
			(( TextView)getWindow().findViewById( R.id.play_list_album_name)).setText(": " +tone
				.getAlbumName());
		else
			((LinearLayout)getWindow().findViewById( R.id.album_ll)).setVisibility(View.GONE);
		// Id 0 means no id: a tone with id 0 hides the tune id row, while id 1234 shows ": 1234".
		if(tone.getToneId()!= 0)
			(( TextView)getWindow().findViewById( R.id.play_list_tune_id)).setText(": " +tone
				.getToneId());
		else
			((LinearLayout)getWindow().findViewById( R.id.tune_id_ll)).setVisibility(View.GONE);

	}

	@Override
	public void init(Context context, Tone data) {
		initWithTone(context, data);
	}

	public void initWithTone( Context context, Tone tone ) {
		log.info("init() invoked");
		super.init( context, tone );
		// Applied after the superclass setup, leaving this dialog cancelable.
		setCancelable( true );
	}

	/**
	 * Returns the tone unchanged, so transform never changes its input.
	 */
	public Tone adapt(Tone data) {
		return data;
	}

	@Override
	public void setData(Tone data) {
		showTone(data);
	}

}
