/*
 * Handles the add-to-favourites request for a tone. It checks with FavoritesApi whether the tone
 * can be added and, if so, hands the tone to a new AddFavoritesModel, whose result goes to this
 * model's DataCallback.
 */
package unnamed;

import android.content.Context;

public class PlayListModel extends AbstractPresenter<Tone> {

	private static final Logger log = Logger.getLogger( PlayListModel.class );
	private Context context;

	public PlayListModel( Context context, DataCallback<Tone> dataSource) {
		super(dataSource);
		log.info("PlayListModel() invoked");
		this.context = context;
	}

	@Override
	public void getData(final Tone data) {
		log.info( "getData() invoked" );
		if ( data.getFeature() == RequestType.ADD_FAVOURITES ) {
			// The msisdn travels in the title for the existence check; addFavorite later
			// overwrites that title with a language id.
			data.setTitle(SessionManager.getInstance(context).getPreferences().getMsisdn());
			FavouriteResult favouriteResult = new FavouriteResult();
			favouriteResult.setTone(data);
			// isToneExist returns its result directly. Only on SUCCESS do the per-language
			// lookups start.
			favouriteResult = new FavoritesApi(context).isToneExist(favouriteResult);
			if ( favouriteResult.getResultCode() == ResultCode.SUCCESS ) {
				// A new AddFavoritesModel is built per call because each instance counts down only
				// once.
				new AddFavoritesModel(context, getDataSource()).addFavorite(context, data);
			}
			else {
				getDataSource().onFailure( favouriteResult.getTone() );
			}

		}
	}

	@Override
	public void init(Context context, Tone data) {

	}


	@Override
	public void setData(Tone t) {
		log.info("setData() invoked");
	}
}
