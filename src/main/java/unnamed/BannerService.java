/*
 * Declares the Retrofit endpoints for banners: the automatic banner list, a manual banner chosen
 * by order and type, and a search by banner key. Every call sends the same fixed app headers plus
 * the per-user accessToken and deviceId headers, and passes the language as a query parameter.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface BannerService {

    @GET("crbt/banner")
    @Headers({"Accept-Encoding: application/json", "appId: YOUR_APP_ID",
            "appVersion: 1.1.6", "versionCode: 13" })
    Call<ApiResponse> getBanners(@Header("accessToken") CharSequence accessToken, @Header("deviceId") CharSequence deviceId, @Query("language")  CharSequence language);

    @GET("crbt/manual-banner")
    @Headers({"Accept-Encoding: application/json", "appId: YOUR_APP_ID",
            "appVersion: 1.1.6", "versionCode: 13" })
    Call<ApiResponse> getManualBanners(@Header("accessToken") CharSequence accessToken, @Header("deviceId") CharSequence deviceId, @Query("bannerOrder") int bannerOrder, @Query("type") int type, @Query("language") CharSequence language );

    @GET("crbt/banner-search")
    @Headers({"Accept-Encoding: application/json", "appId: YOUR_APP_ID",
            "appVersion: 1.1.6", "versionCode: 13" })
    Call<ApiResponse> searchBanners(@Header("accessToken") CharSequence accessToken, @Header("deviceId") CharSequence deviceId,
                                    @Query(value = "searchKey", encoded = true)  CharSequence searchKey, @Query("language")  CharSequence language, @Query("type") CharSequence type);
}
