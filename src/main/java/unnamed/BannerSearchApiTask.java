/*
 * Builds the banner-search request for the banner at the model's current position. It sends that
 * banner's search key and type along with the session's access token, device id and language id.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

public class BannerSearchApiTask extends BaseApiTask<TonePageData> {

    private static final Logger logger = Logger.getLogger(BannerSearchApiTask.class);

    public BannerSearchApiTask(Context context, TonePageData model, ApiCallback listener) {
        super(context, model, listener);
        logger.info("BannerSearchAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(TonePageData model, ServiceFactory serviceFactory) {
        String searchKey = "";
        try {
            // The key is percent-encoded here, so pop music becomes pop+music. The service marks
            // this query as already encoded, so it is not encoded a second time. UTF-8 is always
            // supported by Java, so the catch below does not run in practice.
            searchKey = URLEncoder.encode(model.getBanners().get(model.getPosition()).getSearchKey(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("UnsupportedEncodingException() occurred in getData()");
            e.printStackTrace();
        }
        return serviceFactory
                .createService(getMiddlewareUrl(), BannerService.class)
                .searchBanners(apiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(), searchKey,
                        SessionManager.getInstance(context).getPreferences().getLanguageId(), model.getBanners().get(model.getPosition()).getType());
    }
}
