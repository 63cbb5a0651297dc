/*
 * Requests the manual banner whose order matches the banner at the model's current position,
 * sending the session's token, device id and language.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

public class ManualBannerApiTask extends BaseApiTask<TonePageData> {

    private static final Logger logger = Logger.getLogger(ManualBannerApiTask.class);

    public ManualBannerApiTask(Context context, TonePageData model, ApiCallback listener) {
        super(context, model, listener);
        logger.info("ManualBannerAPITask");
    }

    @Override
    public Call<ApiResponse> createCall(TonePageData bannerRequest, ServiceFactory serviceFactory) {
        return serviceFactory.createService(getMiddlewareUrl(), BannerService.class)
                .getManualBanners(apiHeaders.getAccessToken(), SessionManager.getInstance(context).getPreferences().getDeviceId(),
                        Integer.parseInt(bannerRequest.getBanners().get(bannerRequest.getPosition()).getBannerOrder()), 5 ,
                        SessionManager.getInstance(context).getPreferences().getLanguageId());
    }
}
