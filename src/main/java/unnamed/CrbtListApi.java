/*
 * Declares the Retrofit GET endpoint that lists tones. Every input is sent as an HTTP header
 * rather than as a query parameter or a body.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface CrbtListApi {

    /**
     * The paging bounds are CharSequence headers, so callers pass the numbers as text, for example
     * "0" and "10".
     */
    @GET("crbt/list-tones")
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    Call<ApiResponse> listTones(@Header("accessToken") CharSequence accessToken,
                                @Header("deviceId") CharSequence deviceId,
                                @Header("msisdn") CharSequence msisdn,
                                @Header("startIndex") CharSequence startIndex,
                                @Header("endIndex") CharSequence endIndex,
                                @Header("language") CharSequence language,
                                @Header("rbtMode") CharSequence rbtMode);

}
