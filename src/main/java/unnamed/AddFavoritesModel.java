/*
 * Collects a tone in the user's current language plus its counterparts in the other languages,
 * then submits them together as one favourite. addFavorite tags the tone with the current language
 * id and adds it to the list, then fires one lookup per remaining language. Each lookup callback
 * decrements pendingCount under the instance lock, and the one that brings it to zero calls
 * sendResponse. sendResponse inserts through FavoritesApi only when all three language entries are
 * present, and otherwise reports failure. The outcome goes to the DataCallback given to the
 * constructor.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mm.com.telenor.mytune.R;

import retrofit2.Call;
import retrofit2.Response;

public class AddFavoritesModel {

	private static Logger log = Logger.getLogger( AddFavoritesModel.class );
	private Context context;
	// Number of language requests still pending
	private int pendingCount =2;
	private DataCallback<Tone> callback;
	/**
	 * Holds the current-language tone plus each counterpart found; sendResponse needs exactly
	 * three entries to insert.
	 */
	private ArrayList<Tone> favorites = new ArrayList<>();

	public AddFavoritesModel(Context context, DataCallback<Tone> callback) {
		log.info( "FavoritesModelAPITask() invoked" );
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Runs once, from whichever callback brings pendingCount to zero, while that callback still
	 * holds the instance lock, so the insert happens inside the lock.
	 */
	private void sendResponse(ArrayList<Tone> tones) {
		log.info( "sendResponse() invoked" );
		log.info( "Size of list :" + tones.size() );
		for (Tone t: tones) {
			log.info( "Language :" + t.getTitle() );
		}
		FavouriteResult request = new FavouriteResult();
		Tone tone = new Tone();
		request.setTone(tone);
		// Three entries means both other-language lookups returned a tone. Example: current
		// language BURMESE, the English lookup finds a tone and the Zawgyi lookup returns an empty
		// list; the list holds two entries and the add_favourites_failure path runs.
		if(tones != null &&  tones.size() == 3) {
			request.setTones(tones);
			FavouriteResult result = new FavoritesApi(context).insert(request);
			if(result.getResultCode() == ResultCode.SUCCESS)
				callback.onSuccess(result.getTone());
			else
				callback.onFailure(result.getTone());
		}
		else {
			tone.setDescription(context.getResources().getString(R.string
					.add_favourites_failure));
			callback.onFailure(tone);
		}

	}

	public synchronized ArrayList<Tone> getFavorites() {
		return favorites;
	}

	/**
	 * pendingCount starts at 2 and is never reset, so one instance serves a single call.
	 */
	public void addFavorite(Context context, final Tone t){
		log.info( "getFavoritesResponse() invoked" );
		// The title field carries the language id here, so each list entry records its language;
		// this overwrites any title the caller set.
		t.setTitle(SessionManager.getInstance(context).getPreferences().getLanguage().getLanguageID());
		getFavorites().add(t);
		// Look the tone up in every language except the current one
		List<String> languages = new ArrayList<>();
		languages.add(Language.ENGLISH.getLanguageID());
		languages.add(Language.BURMESE.getLanguageID());
		languages.add(Language.ZAWGYI.getLanguageID());
		// List.remove(Object) drops the matching id by equals, leaving the languages to query.
		languages.remove(SessionManager.getInstance(context).getPreferences().getLanguage()
				.getLanguageID());
		for(final String s : languages) {
			final Tone tone = new Tone();
			tone.setTitle(s);
			// Each lookup carries the original tone id, with one target language id in the title.
			tone.setToneId(t.getToneId());
			MyToneProcessor.getInstance(context).execute(
					MyToneProcessor.getRequestId(),
					new FavoritesApiTask(context, tone,
							new ApiCallback<ApiMessageResponse>() {
								@Override
								public void onFailure(Call<ApiMessageResponse> call, Throwable t) {
									// Both callbacks lock the model instance, so concurrent
									// responses cannot lose a decrement or both see zero.
									synchronized(AddFavoritesModel.this) {
										// A failed request still counts down, so it does not stall
										// the model; the short list then takes the failure path in
										// sendResponse.
										pendingCount--;
										log.error("onFailureResponse() invoked: " + t.fillInStackTrace());
										if (pendingCount == 0)
											sendResponse(favorites);
									}
								}

								@Override
								public void onSuccess(Call<ApiMessageResponse> call,
								                      Response<ApiMessageResponse> response,
								                      ApiMessageResponse apiResponse) {
									synchronized(AddFavoritesModel.this) {
										log.info("onSuccessResponse() invoked");
										pendingCount--;
										log.info("count :" + pendingCount);
										if (response.code() == HttpURLConnection.HTTP_OK) {
											log.info("API Call Success for language :" + s);
											AccountDataResponse accountData =
													(AccountDataResponse) apiResponse.getResponseMap();
											// An HTTP 200 with a missing or empty tone list still
											// counts as answered; only the first listed tone is
											// kept.
											if (accountData.getToneList() != null && accountData
													.getToneList().size() > 0) {
												Tone foundTone = accountData.getToneList().get(0);
												foundTone.setTitle(s);
												getFavorites().add(foundTone);
												log.info("Id returned for id :" + tone.getToneId() +
														" in language :" + tone.getTitle() + " is:" +
														foundTone.getToneId());
											}
										}
										if (pendingCount == 0)
											sendResponse(favorites);
									}
								}
							}));
		}
	}
}
