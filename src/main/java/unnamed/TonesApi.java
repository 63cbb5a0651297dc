/*
 * Declares the GET endpoint that returns the tones for one identifier. Credentials go in headers,
 * while language and identifier go in the query.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TonesApi {

    /**
     * language and identifier are added to the URL as query parameters, giving for example
     * crbt/tones?language=x&identifier=y.
     */
    @GET("crbt/tones")
    @Headers({"Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"})
    Call<ApiResponse> getTones(@Header("accessToken") CharSequence accessToken,
                               @Header("deviceId") CharSequence deviceId,
                               @Query("language") CharSequence language,
                               @Query("identifier") CharSequence identifier);

}
