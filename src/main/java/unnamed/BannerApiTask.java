/*
 * Fetches the banner list through BannerService.getBanners with the retry handling of
 * BaseRetryApiTask, and puts itself between the base task and the caller's callback. On a 200
 * response it rewrites each banner's search key from HTML to plain text, then passes the same
 * call, response and data on to the caller. Failures are passed on unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.Html;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class BannerApiTask extends BaseRetryApiTask<TonePageData> implements ApiCallback<ApiResponse> {

    private static final Logger logger = Logger.getLogger(BannerApiTask.class);
    private ApiCallback callerListener;

    public BannerApiTask(Context context, TonePageData model, ApiCallback listener, boolean retry) {
        super(context, model, listener, retry);
        logger.info("BannerAPITask");
        // route the base task's results through this class first
        super.listener = this;
        // Kept separately because the base listener now points at this object; forwarding to it is
        // how the caller gets results.
        this.callerListener = listener;
    }

    @Override
    public Call<ApiResponse> createCall(TonePageData model, ServiceFactory serviceFactory) {

        return serviceFactory.createService(getMiddlewareUrl(), BannerService.class)
                .getBanners(apiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(), SessionManager.getInstance(context).getPreferences().getLanguageId());
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        callerListener.onFailure(call, t);
    }

    @Override
    public void onSuccess(Call<ApiResponse> call, Response<ApiResponse> response, ApiResponse data) {
        logger.debug("onSuccessResponse() invoked");
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // This cast expects the payload of a 200 response to be AccountDataResponse.
            AccountDataResponse bannerData = (AccountDataResponse)data.getResponseMap();
            if(bannerData.getBanners() !=null){
                for(Banner item : bannerData.getBanners()) {
                    // Html.fromHtml decodes markup and entities, so a key of Rock &amp; Roll
                    // becomes Rock & Roll; null keys are left as null.
                    item.setSearchKey(item.getSearchKey()!=null?String.valueOf(Html.fromHtml(item.getSearchKey())):item.getSearchKey());
                }
            }
        }
        callerListener.onSuccess(call, response, data);
    }
}
