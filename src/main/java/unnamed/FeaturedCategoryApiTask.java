package unnamed;

import android.content.Context;
import android.text.Html;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the featured category GET call to the crbt/tones API and
 * decodes the HTML in the tone, artist and album names of the result.
 */

public class FeaturedCategoryApiTask extends BaseRetryApiTask<ToneList> implements ApiCallback<ApiResponse> {

    private static final Logger logger = Logger.getLogger(FeaturedCategoryApiTask.class);

    private ApiCallback callback;

    public FeaturedCategoryApiTask(Context context, ToneList toneList, ApiCallback listener, boolean retry) {
        // Passes a null listener up and registers itself, so names are decoded before the caller's
        // callback sees the response. The retry flag goes to the base class.
        super(context, toneList, null, retry);

        logger.info("FeaturedCategoryAPITask() invoked");

        this.listener = this;
        this.callback = listener;
    }

    @Override
    public Call<ApiResponse> createCall(ToneList toneList, ServiceFactory serviceFactory) {
        return serviceFactory.createService(getMiddlewareUrl(), TonesApi.class)
                .getTones(ApiHeaders.getAccessToken(),SessionManager.getInstance(context).getPreferences().getDeviceId(),SessionManager.getInstance(context).getPreferences().getLanguageId(), toneList.getTitle());
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        callback.onFailure(call, t);
    }

    @Override
    public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse apiResponse) {
        logger.debug("onSuccessResponse() invoked");

        AccountDataResponse accountData;

        // Decoding runs only for HTTP 200 and expects a AccountDataResponse response map; other codes pass
        // through unchanged.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            accountData = (AccountDataResponse) apiResponse.getResponseMap();
            if (accountData.getTones() != null) {
                for (Tone toneItem : accountData.getTones()) {
                    // Html.fromHtml turns entities and markup into plain text, e.g. "Rock &amp;
                    // Roll" becomes "Rock & Roll". Null names stay null, and items are changed in
                    // place.
                    toneItem.setToneName(toneItem.getToneName() != null ? String.valueOf(Html.fromHtml(toneItem.getToneName())) : toneItem.getToneName());
                    toneItem.setArtistName(toneItem.getArtistName() != null ? String.valueOf(Html.fromHtml(toneItem.getArtistName())) : toneItem.getArtistName());
                    toneItem.setAlbumName(toneItem.getAlbumName() != null ? String.valueOf(Html.fromHtml(toneItem.getAlbumName())) : toneItem.getAlbumName());
                }
            }
        }
        // Always forwarded, after any decoding.
        callback.onSuccess(call, response, apiResponse);
    }
}
